/*
 * Runs the alarm-sending flow end to end against AlarmServer, a local server loaded from stub
 * files, and LoginApp, which receives the messages the server passes to its callback. standIns
 * writes the server's settings and starts both. It then registers CommonAppServicesProvider under
 * the login app's package, makes the login activity resolvable and points the stored server
 * address at the server's port, without storing a session. Most tests skip the licence check
 * through sendPastTheCheck, which stores the stub configuration and calls prepareAlarm directly.
 * Tests then wait with until for a notification title or for server.alarms. The tests cover the
 * no-licence path, acknowledgement, a retry when no acknowledgement comes, loading a missing
 * configuration and sending over DECT without a network.
 */
package com.ralvenex.personalalarm.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import app.di.AppComponentProvider
import com.google.gson.JsonParser
import com.ralvenex.alarmserver.AlarmServer
import com.ralvenex.myco.dect.service.MessagingService
import com.ralvenex.personalalarm.network.DectMessagingHolder
import com.ralvenex.personalalarm.network.LazyInstance
import com.ralvenex.unitecommonservicesapp.LoginApp
import com.ralvenex.unitecommonservicesapp.activities.LoginActivity
import com.ralvenex.unitecommonservicesapp.provider.CommonAppServicesProvider
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Sending an alarm, with the alarm server and login app stand-ins (the login app grants no licence). */
@RunWith(RobolectricTestRunner::class)
class SendAlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new temp file for each test instance. One test rewrites it after the server is built, to
     * turn acknowledgement off.
     */
    private val settings = File.createTempFile("alarm-server", ".properties")
    private lateinit var server: AlarmServer

    @Before
    fun standIns() {
        settings.writeText("acknowledge=true\n")
        // The callback passes each message the server sends on to LoginApp.
        server = AlarmServer(File("stubs/alarm-config.json"), settings) { LoginApp.messageReceived(it) }
        // Given the server's port, so the login app's answer can point at it.
        LoginApp.start(app, File("stubs/login-app.json"), server.port)
        Robolectric.buildContentProvider(CommonAppServicesProvider::class.java).create(ProviderInfo().apply {
            // Two authorities, separated by a semicolon as ProviderInfo allows. The provider
            // answers under either one.
            authority = "com.ralvenex.unitecommonappservices.provider;commonappservices.provider.example"
            packageName = LoginApp.PACKAGE
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(LoginApp.PACKAGE, LoginActivity::class.java.name))
        // where the login app's answer points the app (no session is stored)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dus.axessServerUrl.key", "http://127.0.0.1:${server.port}/").commit()
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns null when no notification with that id is showing.
     */
    private fun title(id: Int) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)

    /** Runs the main looper until [done], for at most 10 s of real time (the HTTP call runs on its own thread). */
    private fun until(done: () -> Boolean) {
        // A 10 s real-time cap, with 20 ms sleeps so the HTTP thread can finish between looper
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The MFB1 SinglePress trigger with the given alarm id.
     */
    private fun alarmIntent(id: Int) = Intent(app, SendAlarmService::class.java)
        .putExtra("tmjs.mfbInterface.key", "MFB1").putExtra("tmjs.mfbData.key", "SinglePress").putExtra("tmjs.alarmId.key", id)

    /**
     * Only create() runs here, so onStartCommand and whatever it starts do not run.
     */
    private fun service(id: Int) = Robolectric.buildService(SendAlarmService::class.java, alarmIntent(id)).create().get()

    /** Past the licence check: the use case prepares and sends the alarm that the service was started for. */
    private fun sendPastTheCheck(id: Int) {
        val service = service(id)
        val storage = service.alarmConfigurationStorage
        storage.preferences.edit().putString("dus.alarmConfiguration.key", File("stubs/alarm-config.json").readText()).commit()
        // An empty ObjectRef for the callback to hold an Int in.
        val callback = AlarmBroadcastCallback(service, id, "MFB1", "SinglePress", alarmIntent(id), Ref.ObjectRef<Int?>())
        service.sendAlarmUseCase.prepareAlarm(id, "MFB1", "SinglePress", storage.getNotificationConfiguration("MFB1", "SinglePress"),
            callback, "", true, false, null)
    }

    @Test
    fun mfbAlarmWithoutLicenceShowsNoLicenceAndSendsNothing() {
        Robolectric.buildService(SendAlarmService::class.java, alarmIntent(7)).create().startCommand(0, 1)
        // Gives the service 400 ms of looper time to finish the licence check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        // 1001 is the id of the no-licence notification.
        assertEquals("No licence for Personal Alarm", title(1001))
        assertTrue(server.alarms.isEmpty())
    }

    @Test
    fun prepareAlarmSendsOneAlarmBodyAndItsAcknowledgementShowsSuccess() {
        sendPastTheCheck(42)
        // The notification uses the alarm id, 42, and its first title is shown straight away.
        assertEquals("Assistance call", title(42))
        until { title(42) == "Assistance call acknowledged" }

        // Exactly one alarm body reached the server.
        assertEquals(1, server.alarms.size)
        val body = JsonParser.parseString(server.alarms[0]).asJsonObject
        assertEquals(42, body["Id"].asInt)
        // MFB1 SinglePress is sent as Type 4, with empty Data.
        assertEquals(4, body["Type"].asInt)
        assertEquals("", body["Data"].asString)
        // the login app's two BLE beacons, no GPS (not asked for), no Myco positions (not a Myco device)
        assertEquals(listOf("3-101", "3-102"), body["Locations"].asJsonArray.map { it.asJsonObject["Id"].asString })
        assertEquals("Assistance call acknowledged", title(42))
    }

    @Test
    fun withoutAcknowledgementTheFailureComesAfter15sAndTheSameAlarmAgainAfter30s() {
        // The server does not acknowledge, so the app's timers decide the outcome.
        settings.writeText("acknowledge=false\n")
        sendPastTheCheck(43)
        // The AlarmSent broadcast marks the moment the 15 s wait begins.
        until { shadowOf(app).broadcastIntents.any { it.action == "AlarmSent" } }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals("Assistance call failed", title(43))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Empties the queue of started services. last() is the most recent one, the retry, and
        // throws if none was started.
        val again = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals("MFB1", again.getStringExtra("tmjs.mfbInterface.key"))
        assertEquals("SinglePress", again.getStringExtra("tmjs.mfbData.key"))
        assertEquals(43, again.getIntExtra("tmjs.alarmId.key", 0))
    }

    @Test
    fun withoutConfigurationItIsLoadedAndThenTheAlarmGoesOutWithIt() {
        val service = service(44)
        val callback = AlarmBroadcastCallback(service, 44, "MFB1", "SinglePress", alarmIntent(44), Ref.ObjectRef<Int?>())
        // No configuration is stored, so this first loads it from the server and then sends the
        // alarm.
        service.sendAlarmUseCase.reloadConfigurations("MFB1", "SinglePress", 44, callback, "", null)
        until { server.alarms.isNotEmpty() }

        // Type 4, the same as when the configuration was already stored.
        assertEquals(4, JsonParser.parseString(server.alarms[0]).asJsonObject["Type"].asInt)
    }

    @Test
    fun withoutNetworkOnADectDeviceTheAlarmGoesOverDectAndIsAcknowledged() {
        // Resets the holder instance, as in the DECT tests, so it is built again for this
        // application.
        LazyInstance::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(DectMessagingHolder.instance, null)
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        sendPastTheCheck(45)
        // what the system does with the SDK's startService calls: runs the platform's service with each intent
        until {
            // Each round, a queued MessagingService intent, if any, is run on a new instance of
            // that service.
            shadowOf(app).nextStartedService?.takeIf { it.component?.className == MessagingService::class.java.name }
                ?.let { Robolectric.buildService(MessagingService::class.java, it).create().startCommand(0, 1) }
            title(45) == "Assistance call acknowledged"
        }

        // The alarm still reached the server, exactly once, with its id of 45.
        assertEquals(45, JsonParser.parseString(server.alarms.single()).asJsonObject["Id"].asInt)
        assertEquals("Assistance call acknowledged", title(45))
    }
}
