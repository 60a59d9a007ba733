/*
 * Declares the clock readings callers ask for: local time, UTC stamp, milliseconds.
 */
package app.alarm3

/** Implemented by [DateUtilsImpl]. */
interface DateUtils {
    fun getCurrentTime(): String
    fun getCurrentDateTimeUtc(): String
    fun getCurrentMillis(): Int
}
