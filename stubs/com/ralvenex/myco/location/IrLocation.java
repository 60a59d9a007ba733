// Stand-in for the device maker's platform: Myco positioning. an infrared location beacon heard by the device.
package com.ralvenex.myco.location;

public final class IrLocation extends LocationItem {

    private final int locationId;

    public IrLocation(int locationId, long lastSeenTime) {
        super(lastSeenTime);
        this.locationId = locationId;
    }

    public int getLocationId() {
        return locationId;
    }

    @Override
    public String toString() {
        return "IrLocation{" + locationId + ", " + getLastSeenTime() + "}";
    }
}
