// Stand-in for the device maker's platform: movement detection (see MovementManagerProvider).
// The detection timeouts are in seconds: man down 10, no movement 60.
package com.ralvenex.myco.movement;

/**
 * Listener broadcasts write the flags on the one provider instance; enable calls always return
 * true and both timeouts are fixed.
 */
public final class MovementManager {

    volatile boolean manDownEnabled;
    volatile boolean noMovementEnabled;
    volatile boolean manDownTriggered;
    volatile boolean noMovementTriggered;

    MovementManager() {
    }

    public boolean enableManDown() {
        System.out.println("[myco movement] enableManDown");
        manDownEnabled = true;
        return true;
    }

    public boolean enableNoMovement() {
        System.out.println("[myco movement] enableNoMovement");
        noMovementEnabled = true;
        return true;
    }

    public void disableManDown() {
        System.out.println("[myco movement] disableManDown");
        manDownEnabled = false;
    }

    public void disableNoMovement() {
        System.out.println("[myco movement] disableNoMovement");
        noMovementEnabled = false;
    }

    public boolean isManDownTriggered() {
        return manDownTriggered;
    }

    public boolean isNoMovementTriggered() {
        return noMovementTriggered;
    }

    public long getManDownDetectionTimeout() {
        return 10;
    }

    public long getNoMovementDetectionTimeout() {
        return 60;
    }
}
