/*
 * Turns no movement detection off on the MovementManager it is handed; on unsupported devices it
 * does nothing.
 */
package app.valviro

import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider

class NoMovementDisableReceiver : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        movementManager.disableNoMovement()
    }

    override fun onNotSupported() {
    }
}
