/*
 * Robolectric tests of AlarmFailureHandler and of the send path of the use case taken from an
 * injected SendAlarmService. Two tests call apply directly with an SSLHandshakeException: with the
 * DECT feature on, the same error must come back out with no AlarmFailed broadcast; with alarm
 * data stored, it must return false and broadcast both AlarmFailed and a retry intent. A third
 * drives sendAlarm end to end and checks the retry's location extra. The last delivers that retry
 * intent to RetryAlarmBroadcastReceiver and checks that it holds its pending result open until 30
 * seconds of main-looper time have passed, then starts SendAlarmService.
 */
package com.ralvenex.personalalarm.usecase

import android.content.Intent
import app.di.AppComponentProvider
import app.alarm2.AlarmConfigStore
import com.ralvenex.personalalarm.receiver.RetryAlarmBroadcastReceiver
import com.ralvenex.personalalarm.service.SendAlarmService
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowLooper

/** A send that failed for want of a connection: over DECT when there is DECT, else reported and retried. */
@RunWith(RobolectricTestRunner::class)
class AlarmFailureHandlerTest {
    /**
     * Every broadcast the code under test sends is recorded on this application's shadow, which
     * the assertions read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The service is only constructed and injected, never created through a lifecycle, so only its
     * injected fields are used here.
     */
    private val useCase = SendAlarmService().also { AppComponentProvider.getAppComponent().inject(it) }.sendAlarmUseCase

    @Test
    fun withDectAvailableTheConnectionFailureIsPassedOnAndNotReported() {
        // Set before the handler is built, so the handler sees DECT as present.
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        val error = SSLHandshakeException("no connection")

        // runCatching turns the rethrown error into a value; if apply returned normally, thrown is
        // null and the next assertion fails.
        val thrown = runCatching { AlarmFailureHandler(useCase.alarmTrigger, 5, "SinglePress").apply(error) }.exceptionOrNull()

        // Throwable does not override equals, so this checks that the very same instance was
        // rethrown.
        assertEquals(error, thrown)
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "AlarmFailed" })
    }

    @Test
    fun withoutNetworkAndWithoutDectTheFailureIsReportedAndTheAlarmRetried() {
        (useCase.alarmStore as AlarmConfigStore).saveAlarmData(6, "MFB1", "SinglePress", (useCase.alarmStore as AlarmConfigStore).getConfiguration(6), null)

        // Only the id and data are given; the test expects the retry's interface extra to come
        // from the record saved above.
        val result = AlarmFailureHandler(useCase.alarmTrigger, 6, "SinglePress").apply(SSLHandshakeException("no connection"))

        assertEquals(false, result)
        val broadcasts = shadowOf(app).broadcastIntents
        assertTrue(broadcasts.any { it.action == "AlarmFailed" })
        // single fails on zero or on several retry broadcasts.
        val retry = broadcasts.single { it.action == "com.ralvenex.personalalarm.alarm.valviro.retry" }
        assertEquals("MFB1", retry.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("SinglePress", retry.getStringExtra("tmjs.mfbData.key"))
        // The default of 0 makes a missing id extra fail the check.
        assertEquals(6, retry.getIntExtra("tmjs.alarmId.key", 0))
    }

    @Test
    fun failedSendRetriesWithTheAlarmsData() {
        (useCase.alarmStore as AlarmConfigStore).saveAlarmData(7, "MFB1", "SinglePress", (useCase.alarmStore as AlarmConfigStore).getConfiguration(7), null)

        // No server address is stored, so the send fails.
        val result = useCase.alarmTrigger.sendAlarm(7, "02-00-00-00-00-00", null, null, "SinglePress", emptyList(), "Room 12", null).blockingGet()

        assertEquals(false, result)
        val retry = shadowOf(app).broadcastIntents.single { it.action == "com.ralvenex.personalalarm.alarm.valviro.retry" }
        // The location argument given to sendAlarm is expected back under the retry's Data extra.
        assertEquals("Room 12", retry.getStringExtra("Data"))
    }

    @Test
    fun retryBroadcastStaysActiveUntilTheAlarmIsSentAgain() {
        app.sendBroadcast(Intent(app, RetryAlarmBroadcastReceiver::class.java).setAction("com.ralvenex.personalalarm.alarm.valviro.retry")
            .putExtra("tmjs.mfbInterface.key", "MFB1").putExtra("tmjs.mfbData.key", "SinglePress").putExtra("tmjs.alarmId.key", 6))
        // Idling the main looper delivers the broadcast to the receiver.
        ShadowLooper.idleMainLooper()

        // single also fails if more than one instance of the receiver is registered.
        val receiver = shadowOf(shadowOf(app).registeredReceivers.single { it.broadcastReceiver is RetryAlarmBroadcastReceiver }.broadcastReceiver)
        assertTrue(receiver.wentAsync())
        // This future completes only when the receiver calls finish on its pending result.
        val finished = Shadow.extract<ShadowBroadcastPendingResult>(receiver.originalPendingResult).future
        assertFalse(finished.isDone)
        // Moves the main looper's clock forward 30 seconds, running the tasks that fall due within
        // that span.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(finished.isDone)
        // nextStartedService takes the first started service off the shadow's list.
        assertEquals(SendAlarmService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
