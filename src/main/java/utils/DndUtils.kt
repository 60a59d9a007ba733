package utils

import android.app.NotificationManager
import android.content.Context

/**
 * Lets the warning phase be heard through do-not-disturb: enable keeps the current interruption
 * filter and lets everything through (where the app has policy access); disable restores it.
 */
class DndUtils(context: Context) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var savedFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN

    fun enableDnd() {
        if (!notificationManager.isNotificationPolicyAccessGranted) return
        savedFilter = notificationManager.currentInterruptionFilter
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
    }

    fun disableDnd() {
        if (savedFilter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN || !notificationManager.isNotificationPolicyAccessGranted) return
        notificationManager.setInterruptionFilter(savedFilter)
        savedFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN
    }

    fun restore() = disableDnd()
}
