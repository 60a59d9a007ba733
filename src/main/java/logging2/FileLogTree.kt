package logging2

import timber.log.Timber

import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit

import okhttp3.MediaType.Companion.toMediaType

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.format.DateFormat
import android.util.Log

import app.log.AppLogger

import com.ralvenex.myco.eventlog.AscomEventLog

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import api.UploadApi

import logging.LogHelper

/**
 * A File log that stores the data in a log file and keeps the log file under the configured maxSize.
 */
class FileLogTree(context: Context, val maxSizeKb: Int, var debugEnabled: Boolean, val uploadUrl: String) : Timber.Tree() {
    var context: Context = context
    val appContext: Context = context

    /**
     * Logcat output happens only when debugEnabled is set, and the file write only when external
     * storage is mounted. A message under 4000 chars goes to logcat as one entry. A failed file
     * write is reported to logcat alone, so it never comes back to the same file.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (debugEnabled) {
            if (message.length < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, message)
                } else {
                    Log.println(priority, tag, message)
                }
            } else {
                // Split by line, then make sure each part fits into the maximum length of a log entry
                var i = 0
                val length = message.length
                while (i < length) {
                    // Each line of the message becomes its own entry, and a line longer than 4000
                    // chars is cut into pieces. For example, a 9000-char line with no '\n' gives
                    // parts of 4000, 4000 and 1000.
                    var newline = message.indexOf('\n', i)
                    if (newline == -1) {
                        newline = length
                    }
                    // do-while runs at least once, so an empty line between two '\n' is still
                    // logged as an empty entry.
                    do {
                        val end = Math.min(newline, i + 4000)
                        val part = message.substring(i, end)
                        if (priority == Log.ASSERT) {
                            Log.wtf(tag, part)
                        } else {
                            Log.println(priority, tag, part)
                        }
                        i = end
                    } while (i < newline)
                    // Steps past the '\n' so it is never part of any entry.
                    i++
                }
            }
        }

        //if the device is a myco we also log in its event log
        val deviceModel = Build.MODEL

        // Matches by substring, so any model name containing either text qualifies. Priorities not
        // listed below, such as VERBOSE, are not forwarded.
        if (deviceModel.contains("Myco 3") || deviceModel.contains("Myco 4")) {
            val messageToLog = AppLogger.formatLogLine(priority, tag, t, message)
            when (priority) {
                Log.DEBUG -> AscomEventLog.getInstance(context).logEvent(messageToLog)
                Log.INFO -> AscomEventLog.getInstance(context).logInfo(messageToLog)
                Log.WARN -> AscomEventLog.getInstance(context).logWarning(messageToLog)
                Log.ERROR -> AscomEventLog.getInstance(context).logError(messageToLog)
                Log.ASSERT -> AscomEventLog.getInstance(context).log(1, messageToLog)
            }
        }

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val logFileName: String = LogHelper.name

            val logFile = File(appContext.getExternalFilesDir(null), logFileName)

            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            run {
                var sizeReduced = false
                // Check the file size and trim it if it is too big
                val fileSizeKb = logFile.length().div(1024).toInt()
                if (fileSizeKb >= maxSizeKb) {
                    // Remove a quarter from the beginning of the file
                    val raf = RandomAccessFile(logFile, "rw")
                    // For example, a 400 KB file is cut at 100 KB. The partial line there is
                    // skipped, so the kept data starts at a line boundary.
                    val startPos = raf.length() / 4
                    raf.seek(startPos)
                    // There is a chance to lose a log line here but this can only happen once when we reduce multiple lines
                    // It does not worth checking if we have a complete line here
                    raf.readLine()
                    // Move remaining lines
                    val bufferSize = 1024  // 1k
                    val buffer = ByteArray(bufferSize)
                    var readPos = raf.filePointer
                    var dest = 0L
                    // Start writing lines at beginning
                    while (true) {
                        // Reads and writes share one file pointer, so each one seeks first. dest
                        // never passes readPos, so bytes not yet read are never overwritten.
                        raf.seek(readPos)
                        val bytesRead: Int = raf.read(buffer)
                        if (-1 == bytesRead) {
                            break
                        }
                        readPos += bytesRead
                        raf.seek(dest)
                        raf.write(buffer, 0, bytesRead)
                        dest += bytesRead
                    }

                    // Truncate the file
                    raf.setLength(dest)

                    raf.close()

                    sizeReduced = true
                }

                // Write the log in the file
                FileOutputStream(logFile, true).use { fOut ->
                    val logLine = AppLogger.formatLogLine(priority, tag, t, message)
                    try {
                        if (sizeReduced) {
                            // The notice is written before the current message, so the file shows
                            // where the trim happened.
                            fOut.write(AppLogger.formatLogLine(Log.WARN, "", t, "The log file size set was reached. Removing the oldest quarter of the log file.").toByteArray())
                        }

                        fOut.write(logLine.toByteArray())
                        fOut.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Log.e(tag, "Caught exception when trying to write log in file: $e")
                    }
                }
            }
        }
    }

    /**
     * Zips every file in the app's external files directory whose name contains ".txt" and not
     * ".zip" into a timestamped archive. The new archive lands in that same directory but is
     * excluded by the ".zip" check. Any exception while zipping yields an empty name, which skips
     * the upload, as does an empty uploadUrl.
     */
    fun uploadLogs(fieldName: String) {
        val logZipFileName = try {
            val logZipFileName = "Logs-" + LogHelper.prefix + "-" + DateFormat.format("yyyy.MM.dd-HH.mm.ss", Calendar.getInstance().time) + ".zip"
            val logZip = File(appContext.getExternalFilesDir(null), logZipFileName)
            val fos = FileOutputStream(logZip)
            val zos = ZipOutputStream(BufferedOutputStream(fos))
            for (file in appContext.getExternalFilesDir(null)!!.listFiles()!!) {

                if (!(file.name.contains(".zip")) && file.name.contains(".txt")) {
                    val buffer = ByteArray(1024)
                    val fis = FileInputStream(file)
                    zos.putNextEntry(ZipEntry(file.name))

                    var bytesRead: Int
                    // read returns -1 at end of file, and the loop also stops on 0.
                    while (fis.read(buffer).also { bytesRead = it } > 0) {
                        zos.write(buffer, 0, bytesRead)
                    }

                    zos.closeEntry()
                    fis.close()
                }
            }
            zos.close()
            logZipFileName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        if (logZipFileName.isNotEmpty() && uploadUrl.isNotEmpty()) {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(uploadUrl)

            val serviceInterface = retrofitBuilder.build().create(UploadApi::class.java)

            val logZipFile = File(appContext.getExternalFilesDir(null), logZipFileName)

            // If parsing throws, the request body is built with a null media type.
            val mediaType = try {
                "application/zip".toMediaType()
            } catch (e: IllegalArgumentException) {
                null
            }

            val call = serviceInterface.upload(fieldName, logZipFileName, logZipFile.asRequestBody(mediaType))
            call.enqueue(UploadCallback(logZipFile))
        }
    }

}
