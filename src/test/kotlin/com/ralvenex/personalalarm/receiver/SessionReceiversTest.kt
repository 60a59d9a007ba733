/*
 * Drives the app's broadcast receivers and its content provider the way Android delivers to them,
 * under Robolectric. deliver sends a broadcast limited to the app's package and then runs the main
 * looper, so receivers have acted before the asserts. LoginApp, started from a JSON file,
 * simulates the login app's login and logout. Tests check the preference keys for session, server
 * address and login timestamp. Tests also check the stored MAC address, cancelling a named
 * notification, the test-mode provider's session check and update, and the boot receiver's delayed
 * clearing of detection statuses. Each test writes the preferences it needs before it triggers
 * anything.
 */
package com.ralvenex.personalalarm.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.R
import com.ralvenex.uniteidentityprovider.ContentProviderException
import com.ralvenex.unitecommonservicesapp.LoginApp
import com.ralvenex.unitecommonservicesapp.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The jobs that follow the user, as Android delivers them (the login app licenses no one). */
@RunWith(RobolectricTestRunner::class)
class SessionReceiversTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same default preferences where the session, server address and statuses are written.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    private fun deliver(intent: Intent) {
        // setPackage keeps delivery inside this app. idleMainLooper then runs the queued onReceive
        // calls.
        app.sendBroadcast(intent.setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun loginStoresTheLoginAppsAnswerAndLogoutClearsIt() {
        // Stored detection statuses: a renewed login, which loads no configuration.
        prefs.edit().putInt("dus.manDownStatus.key", 0).putInt("dus.noMovementStatus.key", 0).apply()
        // The last argument, 0, is passed as LoginApp's port.
        LoginApp.start(app, File("stubs/login-app.json"), 0)
        LoginApp.login()
        ShadowLooper.idleMainLooper()

        // The login app's answer provides the session "not_licensed".
        assertEquals("not_licensed", prefs.getString("dus.userSessionId.key", null))
        assertEquals(LoginApp.data().get("server").asString, prefs.getString("dus.axessServerUrl.key", null))
        // A stored timestamp above 0 shows that the login was recorded.
        assertTrue(prefs.getLong("dus.loginTimestamp.key", 0) > 0)

        LoginApp.logout()
        ShadowLooper.idleMainLooper()
        // Logout removes the session key rather than storing an empty value.
        assertFalse(prefs.contains("dus.userSessionId.key"))
    }

    @Test
    fun removingTheLoginAppClearsTheSession() {
        // A session is stored first, so its removal can be seen.
        prefs.edit().putString("dus.userSessionId.key", LoginApp.SESSION_ID).apply()
        // Robolectric's manifest receivers match actions only, not the package: data.
        UninstallBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + LoginApp.PACKAGE)))
        assertFalse(prefs.contains("dus.userSessionId.key"))
    }

    @Test
    fun macReplyIsStoredForLaterAlarms() {
        // Example: the colon-separated "aa:bb:cc:dd:ee:ff" is stored hyphen-separated as
        // "aa-bb-cc-dd-ee-ff".
        deliver(Intent("com.ralvenex.intent.action.MAC_RESPONSE").putExtra("macAddress", "aa:bb:cc:dd:ee:ff"))
        assertEquals("aa-bb-cc-dd-ee-ff", AppComponentProvider.getAppComponent().userStorage().getMacAddress())
    }

    @Test
    fun clearNotificationCancelsTheNamedNotification() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // A channel is needed for notify on current Android versions, and the notification below
        // uses channel "c".
        manager.createNotificationChannel(NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW))
        manager.notify(5, NotificationCompat.Builder(app, "c").setSmallIcon(R.drawable.statusbar_notification_icon).build())
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // An explicit intent to ClearNotificationReceiver naming id 5, the notification posted
        // above.
        deliver(Intent(app, ClearNotificationReceiver::class.java).putExtra(ClearNotificationReceiver.NOTIFICATION_ID, 5))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test(expected = ContentProviderException::class)
    fun providerQueryWithoutSessionThrows() {
        // No session is stored, so the provider throws instead of answering.
        app.contentResolver.query(Uri.parse("content://com.ralvenex.personalalarm.provider/getTestModeStatus"), null, null, null, null)
    }

    @Test
    fun providerUpdateStoresTheTestModeAndTellsItsObservers() {
        // A session must be stored for the provider to accept the update.
        prefs.edit().putString("dus.userSessionId.key", LoginApp.SESSION_ID).apply()
        val uri = Uri.parse("content://com.ralvenex.personalalarm.provider/updateTestModeStatus")
        var told = false
        // With a null Handler, onChange runs without being posted, and it sets told when the
        // provider notifies this URI.
        app.contentResolver.registerContentObserver(uri, false, object : android.database.ContentObserver(null) {
            override fun onChange(selfChange: Boolean) { told = true }
        })

        // The update reports 1 changed row.
        assertEquals(1, app.contentResolver.update(uri, android.content.ContentValues().apply { put("testModeStatus", "1") }, null, null))
        ShadowLooper.idleMainLooper()

        assertTrue(told)
        // Reading the status back gives "1" in the first column of the first row.
        app.contentResolver.query(Uri.parse("content://com.ralvenex.personalalarm.provider/getTestModeStatus"), null, null, null, null)!!
            .use { assertTrue(it.moveToFirst()); assertEquals("1", it.getString(0)) }
    }

    @Test
    fun bootClearsTheDetectionStatusesAfterItsDelay() {
        host.startPhoneServices(app)
        // Makes the login activity resolvable, as on a device where the login app is installed.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(LoginApp.PACKAGE, LoginActivity::class.java.name))
        prefs.edit().putString("dus.userSessionId.key", LoginApp.SESSION_ID).putInt("dus.manDownStatus.key", 0).apply()

        deliver(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Straight after boot the status is still stored; it is cleared only after a delay.
        assertTrue(prefs.contains("dus.manDownStatus.key"))
        // 30 s of looper time runs the delayed work that removes the key.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertFalse(prefs.contains("dus.manDownStatus.key"))
    }

    @Test
    fun bootBroadcastStaysActiveUntilItsDelayedRestoreHasRun() {
        host.startPhoneServices(app)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(LoginApp.PACKAGE, LoginActivity::class.java.name))
        prefs.edit().putString("dus.userSessionId.key", LoginApp.SESSION_ID).apply()

        deliver(Intent(Intent.ACTION_BOOT_COMPLETED))
        // single() needs exactly one registered OnDeviceBootReceiver.
        val receiver = shadowOf(shadowOf(app).registeredReceivers.single { it.broadcastReceiver is OnDeviceBootReceiver }.broadcastReceiver)
        // wentAsync shows that the receiver called goAsync, so the broadcast stays open past
        // onReceive.
        assertTrue(receiver.wentAsync())
        // This future completes when the receiver calls finish on its pending result.
        val finished = Shadow.extract<ShadowBroadcastPendingResult>(receiver.originalPendingResult).future
        // Still open before the delay has passed.
        assertFalse(finished.isDone)
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(finished.isDone)
    }
}
