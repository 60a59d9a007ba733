package logging

import timber.log.Timber

/** Log-file names and the static logging calls, onto Timber (as [FileLogger] plants it). */
object LogHelper {
    /** "PersonalAlarm-<device id>", set by the app start; crash logs and log zips are named by it. */
    var prefix = "PersonalAlarm"

    /** The file the log is written to (a .txt, so that the upload zips it). */
    var name = "log.txt"

    @JvmStatic
    fun logInfo(logger: Any?, message: String) = Timber.i(message)
}
