package com.ralvenex.personalalarm.network

import android.content.Context
import android.text.TextUtils
import com.ralvenex.myco.dect.messaging.Request
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.RequestParameters
import app.di.AppComponentProvider
import logging.Diagnostics
import app.preferences.ServerPreferences

/**
 * Wrapper class which is responsible for constructing the DECT request instance.
 *
 * Handles DECT request creation and sending to the DectMessagingManager.
 */
class DectRequestSender(private val appContext: Context) {
    /** Requires user information such as userSessionId added to the HTTP request */
    private lateinit var userStorage: ServerPreferences

    /**
     * Sends a DECT request to the DectMessagingManager.
     *
     * @param httpRequest The HTTP request model from which the request properties are derived.
     * @param requestParameters Request parameters which sent to the MessagingManager.request method.
     * @param requestCallback Request callback which sent to the MessagingManager.request method.
     * @param contentData The body data which sent to the MessagingManager.request method.
     * @param priority Request priority which sent to the MessagingManager.request method.
     */
    fun sendRequest(
        httpRequest: okhttp3.Request,
        requestParameters: RequestParameters,
        requestCallback: RequestCallback,
        contentData: String,
        priority: Int
    ) {
        // User storage is fetched again on every call.
        userStorage = AppComponentProvider.getComponent().createUserStorage()
        // The first call creates the shared holder with its context. Later calls reuse that holder
        // whatever context they pass.
        val holder = DectMessagingHolder.instance.get(appContext)
        // With no manager in the holder nothing is sent, and this method does not call the
        // callback.
        holder.messagingManager?.let {
            val httpUrl = httpRequest.url
            val host = httpUrl.host
            // For example, host "h" with port 8443 and segments ["a", "b"] gives url "h:8443" and
            // path "/a/b".
            val url = "$host:${httpUrl.port}"
            val path = httpUrl.pathSegments.joinToString(separator = "") { "/$it" }
            val requestBuilder = Request.Builder(url, path)

            // Communication type 0 is used for https and 1 for any other scheme.
            if (httpUrl.scheme == "https") {
                requestBuilder.setCommunicationType(0)
            } else {
                requestBuilder.setCommunicationType(1)
            }

            requestBuilder.setContentType("application/json")
            // Without a body from the caller (the cancel retry passes ""), the HTTP request's own
            // body is sent. An empty body is left unset rather than sent as an empty string.
            val body = contentData.ifEmpty { okio.Buffer().also { httpRequest.body?.writeTo(it) }.readUtf8() }
            if (!TextUtils.isEmpty(body)) {
                requestBuilder.setContentData(body)
            }

            // The values sent are enum ordinals, so reordering DectApiRequest.HttpMethod changes
            // them. Unlisted methods map to 0, the same value as the first declared constant.
            val method = when (httpRequest.method) {
                "GET" -> DectApiRequest.HttpMethod.GET.ordinal
                "PUT" -> DectApiRequest.HttpMethod.PUT.ordinal
                "POST" -> DectApiRequest.HttpMethod.POST.ordinal
                "DELETE" -> DectApiRequest.HttpMethod.DELETE.ordinal
                else -> 0
            }
            requestBuilder.setMethodName(method)

            // A missing session id is sent as an empty string.
            val sessionId = userStorage.preferences.getString("dus.userSessionId.key", "") ?: ""
            requestBuilder.setSessionId(sessionId.ifEmpty { "" })
            requestBuilder.setPriority(priority)
            Diagnostics.defaultLogger.log("dectRequest: $httpUrl is performed.")
            it.request(requestBuilder.build(), requestParameters, requestCallback)

        }
    }
}
