/*
 * Lists integer codes for location source types, each repeated on a Companion singleton reachable
 * through companion. The codes are sparse (2, 3, 4, 8, 14, 15), so compare them by value rather
 * than using them as array indexes.
 */
package com.ralvenex.personalalarm.network.model;

public interface AlarmLocationType {
    int BLE_LOCATION_TYPE = 15;
    int DECT_BASE_STATION = 3;
    int DECT_LOCATION_TYPE = 4;
    int GPS_LOCATION_TYPE = 14;
    int IR_LOCATION_TYPE = 2;
    int WIFI_LOCATION_TYPE = 8;

    /**
     * Gives access to the single Companion object, whose constructor is private.
     */
    public static final Companion companion = Companion.$$INSTANCE;

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final int BLE_LOCATION_TYPE = 15;
        public static final int DECT_BASE_STATION = 3;
        public static final int DECT_LOCATION_TYPE = 4;
        public static final int GPS_LOCATION_TYPE = 14;
        public static final int IR_LOCATION_TYPE = 2;
        public static final int WIFI_LOCATION_TYPE = 8;

        private Companion() {
        }
    }
}
