package app.di

import android.os.Environment
import logging.FileLogger
import logging.LogHelper
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppComponentProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun graphHandsEveryUserTheSameSharedPart() {
        AppComponentProvider.initialize(app)
        val component = AppComponentProvider.getAppComponent()
        assertSame(component, AppComponentProvider.component())
        assertSame(component.alarmStorage(), component.createPreferenceStore())
        assertSame(component.alarmStorage(), component.alarmConfigurationStorage())
        assertSame(component.dateUtils(), component.createDateUtils())
        assertSame(component.localBroadcastManager(), component.localBroadcastManagerWrapper())
        assertSame(component.createVibrationHelper(), component.vibratorUtilsProvider.get())
    }

    @Test
    fun secondInitializeKeepsTheFirstGraph() {
        AppComponentProvider.initialize(app)
        val first = AppComponentProvider.getComponent()
        AppComponentProvider.initialize(app)
        assertSame(first, AppComponentProvider.getAppComponent())
    }

    @Test
    fun startLoggingWritesTheFirstLineToTheLogFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        FileLogger.instance = FileLogger()
        AppComponentProvider.startLogging(app, 64, false, "")
        Timber.i("first line")
        val log = File(app.getExternalFilesDir(null), LogHelper.name)
        assertTrue(log.readText().contains("first line"))
        AppComponentProvider.resetLogging()
    }
}
