/*
 * Maps each alarm notification type to the title text and drawable resource shown for it. Titles
 * for the three alarm states come from the optional configuration and become an empty string when
 * it or its text is null; the other listed states use fixed string resources. Both lookups end in
 * the same fallback: any unlisted type chooses by exact upaType match, otherwise the app name or
 * the default alarm icon.
 */
package app.alarm2

import android.content.Context
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration

/** Marks the builders of the app's notifications ([AlarmNotificationFactory]). */
interface NotificationProvider

/**
 * Title and large icon of each notification type: the alarm's own texts from its configuration,
 * fixed texts for the states. upaType (man_down / no_movement) picks the detection's text and icon.
 */
class NotificationResources(private val context: Context) {
    /**
     * Delegates unchanged to getIconResId, so both return the same drawable id for the same
     * arguments.
     */
    fun getIcon(type: AlarmNotificationType, config: NotificationConfiguration?, upaType: String?) = getIconResId(type, config, upaType)


    fun getTitle(type: AlarmNotificationType, config: NotificationConfiguration?, upaType: String?): String = when (type) {
        AlarmNotificationType.NO_LICENSE -> context.getString(R.string.tmjs_no_licence)
        AlarmNotificationType.NO_CONFIGURATIONS -> context.getString(R.string.tmjs_no_configuration)
        AlarmNotificationType.USER_NOT_LOGGED_IN -> context.getString(R.string.tmjs_not_logged_in)
        AlarmNotificationType.NO_NETWORK -> context.getString(R.string.no_network_title)
        AlarmNotificationType.NO_GPS -> context.getString(R.string.no_gps_title)
        // A timer alarm always gets the fixed timer text and ignores alarmText. With a null
        // config, isTimerAlarm == true is false and config?.alarmText is null, so the title is "".
        AlarmNotificationType.ALARM_TRIGGER -> if (config?.isTimerAlarm == true) context.getString(R.string.timer_alarm_text) else config?.alarmText ?: ""
        AlarmNotificationType.ALARM_TRIGGER_SUCCESS -> config?.alarmSuccessText ?: ""
        AlarmNotificationType.ALARM_TRIGGER_FAILED -> config?.alarmFailureText ?: ""
        // Playing and muted share one title, so the title alone does not tell them apart.
        AlarmNotificationType.ALS_PLAYING, AlarmNotificationType.ALS_MUTED -> context.getString(R.string.gui_als_title)
        else -> context.getString(if (upaType == "man_down") R.string.man_down else if (upaType == "no_movement") R.string.no_movement else R.string.app_name)
    }

    fun getIconResId(type: AlarmNotificationType, config: NotificationConfiguration?, upaType: String?): Int = when (type) {
        AlarmNotificationType.ALARM_TRIGGER -> if (config?.isTimerAlarm == true) R.drawable.ic_timer_black_24dp else R.drawable.ic_lone_worker_panic_notification
        AlarmNotificationType.ALARM_TRIGGER_SUCCESS -> R.drawable.acknowledge3_48
        // NO_GPS is not in this group, so its icon comes from the else branch; with a null upaType
        // it gets the default alarm icon.
        AlarmNotificationType.ALARM_TRIGGER_FAILED, AlarmNotificationType.NO_LICENSE, AlarmNotificationType.NO_CONFIGURATIONS,
        AlarmNotificationType.NO_NETWORK, AlarmNotificationType.USER_NOT_LOGGED_IN -> R.drawable.ic_notification_alarm_icon_red
        AlarmNotificationType.ALS_PLAYING, AlarmNotificationType.ALS_MUTED -> R.drawable.ic_als_siren
        else -> if (upaType == "man_down") R.drawable.stop_man_down_icon else if (upaType == "no_movement") R.drawable.stop_no_movement_icon else R.drawable.ic_notification_alarm_icon
    }
}
