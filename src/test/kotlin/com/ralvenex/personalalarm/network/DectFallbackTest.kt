/*
 * Checks that, with no active network on a device reporting the DECT hardware feature, the app's
 * requests travel through the DECT messaging SDK instead of HTTP. setUp starts a loopback
 * HttpServer that always returns one configuration with the text "Over DECT", using the status in
 * status. It also stores the server address and session, resets the DectMessagingHolder instance
 * by reflection, turns the feature on and removes the active network. runPlatformUntil plays the
 * system's role: it feeds each intent the app started for MessagingService into a freshly built
 * instance of that service. Tests check the request built for DECT, the stored configuration, both
 * failure paths and the holder's active flag.
 */
package com.ralvenex.personalalarm.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.alarm3.CommonUtilsImpl
import app.di.AppComponentProvider
import com.ralvenex.myco.dect.messaging.Request as DectRequest
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.myco.dect.service.MessagingService
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Without an IP network, requests go over the platform's DECT messaging service (its stand-in). */
@RunWith(RobolectricTestRunner::class)
class DectFallbackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Read on each response, so a test can set 500 before anything is sent.
     */
    private var status = 200

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = """{"AlarmSettings":[{"Action":{"AlarmType":1},"Indication":{"AlarmText":"Over DECT"},"Trigger":{"Interface":"TopMFB"}}]}""".toByteArray()
            // The body is sent even with 500, so only the status tells the app that the call
            // failed.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("dus.axessServerUrl.key", "http://127.0.0.1:${server.address.port}")
            .putString("dus.userSessionId.key", "not_licensed").commit()
        // The holder is one per process; each test's application gets its own.
        LazyInstance::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(DectMessagingHolder.instance, null)
        // Reports the DECT hardware feature, so the app treats the device as DECT capable.
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        // No active network, so requests cannot go out over HTTP.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    @After
    fun tearDown() = server.stop(0)

    /** What the system does with the SDK's startService calls: runs the platform's service with each intent. */
    private fun runPlatformUntil(done: () -> Boolean) {
        // A 5 s real-time cap. Tests whose condition never turns true, such as the error-reply
        // test, run for all of it.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // nextStartedService removes the intent from Robolectric's queue, so each intent is
            // handled only once. Intents for any other service are dropped.
            shadowOf(app).nextStartedService?.let { intent ->
                if (intent.component?.className == MessagingService::class.java.name) {
                    // A new MessagingService is created for every intent and started with flags 0
                    // and start id 1.
                    Robolectric.buildService(MessagingService::class.java, intent).create().startCommand(0, 1)
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun storedConfig() = PreferenceManager.getDefaultSharedPreferences(app).getString("dus.alarmConfiguration.key", "")!!

    @Test
    fun platformRequestIsBuiltFromTheHttpRequest() {
        // A POST with a JSON body to a host and port of its own. These let each field of the
        // converted request be traced.
        val http = Request.Builder().url("https://alarm.example:8443/UserManagerService.svc/PersonalAlarmCancel")
            .post("""{"Id":7}""".toRequestBody("application/json".toMediaType())).build()
        // A callback that does nothing, since only the outgoing request is checked.
        val callback = object : RequestCallback {
            override fun onResponseReceived(response: Response) {}
            override fun onSendingFailed(errorCode: Int) {}
        }
        // Each argument can be traced below. For example, the last argument, 1, comes back as the
        // request's priority.
        DectRequestSender(app).sendRequest(http, RequestParameters(50000), callback, "", 1)
        var sent: DectRequest? = null
        val end = System.currentTimeMillis() + 5000
        while (sent == null && System.currentTimeMillis() < end) {
            // Keeps only intents that carry the request extra. DectRequest.create rebuilds the
            // request from those extras.
            shadowOf(app).nextStartedService?.takeIf { it.hasExtra("com.ralvenex.myco.dect.extra.MessagingRequestExt") }
                ?.let { sent = DectRequest.create(it.extras!!) }
            Thread.sleep(20)
        }
        val request = sent!!
        // Host and port without the scheme ("alarm.example:8443"). The path alone goes into uri.
        assertEquals("alarm.example:8443", request.serverAddress)
        assertEquals("/UserManagerService.svc/PersonalAlarmCancel", request.uri)
        assertEquals(0, request.communicationType)
        // The method travels as the ordinal of DectApiRequest.HttpMethod, not as text.
        assertEquals(DectApiRequest.HttpMethod.POST.ordinal, request.methodName)
        // The session comes from the stored preference, since the HTTP request carries no
        // SessionId header.
        assertEquals("not_licensed", request.sessionId)
        assertEquals("""{"Id":7}""", request.contentData)
        assertEquals(1, request.priority)
    }

    @Test
    fun configurationLoadWithoutNetworkIsStoredFromTheDectReply() {
        // get() returns the started service, so its shadow can be asked whether it stopped itself.
        val service = Robolectric.buildService(LoadAlarmConfigurationService::class.java).create().startCommand(0, 1).get()
        // The load counts as done once the service calls stopSelf after storing the reply.
        runPlatformUntil { shadowOf(service).isStoppedBySelf }
        assertTrue(storedConfig().contains("Over DECT"))
    }

    @Test
    fun dectErrorReplyTakesTheFailureBranch() {
        status = 500
        val service = Robolectric.buildService(LoadAlarmConfigurationService::class.java).create().startCommand(0, 1).get()
        // Runs the full 5 s on purpose, so that any late stop or write would be seen.
        runPlatformUntil { false }
        // On a 500 reply the service does not stop itself, and nothing is stored.
        assertFalse(shadowOf(service).isStoppedBySelf)
        assertEquals("", storedConfig())
    }

    @Test
    fun dectErrorReplyEndsTheLoadWorkAsFailed() {
        status = 500
        host.startPhoneServices(app)
        (AppComponentProvider.getAppComponent().commonUtilsProvider.get() as CommonUtilsImpl).startLoadAlarmConfigurations(app)
        // Queried again on every check, and exactly one work item with this tag is expected.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("LoadAlarmConfigurationListenableBackgroundWorker").get().single() }
        runPlatformUntil { work().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work().state)
        assertEquals("", storedConfig())
    }

    @Test
    fun statusFromThePlatformSetsActive() {
        // Gets the holder for this application.
        val holder = DectMessagingHolderFactory.invoke(app)
        // Cleared first, so the test can only pass once a platform message sets active back to
        // true.
        holder.active = false
        runPlatformUntil { holder.active }
        assertTrue(holder.active)
    }
}
