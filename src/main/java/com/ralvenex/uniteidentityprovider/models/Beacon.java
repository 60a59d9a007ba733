/*
 * Holds a beacon's identifiers, a time value and a special-location flag, with a readable
 * toString.
 */
package com.ralvenex.uniteidentityprovider.models;

public class Beacon {
    public String uuid;
    public String beaconId;
    public int time;
    public boolean specialLocation;

    @Override
    public final String toString() {
        // Output looks like Beacon{UUID='a', id='b', time=5, isSpecialLocation=false}.
        return "Beacon{" +
                "UUID='" + uuid + '\'' +
                ", id='" + beaconId + '\'' +
                ", time=" + time +
                ", isSpecialLocation=" + specialLocation +
                '}';
    }
}
