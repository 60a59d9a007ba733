package app.alarm3

/** The app's logger; its one implementation is [LoggerImpl]. */
interface Logger {
    fun log(message: String, tag: String)
    fun logWarning(message: String, tag: String?)
    fun logError(message: String, tag: String?)
    fun syncLogging()
}
