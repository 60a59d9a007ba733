// Stand-in for the device maker's platform: Myco positioning. a Wi-Fi access point seen by the device (id: its BSSID).
package com.ralvenex.myco.location;

public final class WifiAccessPoint extends LocationItem {

    private final String id;

    public WifiAccessPoint(String id, long lastSeenTime) {
        super(lastSeenTime);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "WifiAccessPoint{" + id + ", " + getLastSeenTime() + "}";
    }
}
