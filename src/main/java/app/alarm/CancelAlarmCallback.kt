/*
 * Handles the outcome of a timer alarm cancel request. Rx consumers, function calls and DECT
 * request callbacks all funnel into invoke. A true result hands the dialog to
 * MainActivity.onTimerCanceled. A false result logs a warning and shows the error dialog. An error
 * without a connection resends the request over DECT through a new kind-12 instance, whose reply
 * comes back into invoke as a Boolean.
 */
package app.alarm

import io.reactivex.functions.Consumer
import android.content.DialogInterface
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure
import com.ralvenex.personalalarm.network.DectRequestSender
import app.di.AppComponentProvider
import io.reactivex.exceptions.CompositeException
import logging.LogHelper
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response

private const val TAG = "com.ralvenex.personalalarm.activity.MainActivity"

/**
 * Used for both subscribe callbacks: kind 1 receives the Boolean result and kind 0 the error, and
 * the argument is cast to match.
 */
class CancelAlarmCallback(
    private val activity: MainActivity,
    private val dialog: DialogInterface,
    private val kind: Int,
) : (Any?) -> Unit, Consumer<Any?>, RequestCallback {

    /**
     * Rx's Consumer path delegates here, so subscribe callbacks and direct calls share one code
     * path.
     */
    override fun accept(result: Any?) = invoke(result)

    // Kind 12: the DECT reply to the cancel request; only status 200 counts as cancelled.
    override fun onResponseReceived(response: Response) = invoke(response.statusCode == 200)

    /**
     * Every failure code counts as not cancelled, leading to the error dialog.
     */
    override fun onSendingFailed(errorCode: Int) = invoke(false)

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 must receive a Throwable; every other kind must receive a Boolean.
                val error = result as Throwable
                // A null message is logged as " unknown Exception".
                activity.logger.error("---> Timer Alarm not canceled due to: ${error.localizedMessage ?: " unknown Exception"}", TAG)
                // Each cause of the error (the inner ones of a CompositeException) is handled on
                // its own. Several causes can therefore each send a request or show a dialog.
                val errors = (error as? CompositeException)?.exceptions ?: listOf(error)
                for (err in errors) {
                    when (err) {
                        is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException -> {
                            // Kind 12 is not 0, so the DECT outcome lands in the Boolean branch
                            // below.
                            val ackHandler = CancelAlarmCallback(activity, dialog, 12)
                            LogHelper.log(
                                activity.logger,
                                "DECT - Trying to cancel Timer Alarm on DECT network",
                            )
                            val prefs = RequestParameters(50000)
                            // The request that failed over the network, carried by the exception,
                            // is sent again over DECT.
                            DectRequestSender(activity).sendRequest(err.requestObject, prefs, ackHandler, "", 1)
                        }

                        else -> {
                            // Every cause that is not a missing connection shows its own error
                            // dialog.
                            AppComponentProvider.showErrorDialog(
                                activity,
                                activity.getString(R.string.timer_alarm_not_canceled),
                            )
                        }
                    }
                }
            }

            else -> {
                // A non-Boolean value here throws ClassCastException.
                val isSuccess = result as Boolean
                if (isSuccess) {
                    // The dialog is passed on so MainActivity can finish handling the successful
                    // cancel.
                    activity.onTimerCanceled(dialog)
                } else {
                    activity.logger.warn(
                        "---> Timer Alarm not canceled",
                        TAG,
                    )
                    AppComponentProvider.showErrorDialog(
                        activity,
                        activity.getString(R.string.timer_alarm_not_canceled),
                    )
                }
            }
        }
    }
}
