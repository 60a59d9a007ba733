/*
 * Declares a single operation: registering a broadcast receiver for intents that match a filter.
 */
package app.alarm3

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** Implemented by [BroadcastSender]. */
interface LocalBroadcastManagerWrapper {
    fun registerReceiver(broadcastReceiver: BroadcastReceiver, filter: IntentFilter)
}
