/*
 * Formats one log line as a timestamp, a level prefix looked up by Android log priority, the tag
 * and the message, ended by a newline; when a throwable is given, " - " and its localized message
 * are appended after that newline.
 */
package app.log

import android.util.Log
import android.util.SparseArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AppLogger {
    /**
     * Maps Android log priorities to short prefixes; it is filled once in init and only read
     * afterwards.
     */
    val levelPrefixes = SparseArray<String>()

    init {
        levelPrefixes.put(Log.VERBOSE, "V/")
        levelPrefixes.put(Log.DEBUG, "D/")
        levelPrefixes.put(Log.INFO, "I/")
        levelPrefixes.put(Log.WARN, "W/")
        levelPrefixes.put(Log.ERROR, "E/")
        levelPrefixes.put(Log.ASSERT, "WTF/")
    }

    fun formatLogLine(level: Int, tag: String?, e: Throwable?, message: String): String {
        val builder = StringBuilder()
        // Priorities outside the six registered ones get no prefix, and a null tag becomes empty.
        val levelPrefix = levelPrefixes.get(level) ?: ""
        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = System.currentTimeMillis()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US).format(timeCalendar.time)

        val logMessage = StringBuilder()
            .append(time).append(' ')
            .append(levelPrefix)
            .append(tag ?: "").append(": ")
            .append(message).append('\n')
            .toString()

        builder.append(logMessage)

        if (e != null) {
            builder.append(" - ")
            builder.append(e.localizedMessage)
        }

        return builder.toString()
    }
}
