package session

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the user's session id to every request as the "SessionId" header.
 */
class SessionInterceptor(private val sessionId: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("SessionId", sessionId).build())
}
