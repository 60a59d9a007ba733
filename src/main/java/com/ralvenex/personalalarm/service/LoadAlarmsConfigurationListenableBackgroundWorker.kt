package com.ralvenex.personalalarm.service

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.usecase.AlarmConfigurationManager
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.alarm3.LoggerImpl

/**
 * Runs the same configuration load as a WorkManager job and reports the outcome through a
 * ListenableFuture instead of a foreground service.
 */
class LoadAlarmsConfigurationListenableBackgroundWorker(
    val context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {
    @Inject
    lateinit var loadAlarmConfigurationUseCase: AlarmConfigurationManager

    @Inject
    lateinit var logger: LoggerImpl

    init {
        // Injection happens in init so the fields are ready before WorkManager calls startWork.
        UnitePersonalAlarmApp.appComponent.inject(this)
    }

    /**
     * The worker is starting, call fetchConfigurations() method.
     * Upon success, the future completes with a success result.
     * Upon failure, the error is written to the log and handled by AlarmLoadResultHandler.
     */
    override fun startWork(): ListenableFuture<Result> {
        // The future completes only through completer calls in the observer. The object the block
        // returns is used only as a debug label for the future.
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            logger.info("---> start loading the alarm configurations", TAG)
            val disposable: SingleObserver<Boolean> = object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(result: Boolean) {
                    if (result) {
                        logger.info("---> alarm configurations loaded, stop the service", TAG)
                        logger.info("---> load alarm configuration background worker stop", TAG)
                        // notify back to the work manager
                        completer.set(Result.success())
                    } else {
                        logger.warn("---> alarm configurations NOT loaded, should retry", TAG)
                        completer.set(Result.failure())
                    }
                }

                override fun onError(t: Throwable) {
                    // Log the error
                    logger.error("---> alarm configurations NOT loaded " + t.localizedMessage, TAG)
                    // Without an IP connection the request goes over DECT, whose reply completes
                    // the work; any other cause fails it
                    AlarmLoadResultHandler(1, this@LoadAlarmsConfigurationListenableBackgroundWorker, completer).invoke(t)
                }

            }
            // The callbacks, and so the completer calls, run on the main thread.
            loadAlarmConfigurationUseCase.fetchConfigurations(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable)
            disposable
        }
    }

    companion object {
        private const val TAG =
            "com.ralvenex.personalalarm.service.LoadAlarmsConfigurationListenableBackgroundWorker"
    }
}
