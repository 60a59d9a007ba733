/*
 * Implements Logger by sending each message to Diagnostics under the given tag, at debug, warn,
 * error or info level. The short alias methods all end in those same calls. syncLogging
 * reconfigures LoggingSetup with its stored level and enabled flag plus the server URL from user
 * storage, so it has to run again whenever that URL changes, as after login or logout.
 */
package app.alarm3

import android.content.Context
import logging.Diagnostics
import app.di.AppComponentProvider
import app.logging.LoggingSetup
import app.preferences.ServerPreferences
import app.preferences.UserStorage
import javax.inject.Inject

class LoggerImpl @Inject constructor(
    private val appContext: Context,
    val userStorage: UserStorage
) : Logger {
    val context: Context get() = appContext

    /** Starts the file log (the app start calls it when a user is logged in). */
    fun startLogging() = AppComponentProvider.setLoggingEnabled(appContext, true)

    /**
     * Plain log messages go out at debug level, not info.
     */
    override fun log(message: String, tag: String) {
        Diagnostics.tag(tag).debug(message)
    }

    override fun logWarning(message: String, tag: String?) {
        Diagnostics.tag(tag).warn(message)
    }

    override fun logError(message: String, tag: String?) {
        Diagnostics.tag(tag).error(message)
    }

    fun info(message: String, tag: String?) = Diagnostics.tag(tag).info(message)

    fun debug(message: String, tag: String?) = Diagnostics.tag(tag).debug(message)

    fun d(message: String, tag: String?) = debug(message, tag)

    fun logDebug(message: String, tag: String?) = debug(message, tag)

    fun warn(message: String, tag: String?) = logWarning(message, tag)

    fun error(message: String, tag: String?) = logError(message, tag)

    /** After a login the server, and so the log host, may have changed. */
    fun flush() = syncLogging()

    override fun syncLogging() {
        // The cast requires the injected UserStorage to also be a ServerPreferences; otherwise it
        // throws ClassCastException.
        val host = (userStorage as ServerPreferences).axessServerUrl
        val (level, enabled) = LoggingSetup.loadConfig()
        LoggingSetup.configure(appContext, level, enabled, host)
    }
}
