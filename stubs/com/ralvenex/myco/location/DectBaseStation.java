// Stand-in for the device maker's platform: Myco positioning. a DECT base station heard by the device (id: its RFPI).
package com.ralvenex.myco.location;

public final class DectBaseStation extends LocationItem {

    private final String id;

    public DectBaseStation(String id, long lastSeenTime) {
        super(lastSeenTime);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "DectBaseStation{" + id + ", " + getLastSeenTime() + "}";
    }
}
