/*
 * Handles a delayed man-down or no-movement timeout broadcast. The "delayed_notif_extra" string
 * chooses the kind of timeout. A wake lock named for that kind is acquired, and then the matching
 * ValviRoMonitor timeout handler is called with -1 and true.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm3.CommonUtilsImpl
import app.valviro.ValviRoMonitor
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import javax.inject.Inject

class ValviroDelayedBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    init {
        with(UnitePersonalAlarmApp.appComponent) {
            inject(this@ValviroDelayedBroadcastReceiver)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only the exact value "man_down" takes the man-down path. Any other value, or a missing
        // extra, goes to the no-movement path.
        if (intent!!.getStringExtra("delayed_notif_extra") == "man_down") {
            commonUtils.acquireWakeLock("personalAlarm:detectionMDWakeLock")
            valviroManager.onManDownTimeout(-1, true)
        } else {
            commonUtils.acquireWakeLock("personalAlarm:detectionNMWakeLock")
            valviroManager.onNoMovementTimeout(-1, true)
        }
    }
}
