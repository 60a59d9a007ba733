package app.alarm3

/** The app's logger; its one implementation is [Logger3]. */
interface Logger2 {
    fun log(message: String, tag: String)
    fun logWarning(message: String, tag: String?)
    fun logError(message: String, tag: String?)
    fun syncLogging()
}
