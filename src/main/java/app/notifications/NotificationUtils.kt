package app.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notification calls. */
object NotificationUtils {
    @JvmStatic
    fun cancel(context: Context, id: Int) = NotificationManagerCompat.from(context).cancel(id)
}
