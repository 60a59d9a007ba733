package app.valviro

import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider
import app.alarm3.CommonUtilsImpl

class NoMovementEnableReceiver(val monitor: ValviRoMonitor) : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        // This must be set before onNoMovementEnabled, which dereferences monitor.movementManager
        // with !!.
        monitor.movementManager = movementManager

        monitor.onNoMovementEnabled(movementManager.enableNoMovement())

        (monitor.alarmScheduler as CommonUtilsImpl).acquireWakeLock("personalAlarm:detectionNMWakeLock")


    }

    override fun onNotSupported() {
    }
}
