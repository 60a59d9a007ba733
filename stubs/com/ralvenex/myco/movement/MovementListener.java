// Stand-in for the device maker's platform: movement detection events (actions listed in
// MovementManagerProvider). A subclass declared as a manifest receiver for these actions gets the
// callbacks.
package com.ralvenex.myco.movement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each recognised action sets its triggered flag on the shared manager even while that detection
 * is disabled, then calls back only if enabled; other actions, a null one included, change
 * nothing.
 */
public abstract class MovementListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MovementManager manager = MovementManagerProvider.manager;
        String action = String.valueOf(intent.getAction());
        System.out.println("[myco movement] " + action + " (man down " + (manager.manDownEnabled ? "on" : "off")
                + ", no movement " + (manager.noMovementEnabled ? "on" : "off") + ")");
        switch (action) {
            case "com.ralvenex.myco.movement.action.MAN_DOWN":
                manager.manDownTriggered = true;
                if (manager.manDownEnabled) onManDown(context);
                break;
            case "com.ralvenex.myco.movement.action.MAN_UP":
                manager.manDownTriggered = false;
                if (manager.manDownEnabled) onManUp(context);
                break;
            case "com.ralvenex.myco.movement.action.NO_MOVEMENT":
                manager.noMovementTriggered = true;
                if (manager.noMovementEnabled) onNoMovement(context);
                break;
            case "com.ralvenex.myco.movement.action.MOVEMENT":
                manager.noMovementTriggered = false;
                if (manager.noMovementEnabled) onMovement(context);
                break;
            default:
                break;
        }
    }

    public abstract void onMovement(Context context);

    public abstract void onNoMovement(Context context);

    public abstract void onManUp(Context context);

    public abstract void onManDown(Context context);
}
