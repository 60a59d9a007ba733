/*
 * Dismisses a posted notification when this broadcast arrives. It reads the int id from the
 * NOTIFICATION_ID extra and passes it to the injected NotificationManager's cancel.
 */
package com.ralvenex.personalalarm.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import javax.inject.Inject

class ClearNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var notificationManager: NotificationManager

    companion object {
        const val NOTIFICATION_ID = "notification_id"
    }

    init {
        UnitePersonalAlarmApp.appComponent.inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // If the sender omits the extra, the id defaults to 0, so cancel targets the notification
        // posted with id 0.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
        notificationManager.cancel(notificationId)
    }
}
