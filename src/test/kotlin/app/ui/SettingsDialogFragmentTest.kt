/*
 * Drives the settings dialog inside a resumed FragmentActivity and checks what saving does when
 * the log-size seek bar is at 1. The save should change FileLogger's level from 64 to 256, start
 * the file log, and route Timber output into the log file under the external files directory.
 * External storage is marked mounted and FileLogger.instance is replaced before the dialog exists,
 * so the save acts on this fresh logger.
 */
package app.ui

import android.content.DialogInterface
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ralvenex.personalalarm.R
import logging.FileLogger
import logging.LogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsDialogFragmentTest {

    @Test
    fun saveStartsTheFileLogWithTheChosenSize() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        FileLogger.instance = FileLogger().apply { logLevel = 64; path = "" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = SettingsDialogFragment()
        fragment.show(activity.supportFragmentManager, "settings")
        // Running the main looper commits the show transaction, so the binding and the dialog
        // exist before they are touched.
        shadowOf(activity.mainLooper).idle()

        fragment.binding.logFileSizeSeekBar.progress = 1
        (fragment.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        // Logged only after the save, so finding it in the file shows that the save planted a
        // Timber tree that writes to the file.
        Timber.i("after save")

        assertEquals(256, FileLogger.instance.logLevel)
        assertTrue(FileLogger.instance.started)
        val log = File(activity.getExternalFilesDir(null), LogHelper.name).readText()
        assertTrue(log.contains("AcmeTracer initialized"))
        assertTrue(log.contains("after save"))
        // Removes the planted trees so later tests do not keep writing into this log file.
        Timber.uprootAll()
    }
}
