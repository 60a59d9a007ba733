package app.valviro

import android.content.Context
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import android.os.Handler
import android.os.Looper
import app.alarm2.AlarmNotifier
import app.alarm3.CommonUtilsImpl
import app.alarm3.BroadcastSender
import app.alarm3.ValviroSettingsStorageImpl
import app.alarm3.SoundUtils
import app.alarm3.TimeProvider
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider
import com.ralvenex.personalalarm.network.model.ManDownNoMovementSettings
import java.util.concurrent.TimeUnit
import app.notifications.NotificationUtils

/**
 * Manages a [MovementManager] and
 * notifications for a lone worker.
 */

class ValviRoMonitor(
    val notifier: AlarmNotifier,
    val alarmConfigurationStorage: AlarmPreferences,
    val valviroSettingsStorage: ValviroSettingsStorageImpl,
    val commonUtils: CommonUtilsImpl,
    val soundUtils: SoundUtils,
    val timeProvider: TimeProvider,
    val broadcaster: BroadcastSender,
    val context: Context,
    val sessionStore: ServerPreferences

) {
    var detectionActive = false

    var movementManager: MovementManager? = null

    var valviroSettings: ManDownNoMovementSettings? = null

    /**
     * Status values: -1 enabled, Int.MIN_VALUE enabling failed, 0 acknowledged, a positive number
     * of minutes while disabled for a timeout, and Int.MAX_VALUE when nothing was stored.
     */
    var noMovementStatus: Int? = null
    var manDownStatus: Int? = null

    var noMovementInProgress = false
    var manDownInProgress = false
    var reenableCheckPending = false

    var incorrectConfig = "none"


    /**
     * Settings are loaded lazily and saved statuses are restored with them. While the
     * configuration has no settings, every call reloads.
     */
    fun loadValviroSettings(): ManDownNoMovementSettings? {
        if (valviroSettings == null){
            valviroSettings =
                alarmConfigurationStorage.getNotificationConfiguration("Movement","").valviroSettings
            loadStatus()
        }
        return valviroSettings
    }
    /**
     * Post a delayed re-enable check unless enabling of man down or no movement is in progress
     * or a check is already pending.
     */
    @Synchronized
    fun scheduleReenableCheck() {
        // Skips while either type is mid-enable or a check is already pending, so one check
        // retries both types. Only statuses equal to Int.MIN_VALUE are retried, and a failed retry
        // posts the next check 500 ms later.
        if (noMovementInProgress || manDownInProgress || reenableCheckPending) {
            return
        }
        reenableCheckPending = true
        Handler(Looper.getMainLooper()).postDelayed({
            reenableCheckPending = false
            //for ManDown
            if (manDownStatus == Int.MIN_VALUE) {
                enableManDown()
            }
            //for NoMovement
            if (noMovementStatus == Int.MIN_VALUE) {
                enableNoMovement()
            }

        }, 500)
    }

    fun acknowledgeAlarm(valviroAlarmType: String) {
        if (valviroAlarmType == "man_down") {
            // Status 0 marks the alarm acknowledged. The manager reference is kept.
            manDownStatus = 0
            NotificationUtils.cancel(context, 2001)
            disableManDown(false)
        } else {
            noMovementStatus = 0
            NotificationUtils.cancel(context, 2002)
            disableNoMovement(false)
        }
    }

    /**
     * Disable man down and possibly release the [movementManager] object.
     *
     * @param realeaseManager Boolean indicating whether the [MovementManager]
     * has to be released.
     */
    fun disableManDown(realeaseManager: Boolean) {
        val manager = movementManager
        if (manager != null) {
            manager.disableManDown()
        } else {
            // Without a cached manager, one is requested asynchronously. The receiver disables
            // detection but does not store the manager.
            MovementManagerProvider.getMovementManager(
                context,
                ManDownDisableReceiver()
            )
        }
        // Releasing only drops the reference. It does not change detection state.
        if (realeaseManager) {
            movementManager = null
        }
    }

    /**
     * Disable no movement and possibly release the [movementManager] object.
     *
     * @param realeaseManager Boolean indicating whether the [MovementManager] has
     * to be released.
     */
    fun disableNoMovement(realeaseManager: Boolean) {
        val manager = movementManager
        if (manager != null) {
            manager.disableNoMovement()
        } else {
            MovementManagerProvider.getMovementManager(
                context,
                NoMovementDisableReceiver()
            )
        }
        if (realeaseManager) {
            movementManager = null
        }
    }

    /**
     * Enable man down detection when the [movementManager] is available.
     */
    fun enableManDown() {
        val manager = movementManager
        if (manager == null) {
            // The receiver stores the delivered manager and then repeats the two steps below.
            MovementManagerProvider.getMovementManager(
                context,
                ManDownEnableReceiver(this)
            )
            return
        }
        onManDownEnabled(manager.enableManDown())
        commonUtils.acquireWakeLock("personalAlarm:detectionMDWakeLock")
    }
    /**
     * Enable no movement detection when the [movementManager] is available.
     */
    fun enableNoMovement() {
        val manager = movementManager
        if (manager == null) {
            MovementManagerProvider.getMovementManager(
                context,
                NoMovementEnableReceiver(this)
            )
            return
        }
        onNoMovementEnabled(manager.enableNoMovement())
        commonUtils.acquireWakeLock("personalAlarm:detectionNMWakeLock")
    }

    fun getStatus(option: String): Int {
        // Throws if the status is still null. It becomes non-null after loadStatus, because
        // Int.MAX_VALUE is the default there.
        return if (option == "man_down") manDownStatus!! else noMovementStatus!!

    }
    /**
     * Load the state of lone worker detection and the incorrect configuration option from the
     * shared preferences.
     */
    fun loadStatus() {
        valviroSettingsStorage.sharedPreferences.let { prefs ->
            manDownStatus = prefs.getInt("dus.manDownStatus.key", Int.MAX_VALUE)
            noMovementStatus = prefs.getInt("dus.noMovementStatus.key", Int.MAX_VALUE)
            incorrectConfig = prefs.getString("dus.incorrectConfig.key", "none")!!
        }
    }

    /**
     * Listener which handles enabling of lone worker detection on man down.
     *
     * @param enabled Boolean indicating whether the enabling of man down detection was
     * successful.
     */
    fun onManDownEnabled(enabled: Boolean) {
        // The flag is cleared before scheduleReenableCheck runs below, so only the no-movement
        // flag can make that check skip.
        manDownInProgress = true
        if (enabled) {
            manDownStatus = -1
            val intent = commonUtils.createReenableIntent("man_down")
            // Request code 1235 must match the one used in onManDownTimeout, so the pending
            // re-enable alarm is actually cancelled.
            commonUtils.cancelAlarm(intent, 1235)
            val notification = notifier.notificationFactory.createEnabledNotification("man_down")
            NotificationUtils.sendNotification(notifier.context, notification, 2001)
            // Every shown caller stores movementManager first, which this !! relies on.
            if (movementManager!!.isManDownTriggered) {
                checkAlarmTrigger("man_down")
            }
        } else {
            // Int.MIN_VALUE makes scheduleReenableCheck retry enabling.
            manDownStatus = Int.MIN_VALUE
        }
        saveStatus()
        manDownInProgress = false
        scheduleReenableCheck()
        // Sent whether enabling succeeded or failed.
        context.sendBroadcast(Intent("movement_reenabled"))
    }

    /**
     * Listener which handles enabling of no movement detection.
     *
     * @param enabled Boolean indicating whether the enabling of no movement detection was
     * successful.
     */
    fun onNoMovementEnabled(enabled: Boolean) {
        noMovementInProgress = true
        if (enabled) {
            noMovementStatus = -1
            val intent = commonUtils.createReenableIntent("no_movement")
            // Request code 1234 must match the one used in onNoMovementTimeout.
            commonUtils.cancelAlarm(intent, 1234)
            val notification = notifier.notificationFactory.createEnabledNotification("no_movement")
            NotificationUtils.sendNotification(notifier.context, notification, 2002)
            if (movementManager!!.isNoMovementTriggered) {
                checkAlarmTrigger("no_movement")
            }
        } else {
            noMovementStatus = Int.MIN_VALUE
        }
        saveStatus()
        noMovementInProgress = false
        scheduleReenableCheck()
        context.sendBroadcast(Intent("movement_reenabled"))
    }

    /**
     * Listener triggered when either man down detection is disabled or enabled again.
     *
     * @param timeout Integer indicating the timeout remaining when man down detection is disabled.
     * Only used when enabled equals false.
     * @param enabled Boolean indicating whether man down detection is enabled or disabled.
     */

    fun onManDownTimeout(timeout: Int, enabled: Boolean) {
        if (enabled) {
            // Re-enabling is skipped while detectionActive is true.
            if (!detectionActive) {
                enableManDown()
            }
        } else {
            val manDownNotification = notifier.notificationFactory.createPersistentNotification(
                timeout.toLong(),
                "man_down"
            )
            NotificationUtils.sendNotification(notifier.context, manDownNotification, 2001)
            val intent = commonUtils.createReenableIntent("man_down")
            // The re-enable alarm fires after timeout minutes. For example, timeout 15 gives now +
            // 900000 ms. The status holds the timeout in minutes.
            commonUtils.scheduleAlarm(
                intent,
                1235,
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeout.toLong())
            )
            manDownStatus = timeout
            disableManDown(false)
        }
    }
    /**
     * Listener triggered when either no movement detection is disabled or enabled again.
     *
     * @param timeout Integer indicating the timeout remaining when no movement detection is
     * disabled. Only used when enabled equals false.
     * @param enabled Boolean indicating whether no movement detection is enabled or disabled.
     */
    fun onNoMovementTimeout(timeout: Int, enabled: Boolean) {
        if (enabled) {
            if (!detectionActive) {
                enableNoMovement()
            }
        } else {
            val noMovementNotification = notifier.notificationFactory.createPersistentNotification(
                timeout.toLong(),
                "no_movement"
            )
            NotificationUtils.sendNotification(
                notifier.context,
                noMovementNotification,
                2002
            )
            val intent = commonUtils.createReenableIntent("no_movement")
            // The re-enable alarm fires after timeout minutes. For example, timeout 15 gives now +
            // 900000 ms.
            commonUtils.scheduleAlarm(
                intent, 1234,
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeout.toLong())
            )
            noMovementStatus = timeout
            disableNoMovement(false)

        }
    }

    /**
     * Cancel the warning phase automatically if the automatic cancellation setting allows it
     * for the given option.
     */
    fun cancelWarningAutomatically(option: String) {
        // Until the settings are loaded, nothing is cancelled. After that, loadValviroSettings
        // returns the cached value. "All" cancels both types, "MD" only man down, and "NM" only no
        // movement.
        if (valviroSettings == null) return
        val cancel = if (option == "man_down") {
            (loadValviroSettings()!!.automaticCancellation == "All" || loadValviroSettings()!!.automaticCancellation == "MD")
        } else if (option == "no_movement") {
            (loadValviroSettings()!!.automaticCancellation == "All" || loadValviroSettings()!!.automaticCancellation == "NM")
        } else {
            false
        }
        if (!cancel) return
        NotificationUtils.cancel(context, 2004)
        // Request code 2004 must match the one the warning alarm was scheduled with, or the alarm
        // stays pending.
        commonUtils.cancelAlarm(
            commonUtils.getWarningPhaseIntent(option),
            2004
        )
        val intent = Intent("com.ralvenex.personalalarm.cancel_wp_automatically")
        intent.putExtra("com.ralvenex.personalalarm.event_received", option)
        broadcaster.localBroadcastManager.sendBroadcast(intent)

    }

    /**
     * Save the state of lone worker detection and the incorrect configuration option to the
     * shared preferences.
     */
    fun saveStatus() {
        // A null status is written as Int.MAX_VALUE, the same default loadStatus uses, so it reads
        // back as Int.MAX_VALUE and not null. Each value is a separate asynchronous edit.
        valviroSettingsStorage.sharedPreferences.edit()
            .putInt("dus.manDownStatus.key", if (manDownStatus == null) Int.MAX_VALUE else manDownStatus!!)
            .apply()
        valviroSettingsStorage.sharedPreferences.edit().putInt(
            "dus.noMovementStatus.key",
            if (noMovementStatus == null) Int.MAX_VALUE else noMovementStatus!!
        ).apply()
        valviroSettingsStorage.sharedPreferences.edit().putString("dus.incorrectConfig.key", incorrectConfig).apply()
    }

    /**
     * Start an activity which handles the warning phase when a man down or no movement alarm
     * is active.
     */
    fun checkAlarmTrigger(option: String) {

        // When settings are missing, they are loaded from the configuration and the check is
        // retried. The retry takes this branch once they are non-null. If the configuration has no
        // settings, nothing happens.
        if (valviroSettings != null) {
            MovementManagerProvider.getMovementManager(
                context, AlarmTriggerReceiver(
                    this, option
                )
            )
        } else {
            alarmConfigurationStorage.getNotificationConfiguration("Movement", "").valviroSettings?.let {
                valviroSettings = alarmConfigurationStorage.getNotificationConfiguration("Movement","").valviroSettings
                loadStatus()
                checkAlarmTrigger(option)
            }
        }
    }

    /** Cancels the warning phase of one detection (man_down / no_movement) and its pending alarm (2004). */
    fun cancelDetection(option: String) {
        NotificationUtils.cancel(context, 2004)
        commonUtils.cancelAlarm(commonUtils.getWarningPhaseIntent(option), 2004)
    }

    /** Man-down detection off, with its re-enable alarm (1235) and state notification (2001). */
    fun stopManDownDetection(realeaseManager: Boolean) {
        disableManDown(realeaseManager)
        commonUtils.cancelAlarm(commonUtils.createReenableIntent("man_down"), 1235)
        NotificationUtils.cancel(context, 2001)
    }

    /** No-movement detection off, with its re-enable alarm (1234) and state notification (2002). */
    fun stopNoMovementDetection(realeaseManager: Boolean) {
        disableNoMovement(realeaseManager)
        commonUtils.cancelAlarm(commonUtils.createReenableIntent("no_movement"), 1234)
        NotificationUtils.cancel(context, 2002)
    }

    /**
     * Enables each detection that the configuration holds (a Movement setting with its type as
     * data) and whose stored status is enabled, failed or never stored; one that the configuration
     * no longer holds is turned off.
     */
    fun startMonitoring() {
        val settings = loadValviroSettings()
        val types = alarmConfigurationStorage.valviRoAlarms.map { it.alarmTrigger.triggerData }
        if ("man_down" !in types && manDownStatus == -1) {
            disableManDown(false)
            NotificationUtils.cancel(context, 2001)
            manDownStatus = Int.MAX_VALUE
        }
        if ("no_movement" !in types && noMovementStatus == -1) {
            disableNoMovement(false)
            NotificationUtils.cancel(context, 2002)
            noMovementStatus = Int.MAX_VALUE
        }
        saveStatus()
        if (settings == null) return
        if ("man_down" in types && manDownStatus in listOf(-1, Int.MIN_VALUE, Int.MAX_VALUE)) enableManDown()
        if ("no_movement" in types && noMovementStatus in listOf(-1, Int.MIN_VALUE, Int.MAX_VALUE)) enableNoMovement()
    }

    /** After a configuration load: takes the new settings and starts the detections they hold. */
    fun reloadConfig() {
        valviroSettings = null
        startMonitoring()
    }

    /** The main screen stores the statuses when it pauses. */
    fun pauseMonitoring() = saveStatus()

    /** A notice (e.g. the warning phase cancelled) under a fresh id. */
    fun showNotification(config: NotificationConfiguration?, type: AlarmNotificationType, option: String) =
        notifier.showNotification(type, commonUtils.alarmId, option, config ?: NotificationConfiguration.NULL_OBJECT)

    /**
     * The warning phase left in the background (id 2004): it counts down to expireAt and a tap
     * brings the warning screen back with the time that is left.
     */
    fun showWarningPhaseNotification(config: NotificationConfiguration?, type: AlarmNotificationType, option: String, expireAt: Long) {
        val intent = Intent(context, WarningPhaseActivity::class.java).putExtra("option", option)
            .putExtra("wp_expire_time", expireAt).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(context, "upa.persistent.notification.channel.id")
            .setSmallIcon(R.drawable.statusbar_notification_icon)
            .setContentTitle(context.getString(R.string.WARNING_PHASE_COUNTDOWN_TEXT))
            .setWhen(expireAt).setUsesChronometer(true).setChronometerCountDown(true).setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 2004, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationUtils.sendNotification(context, notification, 2004)
    }
}
