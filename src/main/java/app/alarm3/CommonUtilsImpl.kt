package app.alarm3

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.receiver.ValviroDelayedBroadcastReceiver
import com.ralvenex.personalalarm.receiver.SendAlarmReceiver
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.ralvenex.personalalarm.service.LoadAlarmsConfigurationListenableBackgroundWorker
import com.ralvenex.personalalarm.service.SendAlarmService
import app.alarm2.TimerRegistry
import app.preferences.AlarmPreferences
import dagger.internal.Provider
import javax.inject.Inject

/**
 * CommonUtilsImpl is responsible for managing alarms, broadcasts, intents
 * and wake locks in the application context.
 *
 * This manager centralizes scheduling of alarms, cancelling requests, creating intents,
 * managing wake locks, and handling login availability checks.
 *
 * @property context Application context.
 * @property alarmTimeoutManager Provider for alarm timeout management.
 * @property alarmManager Android AlarmManager system service.
 * @property powerManager Android PowerManager system service.
 * @property alarmConfigurationStorage Storage for alarm configurations.
 */
class CommonUtilsImpl @Inject constructor(
    private val context: Context,
    private val alarmTimeoutManager: Provider<TimerRegistry>,
    private val alarmManager: AlarmManager,
    private val powerManager: PowerManager,
    private val alarmConfigurationStorage: AlarmPreferences
) : CommonUtils {

    /** The alarm configuration store this manager was given. */
    val alarmStorage: AlarmPreferences get() = alarmConfigurationStorage

    /**
     * Each slot holds the lock most recently acquired under its name. Re-acquiring replaces the
     * reference, and the older lock is freed only by its timeout.
     */
    private var wakeLockManDown: PowerManager.WakeLock? = null
    private var wakeLockNoMovement: PowerManager.WakeLock? = null
    private var wakeLockAlarm: PowerManager.WakeLock? = null

    /**
     * Schedules a broadcast intent at a given time (in milliseconds).
     *
     * @param intent The intent to broadcast.
     * @param requestCode Unique request code to identify the alarm.
     * @param timeInMillis Time in milliseconds when the alarm should trigger.
     */
    override fun scheduleAlarm(intent: Intent, requestCode: Int, timeInMillis: Long) {
        // FLAG_UPDATE_CURRENT makes a repeat schedule with the same intent and request code reuse
        // the PendingIntent with the new extras. AlarmManager then replaces the earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            this.context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // With RTC_WAKEUP, timeInMillis is wall-clock epoch time and the alarm wakes the
        // device. AllowWhileIdle lets it fire during Doze.
        this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
    }

    /**
     * Cancels a scheduled broadcast previously set with [scheduleAlarm].
     *
     * @param intent The intent to cancel.
     * @param requestCode Request code used when scheduling the alarm.
     */
    fun cancelAlarm(intent: Intent, requestCode: Int) {
        // The request code and an intent equal under filterEquals must match those used in
        // scheduleAlarm. Extras play no part in the match.
        val pendingIntent = PendingIntent.getBroadcast(
            this.context,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        this.alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * Generates a unique random alarm ID while ensuring it does not collide with existing alarms.
     *
     * @return Unique random integer for alarm identification.
     */
    val alarmId: Int get() {
        var randomId: Int
        do {
            // Ids fall in 1..999. Math.random is in [0,1), so 0.5 gives 499.5 + 1 = 500.5, which
            // truncates to 500. Draws repeat while alarmTimeoutManager already holds the id.
            val randomValue = Math.random() * 999
            randomId = (randomValue + 1).toInt()
        } while (this.alarmTimeoutManager.get().contains(randomId))

        return randomId
    }

    /**
     * Returns a notification icon resource based on alarm type.
     *
     * @param type Alarm type code.
     * @param typeId Alarm subtype identifier.
     * @return Drawable resource ID for the alarm icon.
     */
    fun getIconResId(type: Int, typeId: Int): Int {
        // typeId 3 takes precedence over type. Unknown types get the same icon as type 1.
        if (typeId == 3) return R.drawable.ic_timer_black_24dp
        return when (type) {
            1 -> R.drawable.ic_lone_worker_panic_notification
            10 -> R.drawable.ic_notification_alarm_icon
            3 -> R.drawable.ic_notification_alarm_icon_red
            4 -> R.drawable.ic_notification_alarm_icon_blue
            5 -> R.drawable.ic_brightness_1_black_24dp
            6 -> R.drawable.ic_directions_run_black_24dp
            else -> R.drawable.ic_lone_worker_panic_notification
        }
    }

    /**
     * Returns an intent for the login activity of the public or the private services app.
     *
     * @return Intent for the first resolvable login activity, null if neither can be resolved.
     */
    fun loginIntent(): Intent? {
        val publicLogin = Intent().apply {
            this.component = ComponentName(
                "com.ralvenex.unitecommonservicesapp",
                "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"
            )
        }

        // The public app's login screen is preferred. The ".private" package, with the same
        // activity class, is tried only when the public one does not resolve.
        if (!this.isResolvable(publicLogin)) {
            val privateLogin = Intent().apply {
                this.component = ComponentName(
                    "com.ralvenex.unitecommonservicesapp.private",
                    "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"
                )
            }
            return if (this.isResolvable(privateLogin)) privateLogin else null
        }

        return publicLogin
    }

    /**
     * Creates an intent for delayed notification broadcasting.
     *
     * @param state State string to include in the intent.
     * @return Intent for delayed notification.
     */
    fun createReenableIntent(state: String): Intent {
        return Intent(
            this.context,
            ValviroDelayedBroadcastReceiver::class.java
        ).apply { this.putExtra("delayed_notif_extra", state) }
    }

    /**
     * Creates an intent to send movement-based alarm.
     *
     * @param option Activation option.
     * @return Intent configured for movement alarm.
     */
    fun buildOptionIntent(option: String): Intent {
        return Intent(this.context, SendAlarmService::class.java).apply {
            this.putExtra("tmjs.mfbInterface.key", "Movement")
            this.putExtra("tmjs.mfbData.key", option)
            // Every call draws a fresh id, so two movement intents never share one from a single
            // call sequence.
            this.putExtra("tmjs.alarmId.key", this@CommonUtilsImpl.alarmId)
        }
    }

    /**
     * Creates an intent for sending a basic alarm.
     *
     * @param option Activation option.
     * @return Intent for alarm.
     */
    fun getWarningPhaseIntent(option: String): Intent {
        return Intent(context, SendAlarmReceiver::class.java)
            .apply { this.putExtra("option", option) }
    }

    /**
     * Creates an intent for timer-based alarm.
     *
     * @param alarmId Unique alarm identifier.
     * @param description Timer description.
     * @return Intent configured for timer alarm.
     */
    fun createAlarmIntent(alarmId: Int, description: String = ""): Intent {
        return Intent(context, SendAlarmReceiver::class.java).apply {
            this.putExtra("tmjs.alarmId.key", alarmId)
            this.putExtra("Data", description)
            this.putExtra("isTimerAlarm", true)
            this.putExtra("tmjs.mfbInterface.key", "Timer")
        }
    }

    /**
     * Checks whether the given intent can be resolved to an activity.
     *
     * @param intent Intent to check.
     * @return True if the intent can be handled, false otherwise.
     */
    fun isResolvable(intent: Intent): Boolean {
        val activities = this.context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.isNotEmpty()
    }

    /**
     * Determines if the login activity is available.
     * Checks both public and private login components.
     *
     * @return True if login activity is resolvable, false otherwise.
     */
    fun isLoginAppInstalled(): Boolean {
        val publicLogin = Intent().apply {
            this.component = ComponentName(
                "com.ralvenex.unitecommonservicesapp",
                "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"
            )
        }

        if (this.isResolvable(publicLogin)) return true

        val privateLogin = Intent().apply {
            this.component = ComponentName(
                "com.ralvenex.unitecommonservicesapp.private",
                "com.ralvenex.unitecommonservicesapp.activities.LoginActivity"
            )
        }

        return this.isResolvable(privateLogin)
    }

    /**
     * Starts loading alarm configuration asynchronously or via service.
     * Uses WorkManager for API >= 31 or starts a foreground service for older versions.
     *
     * @param context Context to use for scheduling.
     */
    fun startLoadAlarmConfigurations(context: Context) {
        // S is API 31. From there the load runs as expedited work, falling back to ordinary work
        // when the expedited quota is used up. Before 31 a foreground service is started, and it
        // must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val loadAlarmConfigurationWorkRequest = OneTimeWorkRequest.Builder(
                LoadAlarmsConfigurationListenableBackgroundWorker::class.java
            )
                .addTag("LoadAlarmConfigurationListenableBackgroundWorker")
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            WorkManager.getInstance(context).enqueue(loadAlarmConfigurationWorkRequest)
        } else {
            context.startForegroundService(
                Intent(
                    context,
                    LoadAlarmConfigurationService::class.java
                )
            )
        }
    }

    /**
     * Releases a previously acquired wake lock by name.
     *
     * @param lockName Name of the wake lock.
     */
    fun releaseWakeLock(lockName: String) {
        // Unknown names are ignored. A lock already freed by its 15 s timeout is not held, so its
        // field is left unchanged.
        when (lockName) {
            "personalAlarm:detectionMDWakeLock" -> {
                if (wakeLockManDown != null && wakeLockManDown!!.isHeld) {
                    wakeLockManDown!!.release()
                    wakeLockManDown = null
                }
            }

            "personalAlarm:detectionNMWakeLock" -> {
                if (wakeLockNoMovement != null && wakeLockNoMovement!!.isHeld) {
                    wakeLockNoMovement!!.release()
                    wakeLockNoMovement = null
                }
            }

            "personalAlarm:alarmWakeLock" -> {
                if (wakeLockAlarm != null && wakeLockAlarm!!.isHeld) {
                    wakeLockAlarm!!.release()
                    wakeLockAlarm = null
                }
            }
        }
    }

    /**
     * Acquires a wake lock by name to keep the CPU awake when the screen is off.
     *
     * @param lockName Name of the wake lock.
     */
    fun acquireWakeLock(lockName: String) {
        // Locks are taken only while the screen is off. With the screen on, nothing is acquired
        // and the matching release does nothing. Each lock is a partial wake lock and
        // releases itself after 15000 ms.
        if (!powerManager.isInteractive) {
            when (lockName) {
                "personalAlarm:detectionMDWakeLock" -> {
                    wakeLockManDown = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, lockName)
                    wakeLockManDown!!.acquire(15000L)
                }

                "personalAlarm:detectionNMWakeLock" -> {
                    wakeLockNoMovement = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, lockName)
                    wakeLockNoMovement!!.acquire(15000L)
                }

                "personalAlarm:alarmWakeLock" -> {
                    wakeLockAlarm = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, lockName)
                    wakeLockAlarm!!.acquire(15000L)
                }
            }
        }
    }

    /** The login app is there to hand back a session after a reboot. */
    val isBootAllowed: Boolean get() = isLoginAppInstalled()

    /**
     * After a reboot: the configuration is loaded again, which ends in ValviRoMonitor.reloadConfig
     * and so enables man-down / no-movement detection as the settings say.
     */
    fun restoreAlarms(context: Context) = startLoadAlarmConfigurations(context)

    /** Man-down / no-movement monitoring starts with the configuration (see [restoreAlarms]). */
    fun startValviroMonitor(context: Context) = startLoadAlarmConfigurations(context)

    fun createNotificationIntent(option: String) = buildOptionIntent(option)

    /** True while a user session is stored (the login app has signed the user in). */
    fun isSessionValid(): Boolean =
        !androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("dus.userSessionId.key", "").isNullOrEmpty()

    val preferences: AlarmPreferences get() = alarmConfigurationStorage

    /** The running timer card's icon (its remaining minutes do not change it). */
    fun getTimerIconResId(minutes: Int): Int = R.drawable.ic_timer_black_24dp

    /** A fresh notification id (as random as the alarm ids). */
    fun nextNotificationId(): Int = alarmId
}
