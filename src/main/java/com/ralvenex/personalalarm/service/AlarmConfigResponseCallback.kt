/*
 * Handles the reply to an alarm configuration request sent over DECT and settles a background
 * worker's pending result. A 200 response is parsed by Gson into an AlarmConfig, saved through the
 * worker's use case and ends in success. Any other status, or a failed send, runs the use case's
 * failure handling and ends in failure. With a null completer the saving or failure handling still
 * runs, but no result is set.
 */
package com.ralvenex.personalalarm.service

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import com.ralvenex.myco.dect.messaging.RequestCallback
import com.ralvenex.myco.dect.messaging.Response
import com.ralvenex.personalalarm.network.model.AlarmConfig
import com.google.gson.Gson
import logging.LogHelper

class AlarmConfigResponseCallback(
    private val worker: LoadAlarmsConfigurationListenableBackgroundWorker,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result?>?
) : RequestCallback {
    override fun onResponseReceived(response: Response) {
        // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
        // failure path below.
        if (response.statusCode == 200) {
            LogHelper.info(worker.logger, "DECT - load configuration request was successful")
            val alarmConfig = Gson().fromJson(
                response.contentData,
                AlarmConfig::class.java
            )
            // The configuration is saved before the result is set, so it is already stored when
            // the worker reports success.
            worker.loadAlarmConfigurationUseCase.saveConfigurations(alarmConfig, true)
            if (completer != null) {
                completer.set(ListenableWorker.Result.success())
                return
            }
            return
        }
        LogHelper.error(
            worker.logger,
            "DECT -  load configurations failed with the response code: " + response.statusCode
        )
        // Any other status goes to the use case's failure handling and fails the worker.
        worker.loadAlarmConfigurationUseCase.handleConfigurationLoadFailure()
        if (completer != null) {
            completer.set(ListenableWorker.Result.failure())
        }
    }

    override fun onSendingFailed(errorCode: Int) {
        // This has the same outcome as a non-200 response: failure handling, then a failed result.
        // Only an error code is available here, with no response body.
        LogHelper.error(worker.logger, "DECT - loading configuration failed $errorCode. Should retry in 30 seconds.")
        worker.loadAlarmConfigurationUseCase.handleConfigurationLoadFailure()
        if (completer != null) {
            completer.set(ListenableWorker.Result.failure())
        }
    }
}
