/*
 * Builds WarningPhaseActivity with an option extra after the shared login and configuration setup,
 * then acts on it directly. The tests finish or tick its countdown timer, slide to cancel, submit
 * a PIN, confirm a delay, leave the screen and turn the screen off. Each test reads back what the
 * activity caused: services started with their interface and data extras, timer and error text,
 * the man-down status, scheduled alarms, notifications and vibration.
 */
package com.ralvenex.personalalarm.activity

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.alarm.CancelRequestCallback
import app.alarm3.ContentProviderHelper
import app.slidetoact.SlideAnimationListener
import com.ralvenex.personalalarm.service.SendAlarmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The warning phase screen, from behind the licence check (the login app's session is not empty). */
@RunWith(RobolectricTestRunner::class)
class WarningPhaseScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = loginAppAndConfiguration()

    private fun warning(option: String) = Robolectric.buildActivity(WarningPhaseActivity::class.java,
        Intent(app, WarningPhaseActivity::class.java).putExtra("option", option)).setup().get()

    @Test
    fun expiryOfAManDownWarningSendsTheMovementAlarm() {
        val activity = warning("man_down")
        // Calling onFinish directly ends the countdown without waiting for it.
        activity.timer.onFinish()
        val service = shadowOf(app).nextStartedService
        assertEquals(SendAlarmService::class.java.name, service.component!!.className)
        // A man-down warning is sent as the Movement interface with man_down as its data, and the
        // screen closes.
        assertEquals("Movement", service.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("man_down", service.getStringExtra("tmjs.mfbData.key"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun expiryOfATimerWarningSendsTheTimerAlarm() {
        val activity = warning("timer_alarm")
        activity.timer.onFinish()
        // The timer_alarm option maps to the Timer interface.
        assertEquals("Timer", shadowOf(app).nextStartedService.getStringExtra("tmjs.mfbInterface.key"))
    }

    @Test
    fun slidingCancelsTheWarningWithoutSending() {
        val activity = warning("man_down")
        // Slide completion reported through CancelRequestCallback finishes the screen without
        // starting SendAlarmService.
        CancelRequestCallback(activity).onSlideComplete(activity.binding.slideLayout.slideView)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun theCountdownShowsTheMinutesAndSecondsLeftInAnyTimeZone() {
        val zone = java.util.TimeZone.getDefault()
        // Asia/Kolkata is UTC+5:30, so formatting the remaining time as a clock time in the
        // default zone would shift its minutes by half an hour. The finally block restores the
        // zone for later tests.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val activity = warning("man_down")
            // 83 000 ms is 83 s, shown as 01:23.
            activity.timer.onTick(83000)
            assertTrue(activity.binding.slideLayout.timerText.text.startsWith("01:23 "))
            // 3 723 000 ms is 3 723 s, or 62 minutes and 3 seconds. Minutes are not wrapped into
            // hours, so the text reads 62:03.
            activity.timer.onTick(3723000)
            assertTrue(activity.binding.slideLayout.timerText.text.startsWith("62:03 "))
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aPinCheckFailingWithoutAMessageShowsTheError() {
        val activity = warning("man_down")
        activity.contentProviderHelperWrapper = ContentProviderHelper(object : android.content.ContextWrapper(app) {
            // The content resolver throws a NullPointerException with no message, so the PIN check
            // fails without any text of its own and loading_data_error is shown instead.
            override fun getContentResolver(): android.content.ContentResolver = throw NullPointerException()
        }, dagger.internal.Provider { app })
        activity.submitPin(activity.binding.authorizeDelayLayout)
        assertEquals(app.getString(com.ralvenex.personalalarm.R.string.loading_data_error),
            activity.binding.authorizeDelayLayout.pinInputLayout.error.toString())
    }

    @Test
    fun theEndOfTheCompletionAnimationReachesTheSlidersAnimationListener() {
        val slider = warning("man_down").binding.slideLayout.slideView
        var ended: com.ncorti.slidetoact.SlideToActView? = null
        slider.onSlideToActAnimationEventListener = object : com.ncorti.slidetoact.SlideToActView.OnSlideToActAnimationEventListener {
            override fun onSlideCompleteAnimationStarted(view: com.ncorti.slidetoact.SlideToActView, threshold: Float) {}
            override fun onSlideCompleteAnimationEnded(view: com.ncorti.slidetoact.SlideToActView) { ended = view }
            override fun onSlideResetAnimationStarted(view: com.ncorti.slidetoact.SlideToActView) {}
            override fun onSlideResetAnimationEnded(view: com.ncorti.slidetoact.SlideToActView) {}
        }
        // A new ValueAnimator is enough here, since only the end callback is under test.
        SlideAnimationListener(slider).onAnimationEnd(android.animation.ValueAnimator())
        // The same slider instance must be passed on.
        assertTrue(ended === slider)
    }

    @Test
    fun aConfirmedDelayPausesManDownForTheConfiguredMinutes() {
        val activity = warning("man_down")
        // Confirming a delay sets the man-down status to 60, the configured minutes per the test
        // name, schedules an alarm and closes the screen.
        activity.proceed("delay", true)
        assertEquals(60, activity.valviroManager.manDownStatus)
        assertNotNull(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingTheScreenLeavesTheWarningNotification() {
        val controller = Robolectric.buildActivity(WarningPhaseActivity::class.java,
            Intent(app, WarningPhaseActivity::class.java).putExtra("option", "man_down")).setup()
        // Pausing and stopping without finishing the warning must leave notification 2004 posted.
        controller.pause().stop()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        assertNotNull(shadowOf(manager).getNotification(2004))
    }

    @Test
    fun screenOffWhileTheWarningSoundsVibrates() {
        warning("man_down")
        val vibrator = app.getSystemService(android.os.Vibrator::class.java)!!
        // Any running vibration is cancelled first, so vibration seen afterwards comes from the
        // screen-off broadcast.
        vibrator.cancel()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shadowOf(vibrator).isVibrating)
    }
}
