package app.notifications

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notification calls. */
object NotificationUtils {
    @JvmStatic
    fun cancel(context: Context, id: Int) = NotificationManagerCompat.from(context).cancel(id)

    @JvmStatic
    fun sendNotification(context: Context, notification: Notification, id: Int) =
        NotificationManagerCompat.from(context).notify(id, notification)

    /**
     * The notice that an alarm could not be sent (no licence, no network), under one id: 1001,
     * which is cleared when the network comes back (guess: the id is not in the code).
     */
    @JvmStatic
    fun sendNoLicenseNotification(context: Context, notification: Notification) = sendNotification(context, notification, 1001)
}
