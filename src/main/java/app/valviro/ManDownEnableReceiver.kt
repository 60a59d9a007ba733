package app.valviro

import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider
import app.alarm3.CommonUtilsImpl

class ManDownEnableReceiver(val monitor: ValviRoMonitor) : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        // This must be set before onManDownEnabled, which dereferences monitor.movementManager
        // with !!.
        monitor.movementManager = movementManager

        monitor.onManDownEnabled(movementManager.enableManDown())

        (monitor.alarmScheduler as CommonUtilsImpl).acquireWakeLock("personalAlarm:detectionMDWakeLock")

    }

    override fun onNotSupported() {
    }
}
