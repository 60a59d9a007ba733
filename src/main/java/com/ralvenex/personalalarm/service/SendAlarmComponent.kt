package com.ralvenex.personalalarm.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.preference.PreferenceManager
import app.alarm2.AlarmConfigStore
import app.alarm2.AlarmNotificationFactory
import app.alarm2.AlarmNotifier
import app.alarm2.NotificationConfigurationManager
import app.alarm2.NotificationResources
import app.alarm2.PendingIntentFactory
import app.alarm2.TimerRegistry
import app.alarm3.CallAfterAlarmHandler
import app.alarm3.LedIndicatorUtils
import app.alarm3.LocationClientHolder
import app.alarm3.Logger3
import app.alarm3.NetworkUtilsImpl
import app.alarm3.NotificationResourcesManager
import app.alarm3.AlsSoundPlayer
import app.alarm3.SoundUtils
import app.alarm3.TimeProvider
import app.alarm3.ValviroSettingsStorageImpl
import app.component.AppComponent
import app.preferences.ServerPreferences
import app.valviro.ValviRoMonitor
import com.google.android.gms.location.LocationServices
import com.google.common.reflect.y_2
import com.ralvenex.personalalarm.usecase.AlarmConfigurationManager
import com.ralvenex.personalalarm.usecase.AlarmDispatcher
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl
import dagger.internal.Provider
import util.AlarmPlayer
import valviro.AlsLauncher
import app.alarm3.NotificationResources as NetworkStateCallback

/**
 * The parts of sending an alarm, each made once on first use (written by hand like [AppComponent];
 * to be merged into it with the providers of the other areas).
 */
class SendAlarmComponent(val component: AppComponent) {
    private val appContext = component.appContext
    private val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
    private val alarmPreferences = component.alarmStorage()
    private val dateUtils2 = component.dateUtils()
    private val broadcastSender = component.localBroadcastManagerWrapper()

    val serverPreferences: ServerPreferences by lazy {
        ServerPreferences(preferences, component.contentProviderHelperWrapper(), notificationResourcesManager)
    }
    val logger by lazy { Logger3(appContext, serverPreferences) }
    val notificationResourcesManager: NotificationResourcesManager by lazy {
        NotificationResourcesManager(appContext, Provider { timerRegistry },
            appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            appContext.getSystemService(Context.POWER_SERVICE) as PowerManager, alarmPreferences)
    }
    val soundUtils: SoundUtils by lazy { AlsSoundPlayer(appContext, appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager, logger) }
    val locationClientHolder by lazy {
        LocationClientHolder(appContext, LocationServices.getFusedLocationProviderClient(appContext), logger)
    }
    val alarmNotificationFactory by lazy {
        AlarmNotificationFactory(appContext, appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
            NotificationResources(appContext), PendingIntentFactory(appContext, dateUtils2, notificationResourcesManager),
            dateUtils2, alarmPreferences)
    }
    val alarmNotifier by lazy {
        AlarmNotifier(appContext, alarmNotificationFactory, LedIndicatorUtils(), soundUtils, component.createVibrationHelper(),
            logger, locationClientHolder, notificationResourcesManager, serverPreferences)
    }
    val alarmConfigStore by lazy { AlarmConfigStore(alarmPreferences) }
    val timerRegistry: TimerRegistry by lazy { TimerRegistry(alarmNotifier, alarmConfigStore, broadcastSender, appContext, logger) }
    val timeProvider by lazy { TimeProvider() }
    val valviRoMonitor by lazy {
        ValviRoMonitor(alarmNotifier, alarmPreferences, ValviroSettingsStorageImpl(preferences), notificationResourcesManager,
            soundUtils, timeProvider, broadcastSender, appContext, serverPreferences)
    }
    val networkUtils by lazy {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        NetworkUtilsImpl(connectivityManager, NetworkStateCallback(appContext, connectivityManager, logger), logger)
    }
    val apiFactory by lazy { y_2(appContext, serverPreferences, logger) }
    val alarmDispatcher by lazy { AlarmDispatcher(apiFactory, timerRegistry, alarmConfigStore, appContext, dateUtils2, logger) }
    val callAfterAlarmHandler by lazy { CallAfterAlarmHandler(appContext, alarmConfigStore, logger) }
    val sendAlarmUseCase by lazy {
        HandleTriggerAlarmUseCaseImpl(alarmConfigStore, notificationResourcesManager, serverPreferences, alarmNotifier, networkUtils,
            soundUtils, locationClientHolder, callAfterAlarmHandler, locationClientHolder,
            alarmDispatcher,
            AlarmConfigurationManager(alarmNotifier, apiFactory, alarmPreferences, valviRoMonitor, logger, notificationResourcesManager,
                appContext, serverPreferences),
            logger, locationClientHolder, timeProvider, AlsLauncher(appContext), appContext, AlarmPlayer(soundUtils), dateUtils2)
    }

    val soundUtilsProvider = Provider { soundUtils }
    val notificationConfigurationManagerProvider = Provider<NotificationConfigurationManager> { alarmConfigStore }
    val alarmTimeoutManagerProvider = Provider { timerRegistry }
    fun createAlarmUseCase() = sendAlarmUseCase
    fun phoneCallUtils() = callAfterAlarmHandler

    fun inject(service: SendAlarmService) {
        service.notificationFactory = alarmNotificationFactory
        service.sendAlarmUseCase = sendAlarmUseCase
        service.localBroadcastManagerWrapper = broadcastSender
        service.logger = logger
        service.locationUtils = locationClientHolder
        service.valviroManager = valviRoMonitor
        service.userStorage = serverPreferences
        service.commonUtils = notificationResourcesManager
        service.sharedStorage = alarmPreferences
    }

    companion object {
        private var instance: SendAlarmComponent? = null

        @Synchronized
        fun of(component: AppComponent) =
            instance?.takeIf { it.component === component } ?: SendAlarmComponent(component).also { instance = it }
    }
}
