/*
 * Turns the result of a timer-alarm cancel request into feedback for WarningPhaseActivity, usable
 * both as a Kotlin function and as an RxJava Consumer whose accept forwards to invoke. A true
 * result confirms the cancellation; false, or any error other than a lost connection, shows the
 * not-canceled message. A NoConnectionException is retried over DECT, and CancelRequestCallback
 * reports that outcome.
 */
package app.alarm

import io.reactivex.functions.Consumer
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException
import com.ralvenex.personalalarm.network.DectRequestSender
import app.di.AppComponentProvider
import logging.LogHelper
import io.reactivex.exceptions.CompositeException

/**
 * Option 0 expects a Boolean result. Any other option takes the error: each cause of a
 * CompositeException, or the error itself.
 */
internal class WarningPhaseResultCallback(
    private val activity: WarningPhaseActivity, private val option: Int
) : (Any?) -> Unit, Consumer<Any?> {

    override fun accept(result: Any?) = invoke(result)

    override fun invoke(result: Any?) {
        when (option) {
            0 -> {
                // A null or non-Boolean result makes this cast throw, so option 0 must only
                // receive the request's Boolean result.
                if (result as Boolean) {
                    activity.onTimerAlarmCanceled()
                } else {
                    activity.logger.logWarning("---> Timer Alarm not canceled", "com.ralvenex.personalalarm.activity.WarningPhaseActivity")
                    AppComponentProvider.showMessage(activity, activity.getString(R.string.TIMER_ALARM_NOT_CANCELED))
                }
            }
            else -> {
                result as Throwable
                activity.logger.logError("---> Timer Alarm not canceled due to: " + (result.localizedMessage
                    ?: " unknown Exception"), "com.ralvenex.personalalarm.activity.WarningPhaseActivity")
                ((result as? CompositeException)?.exceptions ?: listOf(result)).forEach {
                    if (it is NoConnectionException) {
                        // retry the cancel request over the DECT network
                        val cb = (CancelRequestCallback(activity))
                        LogHelper.logInfo(activity.logger, "DECT - Trying to cancel Timer Alarm on DECT network")
                        DectRequestSender(activity).sendRequest(it.requestObject, RequestParameters(50000), cb, "", 1)
                    } else {
                        AppComponentProvider.showMessage(activity, activity.getString(R.string.TIMER_ALARM_NOT_CANCELED))
                    }
                }
            }
        }
    }

}
