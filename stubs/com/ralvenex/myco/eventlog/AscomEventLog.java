// Stand-in for the device maker's platform: the device's event log. Each entry is printed with its
// level.
package com.ralvenex.myco.eventlog;

import android.content.Context;

public final class AscomEventLog {

    private static AscomEventLog instance;

    private AscomEventLog() {
    }

    public static synchronized AscomEventLog getInstance(Context context) {
        if (instance == null) {
            instance = new AscomEventLog();
        }
        return instance;
    }

    public void logEvent(String message) {
        write("event", message);
    }

    public void logInfo(String message) {
        write("info", message);
    }

    public void logWarning(String message) {
        write("warning", message);
    }

    public void logError(String message) {
        write("error", message);
    }

    public void log(int level, String message) {
        write("level " + level, message);
    }

    private void write(String level, String message) {
        System.out.println("[myco eventlog] " + level + ": " + message);
    }
}
