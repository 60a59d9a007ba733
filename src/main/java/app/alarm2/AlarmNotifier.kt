package app.alarm2

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration

import javax.inject.Inject
import javax.inject.Singleton

import app.notifications.NotificationUtils.sendNoLicenseNotification
import app.notifications.NotificationUtils.sendNotification

import app.alarm3.CommonUtilsImpl
import app.alarm3.LedIndicatorUtils
import app.alarm3.LocationClientHolder
import app.alarm3.Logger
import app.alarm3.SoundUtils
import app.alarm3.VibrationHelper
import app.preferences.ServerPreferences

/**
 * Shows alarm notifications and triggers the matching LED, vibration and sound outputs.
 */
@Singleton
class AlarmNotifier @Inject constructor(
    val context: Context,
    val notificationFactory: AlarmNotificationFactory,
    private val ledIndicatorUtils: LedIndicatorUtils,
    private val soundUtils: SoundUtils,
    private val vibratorUtils: VibrationHelper,
    private val logger: Logger,
    private val locationUtils: LocationClientHolder,
    val commonUtils: CommonUtilsImpl,
    private val userStorage: ServerPreferences,
) {

    /**
     * Show notification and trigger outputs.
     *
     * @param type notification type (USER_NOT_LOGGED_IN, NO_LICENSE, NO_GPS, etc.)
     * @param alarmId alarm ID, also used as the notification ID
     * @param dusAlarmType alarm type passed to the notification factory for title and icon
     * @param config notification configuration (visual, sound, vibration, led)
     */
    fun showNotification(
        type: AlarmNotificationType,
        alarmId: Int,
        dusAlarmType: String?,
        config: NotificationConfiguration,
    ) {
        // Outputs fire before the notification is built and sent, so LED, vibration and sound
        // start even if building fails.
        applyAlertOutputs(type, config)
        val notification = notificationFactory.buildNotification(
            type,
            alarmId,
            dusAlarmType,
            config,
        )
        logger.log("---> show notification $type for alarm $alarmId", TAG)
        sendNotification(context, notification, alarmId)
        // The permission and location checks run again in the condition below, so their results
        // can differ from what is logged.
        logger.log("---> Location permissions granted: ${locationUtils.hasLocationPermission()}", TAG)
        logger.log("---> Location enabled on device: ${locationUtils.isLocationEnabled()}", TAG)
        // GPS position was expected with the alarm but location is unavailable: warn a second later
        if (type == AlarmNotificationType.ALARM_TRIGGER_SUCCESS &&
            userStorage.extraGpsIncluded &&
            (!locationUtils.hasLocationPermission() || !locationUtils.isLocationEnabled())
        ) {
            // Looper.myLooper() is null on a thread without a Looper, so this throws unless
            // showNotification runs on a Looper thread such as the main thread.
            Handler(Looper.myLooper()!!).postDelayed({
                // The NO_GPS warning reuses the alarm's config and always uses ID 0. Its type is
                // not ALARM_TRIGGER_SUCCESS, so this nested call never schedules another warning.
                showNotification(AlarmNotificationType.NO_GPS, 0, null, config)
            }, 1000)
        }
    }

    /**
     * Show persistent UPA monitoring notification.
     *
     * Uses injected notificationFactory to delegate notification building,
     * then sends it.
     *
     * @param upaType type of monitoring (man_down, no_movement or other)
     */
    fun showPersistentNotification(upaType: String) {
        val notification = notificationFactory.buildPersistentNotification(upaType)
        // Every upaType is sent under the same fixed ID.
        sendNotification(context, notification, UPA_PERSISTENT_NOTIFICATION_ID)
    }

    /**
     * Show no-license notification and trigger outputs (sound, vibration, LED).
     *
     * Delegates notification building to the injected [notificationFactory].
     */
    fun showNoLicenseNotification() {
        applyAlertOutputs(AlarmNotificationType.NO_LICENSE, NotificationConfiguration.NULL_OBJECT)
        val notification = notificationFactory.createNotificationBuilder(
            AlarmNotificationType.NO_LICENSE,
            NotificationConfiguration.NULL_OBJECT,
        ).build()
        // No ID is passed here, unlike the other two send calls.
        sendNoLicenseNotification(context, notification)
    }

    /**
     * Apply alert outputs (LED, vibration, sound) for a notification type.
     *
     * NULL_OBJECT path always triggers all three outputs.
     * Otherwise uses config.hasLed / hasVibrator / hasSound flags.
     */
    fun applyAlertOutputs(
        type: AlarmNotificationType,
        config: NotificationConfiguration,
    ) {
        // NULL_OBJECT ignores the hasLed, hasVibrator and hasSound flags and always fires the red
        // LED, a 1500 vibration and a sound.
        if (config == NotificationConfiguration.NULL_OBJECT) {
            ledIndicatorUtils.turnOnRedLed()
            vibratorUtils.vibrateDevice(1500)
            when (type) {
                // Here NO_NETWORK plays the error sound, while in the config path below it falls
                // to the else branch and plays the alert sound.
                AlarmNotificationType.NO_NETWORK,
                AlarmNotificationType.USER_NOT_LOGGED_IN,
                AlarmNotificationType.NO_CONFIGURATIONS,
                AlarmNotificationType.NO_LICENSE,
                -> soundUtils.playErrorSound()

                else -> soundUtils.playAlertSound()
            }
        } else {
            if (config.hasLed) {
                // Types not listed leave the LED unchanged.
                when (type) {
                    AlarmNotificationType.USER_NOT_LOGGED_IN,
                    AlarmNotificationType.NO_CONFIGURATIONS,
                    AlarmNotificationType.NO_LICENSE,
                    AlarmNotificationType.NO_NETWORK,
                    AlarmNotificationType.ALARM_TRIGGER_FAILED,
                    -> ledIndicatorUtils.turnOnRedLed()

                    AlarmNotificationType.ALARM_TRIGGER -> ledIndicatorUtils.turnOnOrangeLed()

                    else -> Unit
                }
            }
            if (config.hasVibrator) {
                when (type) {
                    AlarmNotificationType.USER_NOT_LOGGED_IN,
                    AlarmNotificationType.NO_CONFIGURATIONS,
                    AlarmNotificationType.NO_LICENSE,
                    AlarmNotificationType.NO_NETWORK,
                    AlarmNotificationType.ALARM_TRIGGER_FAILED,
                    AlarmNotificationType.NO_GPS,
                    -> vibratorUtils.vibrateDevice(1500)

                    // A triggered alarm vibrates for 500, shorter than the 1500 used for error
                    // states.
                    AlarmNotificationType.ALARM_TRIGGER -> vibratorUtils.vibrateDevice(500)

                    else -> Unit
                }
            }
            if (config.hasSound) {
                when (type) {
                    AlarmNotificationType.USER_NOT_LOGGED_IN,
                    AlarmNotificationType.NO_CONFIGURATIONS,
                    AlarmNotificationType.NO_LICENSE,
                    AlarmNotificationType.ALARM_TRIGGER_FAILED,
                    -> soundUtils.playErrorSound()

                    // Only these two types stay silent. Any type not listed here, including ones
                    // added later, plays the alert sound.
                    AlarmNotificationType.NO_GPS,
                    AlarmNotificationType.ALARM_TRIGGER_SUCCESS,
                    -> { /* no sound */ }

                    else -> soundUtils.playAlertSound()
                }
            }
        }
    }

    companion object {
        private const val TAG = "o.n"
        private const val UPA_PERSISTENT_NOTIFICATION_ID = 2005
    }

    fun showAlarmNotification(type: AlarmNotificationType, alarmId: Int, details: String?, config: NotificationConfiguration) =
        showNotification(type, alarmId, details, config)

    fun showNotification(type: AlarmNotificationType, config: NotificationConfiguration) = applyAlertOutputs(type, config)
}
