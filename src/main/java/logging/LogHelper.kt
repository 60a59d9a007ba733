package logging

import timber.log.Timber

/**
 * Log-file names and the static logging calls, onto Timber (as [FileLogger] plants it). The
 * logger argument of the calls names the caller's logger; the line goes to Timber's trees.
 */
object LogHelper {
    /** "PersonalAlarm-<device id>", set by the app start; crash logs and log zips are named by it. */
    var prefix = "PersonalAlarm"

    /** The file the log is written to (a .txt, so that the upload zips it). */
    var name = "log.txt"

    @JvmStatic
    fun log(logger: Any?, message: String) = Timber.d(message)

    @JvmStatic
    fun write(logger: Any?, message: String) = Timber.d(message)

    @JvmStatic
    fun logInfo(logger: Any?, message: String) = Timber.i(message)

    @JvmStatic
    fun info(logger: Any?, message: String) = Timber.i(message)

    @JvmStatic
    fun logWarning(logger: Any?, message: String) = Timber.w(message)

    @JvmStatic
    fun error(logger: Any?, message: String) = Timber.e(message)

    @JvmStatic
    fun logError(logger: Any?, message: String) = Timber.e(message)
}
