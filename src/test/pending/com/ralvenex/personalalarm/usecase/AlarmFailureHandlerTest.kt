package com.ralvenex.personalalarm.usecase

import app.di.AppComponentProvider
import com.ralvenex.personalalarm.service.SendAlarmComponent
import javax.net.ssl.SSLHandshakeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A send that failed for want of a connection: over DECT when there is DECT, else reported and retried. */
@RunWith(RobolectricTestRunner::class)
class AlarmFailureHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val parts = SendAlarmComponent.of(AppComponentProvider.getAppComponent())

    @Test
    fun withDectAvailableTheConnectionFailureIsPassedOnAndNotReported() {
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        val error = SSLHandshakeException("no connection")

        val thrown = runCatching { AlarmFailureHandler(parts.alarmDispatcher, 5, "SinglePress").apply(error) }.exceptionOrNull()

        assertEquals(error, thrown)
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "AlarmFailed" })
    }

    @Test
    fun withoutNetworkAndWithoutDectTheFailureIsReportedAndTheAlarmRetried() {
        parts.alarmConfigStore.saveAlarmData(6, "MFB1", "SinglePress", parts.alarmConfigStore.getConfiguration(6), null)

        val result = AlarmFailureHandler(parts.alarmDispatcher, 6, "SinglePress").apply(SSLHandshakeException("no connection"))

        assertEquals(false, result)
        val broadcasts = shadowOf(app).broadcastIntents
        assertTrue(broadcasts.any { it.action == "AlarmFailed" })
        val retry = broadcasts.single { it.action == "com.ralvenex.personalalarm.alarm.valviro.retry" }
        assertEquals("MFB1", retry.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("SinglePress", retry.getStringExtra("tmjs.mfbData.key"))
        assertEquals(6, retry.getIntExtra("tmjs.alarmId.key", 0))
    }
}
