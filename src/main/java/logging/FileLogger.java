package logging;

import android.content.Context;

import androidx.preference.PreferenceManager;

import logging2.FileLogTree;

public final class FileLogger {

    public static FileLogger instance;

    public String path;
    public int logLevel;
    public boolean started;
    public boolean append;
    public FileLogTree writer;

    // Replaces all planted log trees with a new file tree and records the started state.
    public final void initialize(Context context) {
        A1.d.c();
        writer = new FileLogTree(context, logLevel, append, path);
        A1.d.a(writer);
        // started is set before the preference write, so the stored "is_started" is always true
        // after a successful call. apply() writes asynchronously and does not wait for the disk.
        started = true;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("is_started", started)
                .apply();

        A1.d.d.d("AcmeTracer initialized", new Object[0]);
    }
}
