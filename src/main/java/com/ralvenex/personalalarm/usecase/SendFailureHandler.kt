/*
 * Handles an error from an alarm send. It logs the error and checks each underlying cause. For
 * each NoConnectionException while DECT is available, it rebuilds the alarm body through the
 * sender's alarmDispatcher and sends it over DECT with an AlarmCallback that carries
 * failureCallback. If nothing went over DECT, it schedules a retry for alarmId and reports false
 * at once.
 */
package com.ralvenex.personalalarm.usecase

import android.location.Location
import com.ralvenex.myco.dect.messaging.MessagingManager
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.myco.location.LocationList
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure
import com.ralvenex.personalalarm.network.DectRequestSender
import app.context.AlarmCallback
import com.google.gson.Gson
import com.ralvenex.uniteidentityprovider.models.Beacon
import io.reactivex.exceptions.CompositeException
import logging.Diagnostics

class SendFailureHandler(
    val sender: HandleTriggerAlarmUseCaseImpl,
    val alarmId: Int,
    val failureCallback: (Boolean) -> Unit,
    val macAddress: String,
    val locationList: LocationList?,
    val gpsLocation: Location?,
    val data: String,
    val bleLocations: List<Beacon>,
    val mfbData: String,
    val delay: Int?
) : (Throwable) -> Unit {
    /**
     * e may be a CompositeException, whose errors are each handled, or a single error.
     */
    override fun invoke(e: Throwable) {

        sender.logger.error(
            "---> alarm trigger failed with " + (e.localizedMessage ?: " unknown exception message"),
            "com.ralvenex.personalalarm.usecase.g")

        // Records whether any cause led to a DECT send, which decides the final retry step.
        var sentOverDect = false
        // A single error and a combined one both go through this loop: a non-composite throwable
        // becomes a one-item list.
        for (exception in ((e as? CompositeException)?.exceptions ?: listOf(e))) {
            // Without an IP connection the alarm is sent over the DECT network instead
            if (exception is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException) {
                val context = sender.context
                // Without DECT this cause is skipped and sentOverDect stays false, so it ends in a
                // retry.
                if (MessagingManager.isDectAvailable(context)) {
                    val callback = AlarmCallback().apply {
                        alarmId = this@SendFailureHandler.alarmId
                        alarmController = sender
                        completion = failureCallback
                        payload = this@SendFailureHandler.mfbData
                        data = this@SendFailureHandler.data
                    }

                    val requestParameters = RequestParameters(50000)
                    val requestSender = DectRequestSender(context)
                    val body = sender.alarmDispatcher.createAlarmBody(
                        alarmId,
                        macAddress,
                        locationList,
                        gpsLocation,
                        data,
                        bleLocations,
                        delay
                    )
                    Diagnostics.defaultLogger.debug(
                        "DECT - sending alarm with id $alarmId on DECT network with content: ${
                            Gson().toJson(body)
                        }"
                    )
                    // The request object carried by the exception is resent over DECT, with the
                    // body serialized to JSON again rather than reusing the logged string.
                    requestSender.sendRequest(
                        exception.requestObject,
                        requestParameters,
                        callback,
                        Gson().toJson(body).toString(),
                        2
                    )
                    // If several causes are NoConnectionException, each one starts its own DECT
                    // send.
                    sentOverDect = true
                }
            }
        }

        // After a DECT send, completion is left to the AlarmCallback, so failureCallback is not
        // called here.
        if (!sentOverDect) {
            sender.scheduleRetry(alarmId)
            failureCallback(false)
        }
    }
}
