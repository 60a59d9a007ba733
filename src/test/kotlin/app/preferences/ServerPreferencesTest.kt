/*
 * Checks that a session id of not_licensed read through the login app's content provider is handed
 * back by ServerPreferences but never written into the default shared preferences. The login app
 * is started from a JSON file and logged in, and its CommonAppServicesProvider is created under
 * the authority and package the helper resolves. Only then is ServerPreferences built, so the read
 * of userSessionId goes through that provider.
 */
package app.preferences

import android.content.Intent
import android.content.pm.ProviderInfo
import androidx.preference.PreferenceManager
import app.alarm3.CommonUtils
import app.alarm3.ContentProviderHelper
import com.ralvenex.unitecommonservicesapp.LoginApp
import com.ralvenex.unitecommonservicesapp.provider.CommonAppServicesProvider
import dagger.internal.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerPreferencesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unlicensedSessionFromTheLoginAppIsNotCached() {
        LoginApp.start(app, File("stubs/login-app.json"), 0)
        LoginApp.login()
        // Creating the provider with this authority and the login app's package registers it, so
        // ContentProviderHelper's queries under this authority reach it.
        Robolectric.buildContentProvider(CommonAppServicesProvider::class.java).create(ProviderInfo().apply {
            authority = "com.ralvenex.unitecommonappservices.provider"
            packageName = LoginApp.PACKAGE
        })
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // A CommonUtils whose scheduleAlarm does nothing, so any alarm scheduling triggered while
        // preferences are read is dropped.
        val commonUtils = object : CommonUtils {
            override fun scheduleAlarm(intent: Intent, requestCode: Int, timeInMillis: Long) {}
        }
        val serverPreferences = ServerPreferences(prefs, ContentProviderHelper(app, Provider { app }), commonUtils)

        assertEquals("not_licensed", serverPreferences.userSessionId)
        // The value came back yet the key is absent, so it was returned without being cached.
        assertFalse(prefs.contains("dus.userSessionId.key"))
    }
}
