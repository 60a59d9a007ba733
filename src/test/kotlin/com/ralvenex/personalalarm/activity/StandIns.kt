/*
 * Sets the shared preconditions for the activity tests. The login app is started from a JSON file
 * and logged in, and its provider is registered. Its login activity is made known to the package
 * manager, and the alarm configuration is stored in default preferences.
 */
package com.ralvenex.personalalarm.activity

import android.content.ComponentName
import android.content.pm.ProviderInfo
import androidx.preference.PreferenceManager
import com.ralvenex.unitecommonservicesapp.LoginApp
import com.ralvenex.unitecommonservicesapp.activities.LoginActivity
import com.ralvenex.unitecommonservicesapp.provider.CommonAppServicesProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The login app stand-in (signed in, session not_licensed) and the data file's configuration stored. */
fun loginAppAndConfiguration() {
    val app = RuntimeEnvironment.getApplication()
    host.startPhoneServices(app)
    LoginApp.start(app, File("stubs/login-app.json"), 0)
    LoginApp.login()
    Robolectric.buildContentProvider(CommonAppServicesProvider::class.java).create(ProviderInfo().apply {
        // Two authorities separated by a semicolon, so the same provider answers under both.
        authority = "com.ralvenex.unitecommonappservices.provider;commonappservices.provider.example"
        packageName = LoginApp.PACKAGE
    })
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(LoginApp.PACKAGE, LoginActivity::class.java.name))
    // commit writes synchronously, so the configuration is in place before any activity reads it.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("dus.alarmConfiguration.key", File("stubs/alarm-config.json").readText()).commit()
}
