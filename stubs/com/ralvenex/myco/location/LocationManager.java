// Stand-in for the device maker's platform: Myco positioning. This machine has no IR or DECT
// location hardware, so a lookup finds the Wi-Fi access point the device is connected to, if any.
// The callback is called exactly once, at once. It prints what it answers.
package com.ralvenex.myco.location;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class LocationManager {

    public interface Callback {
        void onLocations(LocationList locations);
    }

    private LocationManager() {
    }

    public static void getLocations(Context context, Callback callback) {
        LocationList locations = new LocationList();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // 02:00:00:00:00:00 is what Android reports when the BSSID is unknown or hidden.
        if (bssid != null && !"02:00:00:00:00:00".equals(bssid)) {
            locations.add(new WifiAccessPoint(bssid, 0));
        }
        System.out.println("[myco location] getLocations: " + locations);
        callback.onLocations(locations);
    }
}
