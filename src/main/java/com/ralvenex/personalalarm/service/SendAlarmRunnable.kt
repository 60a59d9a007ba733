/*
 * Runs one alarm send for the service. It first copies the shared Ref values and either stops a
 * running app state or starts the alarm player. It then checks licence and network before the use
 * case sends the alarm. A missing licence, no usable network or a user who is not logged in each
 * shows a notification and reports false through the AlarmBroadcastCallback, which stops the
 * service. A missing configuration passes the callback to reloadConfigurations. A ready one passes
 * it to prepareAlarm, so the outcome then comes from the use case.
 */
package com.ralvenex.personalalarm.service

import android.content.Intent
import com.ralvenex.myco.dect.messaging.MessagingManager
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.DectMessagingHolder
import com.ralvenex.personalalarm.network.model.AlarmType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.personalalarm.receiver.RetryAlarmBroadcastReceiver
import kotlin.jvm.internal.Ref
import app.notifications.NotificationUtils

/**
 * The Ref holders are shared with the caller. Data and both flags are read once when run starts,
 * while timerAlarmDelayRef is also handed to the callback, which reads it again when invoked.
 */
class SendAlarmRunnable(
    private val service: SendAlarmService,
    private val interfaceName: String,
    private val mfbData: String,
    private val alarmId: Int,
    private val dataRef: Ref.ObjectRef<String>,
    private val showNotificationRef: Ref.BooleanRef,
    private val isTimerAlarmRef: Ref.BooleanRef,
    private val timerAlarmDelayRef: Ref.ObjectRef<Int?>,
    private val intent: Intent
) : Runnable {
    override fun run() {
        val useCase = service.handleTriggerAlarmUseCase
        // The cast throws if dataRef holds null.
        val data = dataRef.element as String
        val showNotification = showNotificationRef.element
        val isTimerAlarm = isTimerAlarmRef.element
        val timerAlarmDelay = timerAlarmDelayRef.element
        // The callback is built before any check so every exit path reports through the same
        // object.
        val callback = AlarmBroadcastCallback(
            service,
            alarmId,
            interfaceName,
            mfbData,
            intent,
            timerAlarmDelayRef
        )

        // Only one branch runs: a running app state is stopped, its BLE scan halted, stopped set
        // to true and notification 2004 cancelled; otherwise the alarm player starts.
        if (useCase.appState.isRunning) {
            useCase.appState.stop()
            useCase.bleScanner.stopScan()
            useCase.appState.stopped.value = true
            NotificationUtils.cancel(useCase.context, 2004)
        } else {
            useCase.alarmPlayer.start()
        }

        // The configuration is read once before the checks. The retry extras, the null-object
        // check, prepareAlarm and the not-logged-in notification all use this copy. The no-network
        // text reads the storage again.
        val stored = useCase.alarmStore.alarmConfigurationStorage.getNotificationConfiguration(
            interfaceName,
            mfbData
        )
        val config = stored
        try {
            // Unless the login app is installed and a licence status is set, control skips to the
            // not-logged-in notification after this block.
            if (useCase.commonUtils.isLoginAppInstalled() && useCase.sessionManager.getLicenseStatus().isNotEmpty()) {
                // Only the exact value not_licensed stops here; any other non-empty status
                // continues.
                if (useCase.sessionManager.getLicenseStatus() == "not_licensed") {
                    useCase.logger.info(
                        "---> no license for UPA available",
                        "com.ralvenex.personalalarm.usecase.g"
                    )
                    useCase.notificationHelper.showNoLicenseNotification()
                    callback.invoke(false)
                    return
                }

                val activeNetworkInfo = useCase.networkUtils.connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when no network is active, and that counts as not
                // connected.
                val isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected

                // Without IP network the alarm can still go out when DECT is available and active
                if (!isNetworkConnected &&
                    (!MessagingManager.isDectAvailable(useCase.context) ||
                        MessagingManager.isDectAvailable(useCase.context) &&
                        !DectMessagingHolder.instance.get(useCase.context).active)
                ) {
                    useCase.logger.info(
                        "---> no network connected",
                        "com.ralvenex.personalalarm.usecase.g"
                    )
                    // Example: with a delay of 0 and mfbData man_down, the text is alarm_not_sent
                    // filled with the man_down string.
                    val text = when {
                        // A non-zero timer alarm delay gets a fixed history text. Otherwise the
                        // text names the alarm, using fixed strings for man_down and no_movement
                        // and the stored alarm text for anything else.
                        timerAlarmDelay != null && timerAlarmDelay != 0 -> useCase.context.getString(R.string.timer_alarm_not_sent)
                        else -> useCase.context.getString(
                            R.string.alarm_not_sent,
                            when {
                                "man_down" == mfbData -> useCase.context.getString(R.string.man_down)
                                "no_movement" == mfbData -> useCase.context.getString(R.string.no_movement)
                                else -> useCase.alarmStore.alarmConfigurationStorage.getNotificationConfiguration(
                                    interfaceName,
                                    mfbData
                                ).alarmText
                            }
                        )
                    }
                    useCase.alarmStore.alarmConfigurationStorage.addAlarmHistoryItem(
                        text,
                        useCase.dateUtils.getCurrentDateTimeUtc()
                    )
                    useCase.networkUtils.registerNetworkCallback()
                    useCase.notificationHelper.applyAlertOutputs(
                        AlarmNotificationType.NO_NETWORK,
                        NotificationConfiguration.NULL_OBJECT
                    )
                    val noNetNotification = useCase.notificationHelper.notificationFactory.createAlarmNotification(
                        AlarmNotificationType.NO_NETWORK,
                        NotificationConfiguration.NULL_OBJECT
                    ).build()
                    // The no-network notification goes out through the same
                    // sendNoLicenseNotification helper that the not-logged-in path uses.
                    NotificationUtils.sendNoLicenseNotification(useCase.notificationHelper.context, noNetNotification)

                    val retryIntent = Intent(useCase.context, RetryAlarmBroadcastReceiver::class.java)
                    retryIntent.setAction("com.ralvenex.personalalarm.alarm.valviro.retry")
                    // For man-down configurations only mfbData is sent, under the valviro option
                    // key. All other types send the interface, data, alarm id and the Data
                    // payload.
                    if (config.alarmType == AlarmType.MAN_DOWN_ALARM) {
                        retryIntent.putExtra("retry_alarm_valviro_option", mfbData)
                    } else {
                        retryIntent.putExtra("tmjs.mfbInterface.key", interfaceName)
                        retryIntent.putExtra("tmjs.mfbData.key", mfbData)
                        retryIntent.putExtra("tmjs.alarmId.key", alarmId)
                        retryIntent.putExtra("Data", data)
                    }
                    // setPackage limits the retry broadcast to receivers in this app's own
                    // package.
                    retryIntent.setPackage(useCase.context.packageName)
                    useCase.context.sendBroadcast(retryIntent)
                    // Failure is reported only after the retry broadcast is sent, so the service
                    // stops with the retry already handed to RetryAlarmBroadcastReceiver.
                    callback.invoke(false)
                    return
                }

                // The comparison uses equals, so only a configuration equal to NULL_OBJECT counts
                // as missing.
                if (config == NotificationConfiguration.NULL_OBJECT) {
                    useCase.logger.info(
                        "---> no configurations available",
                        "com.ralvenex.personalalarm.usecase.g"
                    )
                    // This repeats the outer login and licence check. If it does not hold, run
                    // returns without invoking the callback.
                    if (useCase.commonUtils.isLoginAppInstalled() && useCase.sessionManager.getLicenseStatus().isNotEmpty()) {
                        useCase.reloadConfigurations(
                            interfaceName,
                            mfbData,
                            alarmId,
                            callback,
                            data,
                            timerAlarmDelay
                        )
                    }
                    // On this path the callback is handed to reloadConfigurations rather than
                    // invoked here.
                    return
                }

                // Apart from the reload path above, this is the only exit that passes the callback
                // on instead of invoking it with false.
                useCase.prepareAlarm(
                    alarmId,
                    interfaceName,
                    mfbData,
                    config,
                    callback,
                    data,
                    showNotification,
                    isTimerAlarm,
                    timerAlarmDelay
                )
                return
            }

            useCase.logger.info(
                "---> user not logged in",
                "com.ralvenex.personalalarm.usecase.g"
            )
            // This is reached when the login app is missing or the licence status is empty. Config
            // may be NULL_OBJECT here, because the null-object check sits only inside the branch
            // above.
            useCase.notificationHelper.applyAlertOutputs(
                AlarmNotificationType.USER_NOT_LOGGED_IN,
                config
            )
            val notification = useCase.notificationHelper.notificationFactory.createAlarmNotification(
                AlarmNotificationType.USER_NOT_LOGGED_IN,
                config
            ).build()
            NotificationUtils.sendNoLicenseNotification(useCase.notificationHelper.context, notification)
            callback.invoke(false)
            return
        } catch (exception: UnsupportedOperationException) {
            useCase.logger.info(
                "---> no license for UPA available",
                "com.ralvenex.personalalarm.usecase.g"
            )
            useCase.notificationHelper.showNoLicenseNotification()
            callback.invoke(false)
            return
        }
    }
}
