/*
 * Runs the app's HTTP client, y_2, against a JDK HttpServer on a free loopback port, with
 * Robolectric supplying the Android side. setUp points the stored server-address preference at
 * that port and stores the session "not_licensed". The server's handler logs each request into
 * received and answers with status. Only configuration paths get the JSON in config. Tests change
 * status or remove the network, run the main looper with idleUntil, then check received, the
 * stored configuration, broadcasts, notifications or WorkManager state. JUnit builds a new
 * instance for each test, so each test starts with its own server and an empty received list.
 */
package com.ralvenex.personalalarm.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.alarm3.LoggerImpl
import app.alarm3.CommonUtilsImpl
import app.di.AppComponentProvider
import com.google.common.reflect.y_2
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.ralvenex.personalalarm.usecase.ServiceFactory
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** The app's HTTP client (y_2 kind 2) against a local alarm server. */
@RunWith(RobolectricTestRunner::class)
class AlarmServerApiTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the OS choose a free port, which setUp reads back through server.address.port. A
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Each entry is "path session body", joined by single spaces. A missing SessionId header
     * prints as "null". A request with an empty body leaves a trailing space, so the expected
     * strings below end in a space.
     */
    private val received = mutableListOf<String>()
    /**
     * The handler reads this on every response, so a test can switch it mid-test. For example, the
     * cancel test makes one call at 200 and then one at 500.
     */
    private var status = 200
    /**
     * One alarm setting on the TopMFB interface. The load test finds its "Test alarm" text in the
     * stored configuration.
     */
    private val config = """{"AlarmSettings":[{"Action":{"AlarmType":1},"Indication":{"AlarmText":"Test alarm"},"Trigger":{"Interface":"TopMFB"}}]}"""

    @Before
    fun setUp() {
        host.startPhoneServices(app)
        server.createContext("/") { exchange ->
            received += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("SessionId")} " +
                exchange.requestBody.readBytes().decodeToString()
            // Only a path ending in PersonalAlarmConfig gets a body. Every other path, such as
            // PersonalAlarmCancel, gets an empty one.
            val body = (if (exchange.requestURI.path.endsWith("PersonalAlarmConfig")) config else "").toByteArray()
            // For HttpServer, a length of -1 means no body at all, while 0 would mean chunked
            // output of unknown length. So an empty body must be sent as -1.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            // Closing the response stream completes the exchange, and the client's call returns.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The login app's data: the server address and its (unlicensed) session.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("dus.axessServerUrl.key", "http://127.0.0.1:${server.address.port}")
            .putString("dus.userSessionId.key", "not_licensed").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Builds a new client on every call. It gets the application, a user storage from the DI
     * component and a logger over that same storage.
     */
    private fun api(): y_2 {
        val storage = AppComponentProvider.getComponent().createUserStorage()
        return y_2(app, storage, LoggerImpl(app, storage))
    }

    /** Runs the main looper until [done]; a failed call waits 5 s for a cellular network first. */
    private fun idleUntil(done: () -> Boolean) {
        // The 10 s real-time cap keeps a stuck test from hanging. It also leaves room for the 5 s
        // cellular wait. The 20 ms sleep lets the client's network thread move forward between
        // looper passes.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
     * would.
     */
    private fun startLoadService() = Robolectric.buildService(LoadAlarmConfigurationService::class.java).create().startCommand(0, 1)

    /**
     * A missing key returns the empty default, so the contains checks fail cleanly rather than
     * throwing.
     */
    private fun storedConfig() = PreferenceManager.getDefaultSharedPreferences(app).getString("dus.alarmConfiguration.key", "")!!

    @Test
    fun configurationLoadStoresTheServersConfigurationAndTellsTheApp() {
        startLoadService()
        idleUntil { shadowOf(app).broadcastIntents.any { it.action == "configurations_loaded" } }
        // Exactly one request: the configuration path with the stored session and an empty body.
        assertEquals(listOf("/UserManagerService.svc/PersonalAlarmConfig not_licensed "), received)
        assertTrue(storedConfig().contains("Test alarm"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "configurations_loaded" })
    }

    @Test
    fun everyCallCarriesTheStoredSessionInItsHeader() {
        // Calls the client directly, without the load service.
        api().a()!!.getAlarmConfigurations().blockingGet()
        assertEquals("/UserManagerService.svc/PersonalAlarmConfig not_licensed ", received.single())
    }

    @Test
    fun cancelSendsTheAlarmIdAndTellsSuccessFromFailure() {
        // Only the y_2 argument is given a real value here.
        val cancel = ServiceFactory(null, 0, api(), null)
        assertEquals(true, cancel.cancelAlarm(7).blockingGet())
        assertEquals("/UserManagerService.svc/PersonalAlarmCancel not_licensed {\"Id\":7}", received.single())
        // With 500 the cancel Single ends in an error. blockingGet rethrows it, and runCatching
        // records it as a failure.
        status = 500
        assertTrue(runCatching { cancel.cancelAlarm(7).blockingGet() }.isFailure)
    }

    @Test
    fun withoutNetworkTheCallFailsAtOnceWithItsRequest() {
        // No active network, so the client gives up before any socket is opened.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Subscribed like the app (blockingGet would wrap the checked exception in a RuntimeException).
        val error = ServiceFactory(null, 0, api(), null).cancelAlarm(7).test().await().errors().single()
        // The cast fails with ClassCastException if the error is of any other type.
        val noConnection = error as ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException
        // The exception keeps the request it would have sent. Its path shows which call failed.
        assertEquals("/UserManagerService.svc/PersonalAlarmCancel", noConnection.requestObject.url.encodedPath)
        assertTrue(received.isEmpty())
    }

    @Test
    fun failedLoadShowsTheNoConfigurationNotificationAndTriesAgainAfter30Seconds() {
        // Makes the configuration request fail, which sends the load down its error branch.
        status = 500
        startLoadService()
        val notificationManager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        // 2006 is the id of the no-configuration notification.
        idleUntil { notificationManager.getNotification(2006) != null }
        assertNotNull(notificationManager.getNotification(2006))
        // Moves Robolectric's clock forward 30 s, running the delayed retry. The retry then sends
        // a second request, so received reaches 2 entries.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        idleUntil { received.size == 2 }
        assertEquals(2, received.size)
    }

    @Test
    fun loadWorkWithoutAServerAddressEndsAsFailed() {
        // With no server address stored, the worker has no URL to call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("dus.axessServerUrl.key").commit()
        (AppComponentProvider.getAppComponent().commonUtilsProvider.get() as CommonUtilsImpl).startLoadAlarmConfigurations(app)
        // A lambda, so each check reads WorkManager again. single() requires exactly one work item
        // with this tag.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("LoadAlarmConfigurationListenableBackgroundWorker").get().single() }
        idleUntil { work().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work().state)
        assertTrue(received.isEmpty())
    }
}
