/*
 * Drives the warning-phase cancel flow for WarningPhaseActivity, acting both as the slider's
 * completion listener and as the callback for a cancel request sent over DECT. A completed slide
 * asks the activity for a "cancel" request when a session id exists, and otherwise cancels the
 * warning locally. The DECT outcome then either confirms the cancellation through
 * onTimerAlarmCanceled or logs the failure and shows the not-canceled message.
 */
package app.alarm

import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ncorti.slidetoact.SlideToActView
import app.di.AppComponentProvider
import logging.LogHelper

internal class CancelRequestCallback(private val activity: WarningPhaseActivity) : RequestCallback, SlideToActView.OnSlideCompleteListener {

    override fun onSlideComplete(slider: SlideToActView) {
        LogHelper.logInfo(activity.loggerWrapper, "swiped to cancel warning phase")
        when (activity.userStorage.userSessionId.isNotEmpty()) {
            true -> {
                activity.requestAction("cancel")
            }
            else -> {
                activity.cancelWarning(true)
            }
        }
    }

    override fun onResponseReceived(response: Response) {
        // Only status 200 counts as success; any other code, such as 404 or 500, takes the failure
        // path.
        when (response.statusCode) {
            200 -> {
                activity.onTimerAlarmCanceled()
            }
            else -> {
                LogHelper.error(activity.logger, "DECT - Timer Alarm not canceled due to failure with the response code: " + response.statusCode)
                AppComponentProvider.showMessage(activity, activity.getString(R.string.TIMER_ALARM_NOT_CANCELED))
            }
        }
    }

    override fun onSendingFailed(errorCode: Int) {
        LogHelper.error(activity.logger, "DECT - Timer Alarm not canceled due to $errorCode")
        AppComponentProvider.showMessage(activity, activity.getString(R.string.TIMER_ALARM_NOT_CANCELED))
    }

}
