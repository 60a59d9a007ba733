/*
 * Transparent host that turns the launch intent's notification type, alarm flag and time into
 * arguments for a NotificationDialogFragment and shows it, keeping at most one such dialog under
 * the shared tag.
 */
package com.ralvenex.personalalarm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvenex.personalalarm.network.AlarmNotificationType
import app.alarm.ui.NotificationDialogFragment

class AlertDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start creates the dialog. After recreation the fragment manager restores
        // the existing fragment, so a second copy is not shown.
        if (savedInstanceState == null) {
            // The type extra must be present, because casting a null extra to the non-null type
            // throws. The alarm flag defaults to true.
            val notificationType =
                intent.getSerializableExtra("ada.notificationType.key") as AlarmNotificationType
            val alarmType = intent.getBooleanExtra("ada.alarmType.key", true)
            val notificationTime = intent.getStringExtra("ada.notificationTime.key")

            val transaction = supportFragmentManager.beginTransaction()

            // Any fragment already under the tag is removed in the same transaction that shows the
            // new one.
            supportFragmentManager.findFragmentByTag("notification_details_dialog_fragment_tag")?.let { itF ->
                transaction.remove(itF)
            }

            NotificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("nddf.notificationType.key", notificationType)
                    putBoolean("nddf.alarmType.key", alarmType)
                    putString("nddf.notificationTime.key", notificationTime)
                }
            }.show(transaction, "notification_details_dialog_fragment_tag")
        }
    }
}
