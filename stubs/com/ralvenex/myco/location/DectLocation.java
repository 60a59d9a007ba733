// Stand-in for the device maker's platform: Myco positioning. a DECT location beacon heard by the device.
package com.ralvenex.myco.location;

public final class DectLocation extends LocationItem {

    private final int locationId;

    public DectLocation(int locationId, long lastSeenTime) {
        super(lastSeenTime);
        this.locationId = locationId;
    }

    public int getLocationId() {
        return locationId;
    }

    @Override
    public String toString() {
        return "DectLocation{" + locationId + ", " + getLastSeenTime() + "}";
    }
}
