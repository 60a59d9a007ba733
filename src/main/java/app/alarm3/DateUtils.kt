package app.alarm3

/** Implemented by [DateUtils2]. */
interface DateUtils {
    fun getCurrentTime(): String
    fun getCurrentDateTimeUtc(): String
    fun getCurrentMillis(): Int
}
