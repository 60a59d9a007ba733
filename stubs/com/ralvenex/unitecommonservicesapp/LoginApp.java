// Stand-in for the login app (com.ralvenex.unitecommonservicesapp): the sign-in service and licence
// authority the personal-alarm app depends on. Its user, server, PIN, MAC, beacons and call settings
// come from a data file (stubs/login-app.json; "{port}" in it becomes the alarm server stand-in's
// port). It never hands out a licensed session: the session id is always "not_licensed".
// - login: sends ...user_logIn (extras axess, sessionId, testEnvironment, extra_gps_included)
// - logout: sends ...user_logged_out
// - messageReceived: forwards a message from the alarm server as ...message_received (extra
//   ...message_details)
// Broadcasts go explicitly to the packages under "apps". It prints what it sends.
package com.ralvenex.unitecommonservicesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LoginApp {

    public static final String PACKAGE = "com.ralvenex.unitecommonservicesapp";
    /** The licence rule: this login app licenses no one. */
    public static final String SESSION_ID = "not_licensed";

    private static Context context;
    private static JsonObject data = new JsonObject();
    private static boolean loggedIn;

    private LoginApp() {
    }

    public static void start(Context appContext, File dataFile, int serverPort) throws Exception {
        context = appContext.getApplicationContext();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{port}", String.valueOf(serverPort))).getAsJsonObject();
        loggedIn = data.get("loggedIn").getAsBoolean();
        System.out.println("[login app] started: user " + data.getAsJsonObject("user").get("userName").getAsString()
                + (loggedIn ? " signed in" : " signed out") + ", server " + data.get("server").getAsString());
    }

    public static JsonObject data() {
        return data;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void login() {
        loggedIn = true;
        Intent intent = new Intent(PACKAGE + ".user_logIn")
                .putExtra("axess", data.get("server").getAsString())
                .putExtra("sessionId", SESSION_ID)
                .putExtra("testEnvironment", data.get("testEnvironment").getAsBoolean())
                .putExtra("extra_gps_included", data.get("gpsIncluded").getAsBoolean());
        send(intent, "axess=" + intent.getStringExtra("axess") + " sessionId=" + SESSION_ID);
    }

    public static void logout() {
        loggedIn = false;
        send(new Intent(PACKAGE + ".user_logged_out"), "");
    }

    /** Called from the alarm server's thread: the broadcast is sent on the main thread. */
    public static void messageReceived(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                send(new Intent(PACKAGE + ".message_received").putExtra(PACKAGE + ".message_details", message), message));
    }

    private static void send(Intent intent, String what) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            context.sendBroadcast(new Intent(intent).setPackage(app.getAsString()));
            System.out.println("[login app] sent " + intent.getAction() + " to " + app.getAsString() + (what.isEmpty() ? "" : " " + what));
        }
    }
}
