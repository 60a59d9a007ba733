/*
 * Stores the delivered MovementManager on the monitor, passes the result of enabling man down to
 * onManDownEnabled, then takes a wake lock. On unsupported devices it does nothing.
 */
package app.valviro

import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider

class ManDownEnableReceiver(val monitor: ValviRoMonitor) : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        monitor.movementManager = movementManager

        monitor.onManDownEnabled(movementManager.enableManDown())

        monitor.commonUtils.acquireWakeLock("personalAlarm:detectionMDWakeLock")

    }

    override fun onNotSupported() {
    }
}
