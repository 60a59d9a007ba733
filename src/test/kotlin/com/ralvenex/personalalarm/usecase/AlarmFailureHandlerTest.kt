package com.ralvenex.personalalarm.usecase

import app.di.AppComponentProvider
import app.alarm2.AlarmConfigStore
import com.ralvenex.personalalarm.service.SendAlarmService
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
    private val useCase = SendAlarmService().also { AppComponentProvider.getAppComponent().inject(it) }.sendAlarmUseCase

    @Test
    fun withDectAvailableTheConnectionFailureIsPassedOnAndNotReported() {
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        val error = SSLHandshakeException("no connection")

        val thrown = runCatching { AlarmFailureHandler(useCase.alarmTrigger, 5, "SinglePress").apply(error) }.exceptionOrNull()

        assertEquals(error, thrown)
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "AlarmFailed" })
    }

    @Test
    fun withoutNetworkAndWithoutDectTheFailureIsReportedAndTheAlarmRetried() {
        (useCase.alarmStore as AlarmConfigStore).saveAlarmData(6, "MFB1", "SinglePress", (useCase.alarmStore as AlarmConfigStore).getConfiguration(6), null)

        val result = AlarmFailureHandler(useCase.alarmTrigger, 6, "SinglePress").apply(SSLHandshakeException("no connection"))

        assertEquals(false, result)
        val broadcasts = shadowOf(app).broadcastIntents
        assertTrue(broadcasts.any { it.action == "AlarmFailed" })
        val retry = broadcasts.single { it.action == "com.ralvenex.personalalarm.alarm.valviro.retry" }
        assertEquals("MFB1", retry.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("SinglePress", retry.getStringExtra("tmjs.mfbData.key"))
        assertEquals(6, retry.getIntExtra("tmjs.alarmId.key", 0))
    }
}
