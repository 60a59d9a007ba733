/*
 * Loads the alarm configurations from a started foreground service. onCreate injects the lateinit
 * dependencies, and onStartCommand relies on them being set. onStartCommand promotes the service
 * to the foreground, then runs fetchConfigurations(true) on an IO thread and handles the outcome
 * on the main thread. A true result removes the notification and stops the service, while false
 * only logs. An error sends a DECT request for each NoConnectionException found in it.
 */
package com.ralvenex.personalalarm.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.content.pm.ServiceInfo
import app.context.DelegateHolder
import com.ralvenex.myco.dect.messaging.RequestParameters
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.network.ConnectivityInterceptorWithRetryOnCellularIfFailure
import com.ralvenex.personalalarm.network.DectRequestSender
import com.ralvenex.personalalarm.usecase.AlarmConfigurationManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.LogHelper
import app.alarm2.AlarmNotificationFactory
import app.alarm3.LoggerImpl

class LoadAlarmConfigurationService : Service() {
    @Inject
    lateinit var notificationFactory: AlarmNotificationFactory

    @Inject
    lateinit var loadAlarmConfigurationUseCase: AlarmConfigurationManager

    @Inject
    lateinit var logger: LoggerImpl

    companion object {
        private const val TAG = "com.ralvenex.personalalarm.service.LoadAlarmConfigurationService"
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before onStartCommand touches any of the lateinit fields; reading one before
        // injection throws UninitializedPropertyAccessException.
        UnitePersonalAlarmApp.appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logInfo(logger, "LoadAlarmConfigurationService onDestroy called")
    }

    /**
     * The service is starting, call fetchConfigurations() method.
     * Upon success, the service stops itself.
     * If the configurations are not loaded, a warning is written to the log.
     * Upon error, the request is sent again over the DECT network when there is no connection.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.info("---> start loading the alarm configurations", TAG)
        // START FOREGROUND SERVICE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the three-argument form declares the data-sync foreground type. Older
            // releases use the two-argument form. SendAlarmService also uses notification id 1002,
            // so the two services share one notification slot.
            startForeground(1002, notificationFactory.createForegroundNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(1002, notificationFactory.createForegroundNotification())
        }
        loadAlarmConfigurationUseCase.fetchConfigurations(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    logger.info("---> alarm configurations loaded, stop the service", TAG)
                    logger.info("---> load alarm configuration foreground service stop", TAG)
                    // Passing true removes the foreground notification before stopSelf ends the
                    // service.
                    stopForeground(true)
                    stopSelf()
                } else {
                    // The service is not stopped on this path, so it keeps running and its
                    // foreground notification stays visible.
                    logger.warn("---> alarm configurations NOT loaded, should retry in 30 seconds", TAG)
                }
            }, { e ->
                logger.error(
                    "---> alarm configurations NOT loaded due " + (e.localizedMessage
                        ?: " unknown Exception"), TAG
                )
                // A CompositeException is unpacked so that each inner error is checked; any other
                // error is wrapped in a one-element list. Example: a composite of an IOException
                // and one NoConnectionException sends one DECT request, and two
                // NoConnectionExceptions send two.
                for (baseException in ((e as? CompositeException)?.exceptions ?: listOf(e))) {
                    if (baseException is ConnectivityInterceptorWithRetryOnCellularIfFailure.NoConnectionException) {
                        // The DECT reply goes to this service's DECT callback (DelegateHolder kind 6)
                        // instead of the subscriber above.
                        val onRequestReceivedCallback = DelegateHolder(this@LoadAlarmConfigurationService, 6)
                        LogHelper.logInfo(
                            logger,
                            "DECT - requesting alarm configurations on DECT network"
                        )
                        val parameters = RequestParameters(50000)
                        DectRequestSender(this@LoadAlarmConfigurationService).sendRequest(
                            baseException.requestObject,
                            parameters,
                            onRequestReceivedCallback,
                            "",
                            1
                        )
                    }
                }
            })
        // START_STICKY lets the system recreate a killed service and call onStartCommand again
        // with a null intent. That is harmless here because the intent is never read, so the fetch
        // simply runs again.
        return START_STICKY
    }

}
