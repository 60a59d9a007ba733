// Stand-in for the device maker's platform: Myco positioning. The common part of the entries of a
// LocationList: when the entry was last seen, in seconds before the lookup.
package com.ralvenex.myco.location;

public abstract class LocationItem {

    private final long lastSeenTime;

    LocationItem(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }
}
