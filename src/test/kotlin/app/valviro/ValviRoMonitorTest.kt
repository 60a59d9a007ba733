/*
 * Exercises ValviRoMonitor through the broadcasts it receives and checks the state it leaves
 * behind: the man-down status in memory and in preferences, its notifications, scheduled alarms
 * and started activities. Every test starts with the movement feature declared, the alarm
 * configuration JSON stored under dus.alarmConfiguration.key and an initial MAN_UP. Most tests
 * then call reloadConfiguration to apply that configuration. Each broadcast or reload is followed
 * by idling the main looper, because receivers and posted work run only when the looper is
 * drained.
 */
package app.valviro

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Man-down detection from the platform stand-in, called past the licence check. */
@RunWith(RobolectricTestRunner::class)
class ValviRoMonitorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var monitor: ValviRoMonitor

    @Before
    fun setUp() {
        // Declared first, so the feature is present when the monitor is taken from the component
        // two lines below.
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.movement", true)
        prefs.edit().putString("dus.alarmConfiguration.key", File("stubs/alarm-config.json").readText()).apply()
        monitor = AppComponentProvider.getAppComponent().valviRoProvider.get()
        // Starts each test from an upright state, so a later MAN_DOWN is a change of posture.
        platform("MAN_UP")
    }

    private fun platform(event: String) {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(Intent("com.ralvenex.myco.movement.action.$event").setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
    }

    private fun reloadConfiguration() {
        monitor.reloadConfig()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun configuredDetectionsAreEnabledWithTheirNotificationsAndStatus() {
        reloadConfiguration()
        // After the reload the stored man-down status is -1; the default 0 is passed so that a
        // missing key fails the check.
        assertEquals(-1, prefs.getInt("dus.manDownStatus.key", 0))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // 2001 and 2002 are the ids under which the man-down and no-movement notifications are
        // posted.
        assertEquals("Man down detection active", notifications.getNotification(2001).extras.getString(Notification.EXTRA_TITLE))
        assertEquals("No movement detection active", notifications.getNotification(2002).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun manDownAfterTheDetectionTimeOpensTheWarningPhase() {
        reloadConfiguration()
        platform("MAN_DOWN")
        // A second idle drains work posted while the first one was handling MAN_DOWN, before the
        // started activity is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WarningPhaseActivity::class.java.name, started.component?.className)
        assertEquals("man_down", started.getStringExtra("option"))
    }

    @Test
    fun manDownTooSoonAfterLoginIsIgnored() {
        // A login timestamp of now puts the MAN_DOWN inside the period after login in which it is
        // ignored.
        prefs.edit().putLong("dus.loginTimestamp.key", System.currentTimeMillis()).apply()
        reloadConfiguration()
        platform("MAN_DOWN")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun manDownWhileItsStatusIsNotEnabledIsIgnored() {
        reloadConfiguration()
        // Set directly to 15 after the reload, a status the test name calls not enabled, so the
        // next MAN_DOWN is dropped.
        monitor.manDownStatus = 15
        platform("MAN_DOWN")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun manDownAlreadyTriggeredWhenDetectionIsEnabledOpensTheWarningPhase() {
        // MAN_DOWN arrives before the configuration is applied, so enabling detection has to act
        // on the posture already reported.
        platform("MAN_DOWN")
        reloadConfiguration()
        ShadowLooper.idleMainLooper()
        assertEquals("man_down", shadowOf(app).nextStartedActivity.getStringExtra("option"))
    }

    @Test
    fun temporaryDeactivationComesBackOnThroughTheReenableAlarm() {
        reloadConfiguration()
        // Deactivates man-down detection for 15 minutes. This should leave the status at 15,
        // change the text of notification 2001 and schedule a re-enable alarm.
        monitor.onManDownTimeout(15, false)
        ShadowLooper.idleMainLooper()
        assertEquals(15, monitor.manDownStatus)
        // The expected resume time is now plus 15 × 60 000 = 900 000 ms, formatted as HH:mm in the
        // default locale; for example, 10:00 gives 10:15.
        val resumes = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(System.currentTimeMillis() + 15 * 60_000))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2001)
        assertEquals("Detection resumes automatically at $resumes", notification.extras.getString(Notification.EXTRA_TEXT))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The alarm must trigger about 900 000 ms from now, with 1 000 ms allowed for the time
        // that passed since it was scheduled.
        assertEquals(15 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 1000.0)

        // Sending the alarm's PendingIntent by hand plays the alarm going off. Afterwards the
        // status is back to -1, both in the monitor and in preferences.
        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        assertEquals(-1, monitor.manDownStatus)
        assertEquals(-1, prefs.getInt("dus.manDownStatus.key", 0))
    }

    @Test
    fun detectionThatTheReloadedConfigurationNoLongerHoldsIsTurnedOff() {
        reloadConfiguration()
        // replace rewrites every quoted man_down in the stored JSON to off, so the next reload no
        // longer configures that detection.
        prefs.edit().putString("dus.alarmConfiguration.key",
            File("stubs/alarm-config.json").readText().replace("\"man_down\"", "\"off\"")).apply()
        reloadConfiguration()
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2001))
        // A detection that was removed leaves notification 2001 cancelled and Int.MAX_VALUE stored
        // as its status, distinct from the -1 and 15 seen above.
        assertEquals(Int.MAX_VALUE, prefs.getInt("dus.manDownStatus.key", 0))
    }

    @Test
    fun detectionPausesDuringAPhoneCallAndResumesAfterIt() {
        reloadConfiguration()
        // OFFHOOK marks a call in progress, during which the MAN_DOWN below must start nothing.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK)
        platform("MAN_DOWN")
        assertNull(shadowOf(app).nextStartedActivity)

        // MAN_UP is sent before the call ends, so the following MAN_DOWN is a fresh change of
        // posture once the phone is idle again.
        platform("MAN_UP")
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        platform("MAN_DOWN")
        assertEquals("man_down", shadowOf(app).nextStartedActivity.getStringExtra("option"))
    }

    @Test
    fun bothEnablesFailingRetryEachDetectionOnce() {
        // Reports that both enable attempts failed; each detection should then retry once within
        // two seconds.
        monitor.onManDownEnabled(false)
        monitor.onNoMovementEnabled(false)
        ShadowLooper.idleMainLooper()
        // Broadcasts sent so far are counted first, so only the ones sent during the two-second
        // idle below are compared.
        val before = shadowOf(app).broadcastIntents.count { it.action == "movement_reenabled" }
        // Advances the looper clock by two seconds, running any retries posted with delays up to
        // then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(-1, monitor.manDownStatus)
        assertEquals(-1, monitor.noMovementStatus)
        // Exactly two new movement_reenabled broadcasts: one per detection, none repeated.
        assertEquals(2, shadowOf(app).broadcastIntents.count { it.action == "movement_reenabled" } - before)
    }

    private fun phone(state: String) {
        // Broadcasts the platform phone-state change with the given state, again restricted to
        // this app.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
            .setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
    }
}
