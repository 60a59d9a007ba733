/*
 * Sends an alarm from a started foreground service. onCreate injects the dependencies and
 * registers a receiver for the stop action, and onDestroy unregisters it. onStartCommand reads the
 * alarm parameters from the intent extras, using defaults where they are missing, and lets a
 * stored test-mode status replace the data. After 400 ms it hands everything to the sendAlarm
 * extension, which builds and runs a SendAlarmRunnable. Within this class, only the stop broadcast
 * ends the service.
 */
package com.ralvenex.personalalarm.service

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.content.pm.ServiceInfo
import com.ralvenex.personalalarm.UnitePersonalAlarmApp
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging.LogHelper
import app.valviro.ValviRoMonitor
import app.alarm2.AlarmNotificationFactory
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.alarm3.BroadcastSender
import app.alarm3.CommonUtilsImpl
import app.alarm3.LocationClientHolder
import app.alarm3.LoggerImpl

class SendAlarmService : Service(), CoroutineScope {
    @Inject
    lateinit var notificationFactory: AlarmNotificationFactory

    @Inject
    lateinit var sendAlarmUseCase: HandleTriggerAlarmUseCaseImpl

    @Inject
    lateinit var localBroadcastManagerWrapper: BroadcastSender

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var locationUtils: LocationClientHolder

    @Inject
    lateinit var valviroManager: ValviRoMonitor

    @Inject
    lateinit var userStorage: ServerPreferences

    @Inject
    lateinit var commonUtils: CommonUtilsImpl

    @Inject
    lateinit var sharedStorage: AlarmPreferences

    /**
     * Each broadcast launches a coroutine on the main dispatcher from coroutineContext. The
     * service stops only after any pending location wait has finished.
     */
    val stopForegroundBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            launch {
                // The wait for a location update happens only when both location and network
                // location are enabled. Otherwise the service stops at once.
                if (locationUtils.isLocationEnabled() && locationUtils.isNetworkLocationEnabled()) {
                    // wait for a location update before the service goes away
                    withContext(Dispatchers.Default) { locationUtils.awaitLocationUpdate() }
                }
                logger.info("---> stop foreground service", TAG)
                // STOP_FOREGROUND_REMOVE drops the notification along with the foreground state.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    companion object {
        private const val TAG = "com.ralvenex.personalalarm.service.SendAlarmService"
    }

    /**
     * The getter builds a new Job on every access, so coroutines launched by the receiver share no
     * common parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        UnitePersonalAlarmApp.appComponent.inject(this)
        logger.info("---> send alarm foreground service created", TAG)
        // The receiver is registered only after injection, because the broadcast wrapper is itself
        // an injected field.
        localBroadcastManagerWrapper.registerReceiver(
            stopForegroundBroadcastReceiver,
            IntentFilter("stop.upa.foreground.service.action")
        )
    }

    override fun onDestroy() {
        logger.info("---> send alarm foreground service destroyed", TAG)
        // Unregistering here pairs with the registration in onCreate, so the receiver never
        // outlives the service.
        localBroadcastManagerWrapper.unregisterReceiver(stopForegroundBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * The service is starting, start the foreground notification and, after a short delay,
     * pass the alarm parameters from the intent to sendAlarmUseCase.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.info("---> start send alarm foreground service", TAG)
        if (intent == null) {
            LogHelper.logWarning(logger, "service intent is null")
            // A null intent returns early, without calling startForeground or sending anything.
            // The sticky restart described at the end of this method takes this path.
            return START_REDELIVER_INTENT
        }
        // START FOREGROUND SERVICE
        logger.info("---> start foreground notification", TAG)
        val notification: Notification = notificationFactory.createForegroundNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the data-sync foreground type is passed. Older releases use the
            // two-argument call with the same id.
            startForeground(1002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(1002, notification)
        }

        // With no extras at all, the defaults are true, "TopMFB", "MultiPress" and 1001. The
        // string defaults also apply when extras exist but a key is missing, because getString
        // then returns null.
        val showNotification = intent.extras?.getBoolean(
            "showNotification",
            true
        ) ?: true
        val mfbInterface = intent.extras?.getString("tmjs.mfbInterface.key") ?: "TopMFB"
        val mfbData = intent.extras?.getString("tmjs.mfbData.key") ?: "MultiPress"
        // The fallback 1001 applies only when extras are null. If extras exist without this key,
        // Bundle.getInt returns 0, so the alarm id is 0.
        val alarmId = intent.extras?.getInt("tmjs.alarmId.key") ?: 1001
        var isTimerAlarm = false
        var timerAlarmDelay: Int? = null
        // The delay is read only for timer alarms and is 0 if that extra is missing. Otherwise it
        // stays null with isTimerAlarm false.
        if (intent.getBooleanExtra("isTimerAlarm", false)) {
            isTimerAlarm = true
            timerAlarmDelay = intent.getIntExtra("timerAlarmDelay", 0)
        }
        var data = intent.getStringExtra("Data") ?: ""
        val testModeStatus = userStorage.testModeStatus
        // Any non-empty test-mode status replaces the Data extra, so the alarm is sent with that
        // stored value.
        if (!TextUtils.isEmpty(testModeStatus) && testModeStatus != null) {
            data = testModeStatus
        }
        logger.info("---> start send alarm with data " + data, TAG)
        // The send runs on the main looper 400 ms after the foreground notification is shown. The
        // intent is captured and passed through unchanged.
        Handler(Looper.getMainLooper()).postDelayed({
            sendAlarmUseCase.sendAlarm(
                mfbInterface,
                mfbData,
                alarmId,
                data,
                showNotification,
                isTimerAlarm,
                timerAlarmDelay,
                intent
            )
        }, 400)
        // START_STICKY lets the system restart the service with a null intent, which takes the
        // early-return path above.
        return START_STICKY
    }

    /**
     * Both getters return the injected instances themselves under different names, not copies.
     */
    val handleTriggerAlarmUseCase get() = sendAlarmUseCase
    val alarmConfigurationStorage get() = sharedStorage

    /**
     * Checks licence, login, network (or DECT) and configuration, then prepares and sends the
     * alarm ([SendAlarmRunnable]); the result comes back to this service.
     */
    fun HandleTriggerAlarmUseCaseImpl.sendAlarm(
        mfbInterface: String, mfbData: String, alarmId: Int, data: String, showNotification: Boolean,
        isTimerAlarm: Boolean, timerAlarmDelay: Int?, intent: Intent
    ) = SendAlarmRunnable(
        this@SendAlarmService, mfbInterface, mfbData, alarmId,
        Ref.ObjectRef<String>().also { it.element = data },
        Ref.BooleanRef().also { it.element = showNotification },
        Ref.BooleanRef().also { it.element = isTimerAlarm },
        Ref.ObjectRef<Int?>().also { it.element = timerAlarmDelay },
        intent
    ).run()
}
