/*
 * Runs MessagingManager requests end to end against a local JDK HttpServer. Its /seg context
 * records each request's method, URI, content type and body, then replies 200 with a fixed JSON
 * body, sleeping 1.5 s first for /seg/slow. The manager only starts MessagingService, so each test
 * builds that service from the started intent itself. Each test then drains the main looper while
 * real time passes, so that results from the server threads reach the callback, which appends them
 * to results.
 */
package com.ralvenex.myco.dect.messaging

import android.os.Looper
import com.ralvenex.myco.dect.service.MessagingService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port; request builds its address from
     * server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = mutableListOf<String>()
    private val results = mutableListOf<String>()
    private val callback = object : RequestCallback {
        override fun onResponseReceived(response: Response) { results += "${response.statusCode} ${response.contentData}" }
        override fun onSendingFailed(errorCode: Int) { results += "failed $errorCode" }
    }

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature("com.ralvenex.hardware.dect", true)
        server.createContext("/seg") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Content-Type")} " +
                exchange.requestBody.readBytes().decodeToString()
            // 1500 ms is longer than the 300 ms time to live used by the timeout test but shorter
            // than that test's 2000 ms wait.
            if (exchange.requestURI.path == "/seg/slow") Thread.sleep(1500)
            val body = """{"AlarmSettings":[]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    /** What the system does with the SDK's startService: starts the declared service with the intent. */
    private fun runStartedService() {
        // The service is created and given startCommand with flags 0 and start id 1, delivering
        // the intent the manager sent.
        Robolectric.buildService(MessagingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Idles in 20 ms steps until the wall-clock deadline, because the HTTP exchange runs on
        // other threads and anything they post back has to be run on the main looper.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun request(path: String, ttlMs: Int) {
        // Communication type 1 and priority 2 are passed as given; the server sees a POST of the
        // JSON body with that content type.
        val request = Request.Builder("127.0.0.1:${server.address.port}", path).setCommunicationType(1)
            .setContentType("application/json").setContentData("""{"Id":"7"}""").setPriority(2).build()
        MessagingManager.createInstance(app, null)!!.request(request, RequestParameters(ttlMs), callback)
        runStartedService()
    }

    @Test
    fun requestIsSentToTheServerAndItsResponseReachesTheCallbackOnce() {
        request("/seg/seg", 2000)
        idleFor(2500)
        assertEquals(listOf("POST /seg/seg application/json {\"Id\":\"7\"}"), received)
        // Exactly one result: delivering the same response twice would add a second entry.
        assertEquals(listOf("200 {\"AlarmSettings\":[]}"), results)
    }

    @Test
    fun requestUnansweredWithinItsTimeToLiveFailsWithTimeoutOnce() {
        request("/seg/slow", 300)
        // After 2000 ms the slow reply, sent at about 1500 ms, has also arrived, so a single entry
        // shows it did not reach the callback after the timeout.
        idleFor(2000)
        assertEquals(listOf("failed ${RequestCallback.ResultErrorCode.TIMEOUT}"), results)
    }

    @Test
    fun statusListenerGetsTheServiceStatus() {
        val statuses = mutableListOf<MessagingStatus>()
        MessagingManager.createInstance(app, null)!!.addMessagingStatusListener { statuses += it }
        runStartedService()
        shadowOf(Looper.getMainLooper()).idle()
        // MessagingStatus(true) is the one status the listener receives once the service is
        // running.
        assertEquals(listOf(MessagingStatus(true)), statuses)
    }
}
