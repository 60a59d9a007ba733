/*
 * Reads rows from one content provider authority, each method querying its own path and closing
 * the cursor and client before it returns. getUser builds a User from the first row,
 * getMycoWifiMacAddress returns one column of the first row, and getBleLocations turns every row
 * into a Beacon. When no client can be acquired or no row comes back, they fall back to null, an
 * empty string and an empty list respectively. Exceptions are printed and then rethrown to the
 * caller.
 */
package app.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.ralvenex.uniteidentityprovider.models.Beacon;
import com.ralvenex.uniteidentityprovider.models.User;

import java.util.ArrayList;

public abstract class UniteProviderQueries {
    /**
     * Uses only the first row, filling sessionId on the new User from it; returns null if the
     * client, cursor or first row is unavailable.
     */
    public static User getUser(Context context) throws RemoteException {
        Uri uri = Uri.parse("content://com.ralvenex.unitecommonappservices.provider/".concat("user"));
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        if (client != null) {
            Cursor cursor = null;
            try {
                // Null projection, selection and arguments ask for all columns of all rows; the
                // sort order is left empty.
                cursor = client.query(uri, null, null, null, "");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        User user = new User();
                        cursor.getString(cursor.getColumnIndex("userName"));
                        cursor.getInt(cursor.getColumnIndex("id"));
                        cursor.getString(cursor.getColumnIndex("callId"));
                        user.sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
                        cursor.getString(cursor.getColumnIndex("sessionToken"));
                        cursor.getString(cursor.getColumnIndex("firstName"));
                        cursor.getString(cursor.getColumnIndex("lastName"));
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("user_show_notification_content")));
                        // getColumnIndex returns -1 for a column the provider does not supply, so
                        // this optional column is read only when it is present.
                        if (cursor.getColumnIndex("userMessagingCapabilities") != -1) {
                            cursor.getString(cursor.getColumnIndex("userMessagingCapabilities"));
                        }
                        cursor.close();
                        client.close();
                        return user;
                    }
                    cursor.close();
                }
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Closing again is harmless; this also closes both when a read throws.
                if (cursor != null) {
                    cursor.close();
                }
                client.close();
            }
        }
        // Reached when acquireContentProviderClient gives null, the query gives a null cursor, or
        // the cursor has no rows.
        return null;
    }

    /**
     * Reads mycoWifiMacAddress from the first row; any further rows are ignored.
     */
    public static String getMycoWifiMacAddress(Context context) throws RemoteException {
        Uri uri = Uri.parse("content://com.ralvenex.unitecommonappservices.provider/".concat("getMycoWifiMacAddress"));
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        Cursor cursor = null;
        try {
            if (client != null) {
                cursor = client.query(uri, null, null, null, "");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String mycoWifiMacAddress = cursor.getString(cursor.getColumnIndex("mycoWifiMacAddress"));
                        cursor.close();
                        client.close();
                        return mycoWifiMacAddress;
                    }
                    cursor.close();
                }
                client.close();
            }
            // Returns an empty string rather than null when no client, cursor or row is available.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Here the client is null-checked because this finally block also runs when
            // acquisition returned null.
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Returns a raw ArrayList of Beacon, one per row in cursor order; it is empty rather than null
     * when nothing is found.
     */
    public static ArrayList getBleLocations(Context context) throws RemoteException {
        Uri uri = Uri.parse("content://com.ralvenex.unitecommonappservices.provider/".concat("getBleLocations"));
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        Cursor cursor = null;
        try {
            ArrayList arrayList = new ArrayList();
            if (client != null) {
                cursor = client.query(uri, null, null, null, "");
                if (cursor != null) {
                    // moveToFirst already positions the first row, so the do-while processes it
                    // before moveToNext advances, stopping when moveToNext returns false.
                    if (cursor.moveToFirst()) {
                        do {
                            String uuid = cursor.getString(cursor.getColumnIndex("bleBeaconUUID"));
                            String beaconId = cursor.getString(cursor.getColumnIndex("bleBeaconId"));
                            // seconds elapsed since the stored beacon timestamp
                            int intValue = Long.valueOf((System.currentTimeMillis() - cursor.getLong(cursor.getColumnIndex("bleBeaconTime"))) / 1000).intValue();
                            boolean equalsIgnoreCase = cursor.getString(cursor.getColumnIndex("bleIsSpecialLocation")).equalsIgnoreCase("true");
                            // time is whole seconds truncated toward zero; a row stored at 940,000
                            // ms read at 1,000,500 ms gives 60,500 / 1000 = 60, and a stored time
                            // later than now gives a negative count. specialLocation is true for
                            // "true" in any letter case, such as "TRUE", and false for any other
                            // text.
                            Beacon beacon = new Beacon();
                            beacon.uuid = uuid;
                            beacon.beaconId = beaconId;
                            beacon.time = intValue;
                            beacon.specialLocation = equalsIgnoreCase;
                            arrayList.add(beacon);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                client.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (client != null) {
                client.close();
            }
        }
    }
}
