/*
 * Checks that the app's dependency graph is one shared instance. Its accessors, its providers and
 * the members of a newly made broadcast receiver hand out the same objects, and a second
 * initialize keeps the graph built first.
 */
package app.di

import com.ralvenex.personalalarm.receiver.MFBBroadcastReceiver
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppComponentProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun graphHandsEveryUserTheSameSharedPart() {
        AppComponentProvider.initialize(app)
        val component = AppComponentProvider.getAppComponent()
        assertSame(component, AppComponentProvider.component())
        // One storage object serves as the preference store and as the configuration storage.
        assertSame(component.alarmStorage(), component.createPreferenceStore())
        assertSame(component.alarmStorage(), component.alarmConfigurationStorage())
        assertSame(component.dateUtils(), component.createDateUtils())
        assertSame(component.localBroadcastManager(), component.localBroadcastManagerWrapper())
        assertSame(component.createVibrationHelper(), component.vibratorUtilsProvider.get())
        // A receiver made with its plain constructor must already hold the graph's shared
        // instances.
        val receiver = MFBBroadcastReceiver()
        assertSame(component.valviRoProvider.get(), receiver.valviroManager)
        assertSame(component.commonUtilsProvider.get(), receiver.commonUtils)
        assertSame(component.loggerProvider.get(), receiver.logger)
    }

    @Test
    fun secondInitializeKeepsTheFirstGraph() {
        AppComponentProvider.initialize(app)
        val first = AppComponentProvider.getComponent()
        // Initializing again must not replace the graph.
        AppComponentProvider.initialize(app)
        assertSame(first, AppComponentProvider.getAppComponent())
    }
}
