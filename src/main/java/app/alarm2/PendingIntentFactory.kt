/*
 * Builds the PendingIntents attached to notifications: an action intent for selected alarm types
 * and a tap intent that opens the main screen. Each uses the current time from DateUtilsImpl as
 * its request code, so intents made at different moments don't replace one another under
 * FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE is set on each, because newer Android requires an explicit
 * mutability flag.
 */
package app.alarm2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.alarm3.CommonUtilsImpl
import app.alarm3.DateUtilsImpl
import com.ralvenex.personalalarm.activity.AlertDialogActivity
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.network.AlarmNotificationType

class PendingIntentFactory(
    val context: Context,
    val dateUtils: DateUtilsImpl,
    private val commonUtils: CommonUtilsImpl
) {
    // Intent for the notification's action, or null if the type has none
    fun createPendingIntent(notificationType: AlarmNotificationType): PendingIntent? {
        // Only USER_NOT_LOGGED_IN and BLUETOOTH_OFF yield an intent; every other type returns
        // null.
        var pendingIntent: PendingIntent? = null
        when (notificationType) {
            AlarmNotificationType.USER_NOT_LOGGED_IN -> {
                var userNotLoginIntent = commonUtils.loginIntent()
                // When commonUtils supplies no login intent, the alert dialog activity is opened
                // instead, with the type passed as an extra.
                if (userNotLoginIntent == null) {
                    userNotLoginIntent = Intent(context, AlertDialogActivity::class.java)
                    userNotLoginIntent.putExtra("ada.notificationType.key", AlarmNotificationType.USER_NOT_LOGGED_IN)
                }
                // NEW_TASK is needed because the activity starts from outside any task.
                userNotLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent = PendingIntent.getActivity(
                    context,
                    dateUtils.getCurrentMillis(),
                    userNotLoginIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            AlarmNotificationType.BLUETOOTH_OFF -> {
                val bluetoothOffRequestCode = dateUtils.getCurrentMillis()
                // Opens the system wireless settings rather than a Bluetooth-specific screen.
                val bluetoothOffIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                bluetoothOffIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent = PendingIntent.getActivity(
                    context,
                    bluetoothOffRequestCode,
                    bluetoothOffIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            else -> pendingIntent = null
        }
        return pendingIntent
    }

    // Opens MainActivity when a notification is tapped
    fun createMainIntent(): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP brings back an existing MainActivity instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return PendingIntent.getActivity(
            context,
            dateUtils.getCurrentMillis(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Same result as createMainIntent.
     */
    fun contentIntent() = createMainIntent()
}
