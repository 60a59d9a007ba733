// Stand-in for the login app's content provider (authority com.ralvenex.unitecommonappservices.provider,
// and commonappservices.provider.example, which the app's PIN queries use). Paths and columns:
// - user: the "user" object of stubs/login-app.json (userName, id, callId, firstName, lastName,
//   user_show_notification_content, ...) plus sessionId and sessionToken, always "not_licensed";
//   no row while signed out
// - getMycoWifiMacAddress: mycoWifiMacAddress
// - getBleLocations: bleBeaconUUID, bleBeaconId, bleBeaconTime (now less "seenSecondsAgo"),
//   bleIsSpecialLocation
// - getCallSettings: callApi, callUri
// - getServer: url
// - userPin: userPin
// Read only. It prints each query and its row count.
package com.ralvenex.unitecommonservicesapp.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvenex.unitecommonservicesapp.LoginApp;

import java.util.Map;

/**
 * Picks a result by the URI's last path segment alone, ignoring authority, projection, selection
 * and sort, and reads the JSON that LoginApp.start last loaded. Single-value paths give one row
 * with the value as a string; object rows keep numbers as numbers and other primitives as strings.
 * A signed-out user cursor keeps its columns but has no row; an unknown path gives null.
 */
public class CommonAppServicesProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        JsonObject data = LoginApp.data();
        MatrixCursor cursor;
        switch (String.valueOf(uri.getLastPathSegment())) {
            case "user":
                JsonObject user = data.getAsJsonObject("user").deepCopy();
                user.addProperty("sessionId", LoginApp.SESSION_ID);
                user.addProperty("sessionToken", LoginApp.SESSION_ID);
                cursor = new MatrixCursor(user.keySet().toArray(new String[0]));
                if (LoginApp.isLoggedIn()) {
                    add(cursor, user);
                }
                break;
            case "getMycoWifiMacAddress":
                cursor = single("mycoWifiMacAddress", data.get("mycoWifiMacAddress"));
                break;
            case "getBleLocations":
                cursor = new MatrixCursor(new String[]{"bleBeaconUUID", "bleBeaconId", "bleBeaconTime", "bleIsSpecialLocation"});
                for (JsonElement element : data.getAsJsonArray("bleLocations")) {
                    JsonObject beacon = element.getAsJsonObject();
                    cursor.addRow(new Object[]{beacon.get("bleBeaconUUID").getAsString(), beacon.get("bleBeaconId").getAsString(),
                            System.currentTimeMillis() - beacon.get("seenSecondsAgo").getAsLong() * 1000,
                            beacon.get("bleIsSpecialLocation").getAsString()});
                }
                break;
            case "getCallSettings":
                JsonObject settings = data.getAsJsonObject("callSettings");
                cursor = new MatrixCursor(settings.keySet().toArray(new String[0]));
                add(cursor, settings);
                break;
            case "getServer":
                cursor = single("url", data.get("server"));
                break;
            case "userPin":
                cursor = single("userPin", data.get("userPin"));
                break;
            default:
                System.out.println("[login app provider] query " + uri + ": unknown path");
                return null;
        }
        System.out.println("[login app provider] query " + uri + ": " + cursor.getCount() + " row(s)");
        return cursor;
    }

    private static MatrixCursor single(String column, JsonElement value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{column});
        cursor.addRow(new Object[]{value.getAsString()});
        return cursor;
    }

    private static void add(MatrixCursor cursor, JsonObject row) {
        MatrixCursor.RowBuilder builder = cursor.newRow();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            builder.add(e.getKey(), e.getValue().getAsJsonPrimitive().isNumber() ? e.getValue().getAsNumber() : e.getValue().getAsString());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println("[login app provider] insert " + uri + " refused (read only)");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        System.out.println("[login app provider] delete " + uri + " refused (read only)");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        System.out.println("[login app provider] update " + uri + " refused (read only)");
        return 0;
    }
}
