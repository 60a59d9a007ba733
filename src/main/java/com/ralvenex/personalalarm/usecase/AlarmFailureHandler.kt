/*
 * Turns a failed alarm request into a result for onErrorReturn. Connection and TLS handshake
 * failures are rethrown when DECT messaging is available. Any other error is recorded through the
 * dispatcher, and the handler yields false.
 */
package com.ralvenex.personalalarm.usecase

import com.ralvenex.myco.dect.messaging.MessagingManager
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure
import io.reactivex.functions.Function
import javax.net.ssl.SSLHandshakeException

class AlarmFailureHandler(
    private val dispatcher: AlarmDispatcher,
    private val alarmId: Int,
    private val mfbData: String,
    private val data: String? = null
) : Function<Throwable, Any> {
    override fun apply(exception: Throwable): Any {
        val context = dispatcher.context
        dispatcher.logger.error("---> alarm trigger failed with ${exception.localizedMessage ?: " unknown exception message. DECT is available = ${MessagingManager.isDectAvailable(context)}"}","com.ralvenex.personalalarm.usecase.k")
        if (exception is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException ||
            exception is SSLHandshakeException) {
            // Rethrowing makes the Single from sendAlarm fail instead of emitting false. It also
            // skips the failure history and the retry broadcast.
            if (MessagingManager.isDectAvailable(context)) {
                throw exception
            }
        }
        dispatcher.notifyAlarmFailed(alarmId, mfbData, data)
        return false
    }
}
