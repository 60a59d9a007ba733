/*
 * Turns man down detection off on the MovementManager it is handed; on unsupported devices it does
 * nothing.
 */
package app.valviro

import com.ralvenex.myco.movement.MovementManager
import com.ralvenex.myco.movement.MovementManagerProvider

class ManDownDisableReceiver : MovementManagerProvider.MovementManagerReceiver {
    override fun onReceiveMovementManager(movementManager: MovementManager) {
        movementManager.disableManDown()
    }

    override fun onNotSupported() {
    }
}
