/*
 * Forwards receiver registration and removal to the LocalBroadcastManager it is given, so
 * receivers only see broadcasts sent within this app's process; manager exposes that same instance
 * for sending.
 */
package app.alarm3

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

public class BroadcastSender(
    val localBroadcastManager: LocalBroadcastManager
) : LocalBroadcastManagerWrapper {

    override fun registerReceiver(
        broadcastReceiver: BroadcastReceiver,
        filter: IntentFilter
    ) {
        localBroadcastManager.registerReceiver(broadcastReceiver, filter)
    }

    fun unregisterReceiver(broadcastReceiver: BroadcastReceiver) {
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    val manager get() = localBroadcastManager
}
