// Stand-in for the device maker's platform: movement detection (man down / no movement).
// Devices with movement detection have the system feature "com.ralvenex.hardware.movement"; on
// others the receiver gets onNotSupported(). The platform's detection events reach the app as
// broadcasts that MovementListener turns into callbacks:
//   com.ralvenex.myco.movement.action.MAN_DOWN      -> onManDown (while man down is enabled)
//   com.ralvenex.myco.movement.action.MAN_UP        -> onManUp (while man down is enabled)
//   com.ralvenex.myco.movement.action.NO_MOVEMENT   -> onNoMovement (while no movement is enabled)
//   com.ralvenex.myco.movement.action.MOVEMENT      -> onMovement (while no movement is enabled)
// Each event also sets what MovementManager reports as triggered (man down until man up, no
// movement until movement). It prints what it receives.
package com.ralvenex.myco.movement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MovementManagerProvider {

    static final MovementManager manager = new MovementManager();

    public interface MovementManagerReceiver {
        void onReceiveMovementManager(MovementManager movementManager);

        void onNotSupported();
    }

    private MovementManagerProvider() {
    }

    /** Answers on the main thread, as the platform's binding does. */
    public static void getMovementManager(Context context, MovementManagerReceiver receiver) {
        boolean supported = context.getPackageManager().hasSystemFeature("com.ralvenex.hardware.movement");
        System.out.println("[myco movement] getMovementManager: " + (supported ? "supported" : "not supported"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (supported) {
                receiver.onReceiveMovementManager(manager);
            } else {
                receiver.onNotSupported();
            }
        });
    }
}
