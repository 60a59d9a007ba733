/*
 * Robolectric tests of file logging: a crash log followed by the earlier handler, trimming of an
 * oversized log file, and an upload of the zipped logs to a local alarm server stub. External
 * storage is reported mounted before each test, so the files directory exists.
 */
package app.log

import android.os.Environment
import android.os.Looper
import com.ralvenex.alarmserver.AlarmServer
import logging.LogHelper
import logging2.FileLogTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import timber.log.Timber
import java.io.File

/** The log file, the crash log and the log upload. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir get() = app.getExternalFilesDir(null)!!

    @Before
    fun mounted() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    @Test
    fun anUncaughtExceptionLeavesACrashLogThenThePreviousHandlerRuns() {
        var previous: Throwable? = null
        // Set before CrashLogHandler is built, so this is the earlier handler that must receive
        // the same exception after the log is written.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> previous = e }
        val crash = RuntimeException("forced")
        CrashLogHandler(app).uncaughtException(Thread.currentThread(), crash)
        // Exactly one crash log, named after LogHelper.prefix, must exist.
        val log = dir.listFiles()!!.single { it.name.startsWith(LogHelper.prefix + "-crash-log-") }
        assertTrue(log.readText().contains("RuntimeException: forced"))
        assertEquals(crash, previous)
    }

    @Test
    fun aLogFilePastItsSizeLosesItsOldestQuarter() {
        val file = File(dir, LogHelper.name)
        file.writeText((1..400).joinToString("") { "line %03d\n".format(it) })
        Timber.plant(FileLogTree(app, 3, false, ""))
        Timber.i("new line")
        Timber.uprootAll()
        val lines = file.readLines()
        assertEquals("line 102", lines.first())
        val added = file.readText().substringAfter("line 400\n")
        assertTrue(added.indexOf("The log file size set was reached") in 0 until added.indexOf("new line"))
    }

    @Test
    fun theUploadSendsTheZippedLogsToTheServer() {
        val server = AlarmServer(File("stubs/alarm-config.json"), File("stubs/alarm-server.properties")) {}
        try {
            File(dir, LogHelper.name).writeText("a log line\n")
            FileLogTree(app, 64, false, "http://127.0.0.1:${server.port}/").uploadLogs("not_licensed")
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s while a zip remains, idling the main looper so the upload
            // callback runs. The callback deletes the zip when the answer is successful.
            while (dir.listFiles()!!.any { it.name.endsWith(".zip") } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(server.uploads.single().startsWith("fileName=Logs-" + LogHelper.prefix))
        } finally {
            // Stops the server and uproots the tree even when an assertion fails, so nothing
            // carries over into other tests.
            server.stop()
            Timber.uprootAll()
        }
    }
}
