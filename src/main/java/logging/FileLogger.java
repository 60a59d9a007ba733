/*
 * Holds logging settings in public fields and, on initialize, turns them into a FileLogTree that
 * becomes the only Timber tree. It also stores the started flag in the default shared preferences.
 * The path, logLevel and append fields must be set before initialize is called.
 */
package logging;

import android.content.Context;

import androidx.preference.PreferenceManager;

import logging2.FileLogTree;
import timber.log.Timber;

public final class FileLogger {

    public static FileLogger instance;

    public String path;
    public int logLevel;
    public boolean started;
    public boolean append;
    public FileLogTree writer;

    // Replaces all planted log trees with a new file tree and records the started state.
    public final void initialize(Context context) {
        // Removing every tree first means a second initialize call replaces the earlier file tree
        // instead of adding one more, which would write each message twice.
        Timber.uprootAll();
        // Current field values are handed over here, so changing logLevel, append or path later
        // does not affect a writer already planted.
        writer = new FileLogTree(context, logLevel, append, path);
        Timber.plant(writer);
        started = true;
        // apply() writes the flag in the background, so the preference may lag the in-memory
        // started field briefly.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("is_started", started)
                .apply();

        // Logged only after plant, so this message reaches the new file tree if logLevel lets
        // debug messages through.
        Timber.d("AcmeTracer initialized");
    }
}
