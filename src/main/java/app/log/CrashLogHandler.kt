/*
 * Writes an uncaught throwable's stack trace to a timestamped text file in the app's external
 * files directory, then passes the throwable on to the handler that was the default when this
 * object was built.
 */
package app.log

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import logging.LogHelper

class CrashLogHandler(context: Context) : Thread.UncaughtExceptionHandler {

    val logDir: File? = context.getExternalFilesDir(null)
    /**
     * Captured at construction, before this object is installed as the default, so the earlier
     * handler can still be reached afterwards.
     */
    val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {

        val stackTraceWriter = StringWriter()
        val printWriter = PrintWriter(stackTraceWriter)
        e.printStackTrace(printWriter)
        val stacktrace = stackTraceWriter.toString()
        printWriter.close()

        // getExternalFilesDir can return null when shared storage is unavailable; then no file is
        // written, but the throwable is still forwarded below.
        logDir?.let { dir ->
            try {
                val timestamp = DateFormat.format(
                    "yyyy.MM.dd-HH.mm.ss", Calendar.getInstance().time
                )
                // The timestamp has one-second resolution, so two crashes in the same second share
                // a name and the later FileWriter overwrites the earlier file.
                val fileName = LogHelper.prefix + "-crash-log-" + timestamp + ".txt"
                val reportFile = File(dir, fileName)

                val writer = FileWriter(reportFile)
                try {
                    writer.append(stacktrace)
                    writer.flush()
                } finally {
                    writer.close()
                }

            } catch (exception: Exception) {
                // Any failure while creating or writing the file is only logged, so the default
                // handler below still runs.
                Log.e("ExceptionHandler", exception.message ?: exception.toString())
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e)
        } else {
            Log.w("ExceptionHandler", "Default uncaught exception handler is null")
        }
    }
}
