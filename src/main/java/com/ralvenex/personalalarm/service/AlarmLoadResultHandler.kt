/*
 * Routes the result of an alarm configuration load to one of three handlers. The kind chosen
 * decides which types owner and completer must have, and a mismatch makes the casts throw. Both
 * error handlers split a CompositeException into its causes and send the request carried by any
 * NoConnectionException again through DectRequestSender. The worker handler hands that reply to
 * AlarmConfigResponseCallback with the same completer and fails the completer for every other
 * cause. The use case handler hands the reply to a DelegateHolder and then always shows the
 * no-configurations notification.
 */
package com.ralvenex.personalalarm.service

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import app.context.DelegateHolder
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure
import com.ralvenex.personalalarm.network.DectRequestSender
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl
import io.reactivex.exceptions.CompositeException
import logging.LogHelper

class AlarmLoadResultHandler(
    private val kind: Int,
    private val owner: Any,
    private val completer: Any?
) : (Any?) -> Unit {

    // kind 0: worker load result, kind 1: worker load error, otherwise: use case load error
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The owner cast throws if owner is not the worker. The completer may be null, and
                // then the outcome is only logged.
                val loaded = p1 as Boolean
                val worker = owner as LoadAlarmsConfigurationListenableBackgroundWorker
                val callback = completer as CallbackToFutureAdapter.Completer<ListenableWorker.Result?>?
                if (loaded) {
                    worker.logger.info(
                        "---> alarm configurations loaded, set result on worker",
                        "LoadAlarmConfigurationListenableBackgroundWorker"
                    )
                    // A true load result becomes success and false becomes failure. The completer
                    // is set at most once on this path.
                    if (callback != null) {
                        callback.set(ListenableWorker.Result.success())
                        return
                    }
                    return
                } else {
                    worker.logger.warn(
                        "---> alarm configurations NOT loaded, should retry in 30 seconds",
                        "LoadAlarmConfigurationListenableBackgroundWorker"
                    )
                    if (callback != null) {
                        callback.set(ListenableWorker.Result.failure())
                        return
                    }
                    return
                }
            }

            1 -> {
                val throwable = p1 as Throwable
                val worker = owner as LoadAlarmsConfigurationListenableBackgroundWorker
                val logger = worker.logger
                // localizedMessage may be null, and then the fallback text is logged instead.
                val details = throwable.localizedMessage ?: " unknown Exception"
                logger.error(
                    "---> alarm configurations NOT loaded due $details",
                    "LoadAlarmConfigurationListenableBackgroundWorker"
                )
                // Each cause of the error (the wrapped ones of a CompositeException) is handled on
                // its own, in order.
                val causes = (throwable as? CompositeException)?.exceptions ?: listOf(throwable)
                val callback = completer as CallbackToFutureAdapter.Completer<ListenableWorker.Result?>?
                for (cause in causes) {
                    // Requests without an IP connection are sent again over the DECT network
                    if (cause is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException) {
                        // The DECT reply settles the same completer through its status code:
                        // success on 200, failure otherwise.
                        val dectCallback = AlarmConfigResponseCallback(worker, callback)
                        LogHelper.info(worker.logger, "DECT - requesting alarm configurations on DECT network")
                        val parameters = RequestParameters(50000)
                        // The request object stored in the exception is sent again, with a new
                        // DectRequestSender for each such cause.
                        DectRequestSender(worker.context).sendRequest(
                            cause.requestObject,
                            parameters,
                            dectCallback,
                            "",
                            1
                        )
                    } else if (callback != null) {
                        // Example: a CompositeException of one NoConnectionException and one other
                        // error sends one DECT request and sets failure once in the loop.
                        callback.set(ListenableWorker.Result.failure())
                    }
                }
                return
            }

            else -> {
                val throwable = p1 as Throwable
                val useCase = owner as HandleTriggerAlarmUseCaseImpl
                val logger = useCase.logger
                val details = throwable.localizedMessage ?: "unknown exception"
                logger.error(
                    "---> alarm configurations NOT loaded due $details",
                    "com.ralvenex.personalalarm.usecase.g"
                )
                // The same unpacking as the worker path is used: a CompositeException of two
                // causes is walked twice, and any other throwable once.
                val causes = (throwable as? CompositeException)?.exceptions ?: listOf(throwable)
                for (cause in causes) {
                    if (cause is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException) {
                        // Here the DECT reply goes to a DelegateHolder wrapping the use case
                        // instead of a worker callback, and no completer is involved in the loop.
                        val dectCallback = DelegateHolder(useCase, 7)
                        LogHelper.info(useCase.logger, "DECT - requesting alarm configurations on DECT network")
                        val parameters = RequestParameters(50000)
                        val dectRequestSender = DectRequestSender(useCase.context)
                        dectRequestSender.sendRequest(
                            cause.requestObject,
                            parameters,
                            dectCallback,
                            "",
                            3
                        )
                    }
                }
                // This runs after the loop whatever the causes were, even when a DECT request was
                // just sent. Here completer must be an AlarmBroadcastCallback, or the cast throws.
                useCase.showNoConfigurationsNotification(completer as AlarmBroadcastCallback)
                return
            }
        }
    }
}
