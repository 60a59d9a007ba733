package app.logging

import android.content.Context
import app.di.AppComponentProvider
import logging.FileLogger

/** The file logger's settings: (size in KB, started); [configure] keeps the server as its path and restarts it when started. */
object LoggingSetup {
    fun loadConfig(): Pair<Int, Boolean> = Pair(FileLogger.instance.logLevel, FileLogger.instance.started)

    fun configure(context: Context, level: Int, enabled: Boolean, host: String) {
        FileLogger.instance.path = host
        if (enabled) AppComponentProvider.startLogging(context, level, FileLogger.instance.append, host)
    }
}
