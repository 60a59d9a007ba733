package com.ralvenex.personalalarm

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import androidx.preference.PreferenceManager
import app.alarm3.CommonUtilsImpl
import app.alarm3.ValviroSettingsStorageImpl
import app.alarm3.LoggerImpl
import app.component.AppComponent
import app.di.AppComponentProvider
import app.log.CrashLogHandler
import app.preferences.ServerPreferences
import com.ralvenex.personalalarm.network.DectMessagingHolder
import com.ralvenex.personalalarm.receiver.ScreenStateReceiver
import app.utils.isMyco3Device
import app.utils.isMyco4Device
import logging.Diagnostics
import logging.FileLogger
import logging.LogHelper

class UnitePersonalAlarmApp : Application() {

    lateinit var context: Context
    lateinit var logger: LoggerImpl
    lateinit var commonUtils: CommonUtilsImpl
    lateinit var userStorage: ServerPreferences
    lateinit var valviroSettingsStorage: ValviroSettingsStorageImpl
    lateinit var notificationManager: NotificationManager

    companion object {
        lateinit var appComponent: AppComponent
    }

    /**
     * Int.MAX_VALUE is the default for a status key that was never stored. Both keys stored as 0
     * always gives false.
     */
    fun isValviRoAlertActive(): Boolean {
        if (valviroSettingsStorage.preferences.getInt("dus.manDownStatus.key", Int.MAX_VALUE) == 0) {
            if (valviroSettingsStorage.preferences.getInt("dus.noMovementStatus.key", Int.MAX_VALUE) == 0) {
                return false
            }
        }
        // On the maker's handsets, an unstored No Movement or Man Down status counts as
        // active.
        if (isMyco3Device() || isMyco4Device()) {
            // check the No Movement state
            if (valviroSettingsStorage.preferences.getInt("dus.noMovementStatus.key", Int.MAX_VALUE) == Int.MAX_VALUE) {
                return true
            }
            // check the Man Down state
            else if (valviroSettingsStorage.preferences.getInt("dus.manDownStatus.key", Int.MAX_VALUE) == Int.MAX_VALUE) {
                return true
            }
        }
        for (notification in notificationManager.activeNotifications) {
            if (notification.id == 2001 || notification.id == 2002) {
                return true
            }
        }
        return false
    }

    /**
     * The log path is the server URL held in ServerPreferences. The logger's user storage must be
     * a ServerPreferences, or the cast throws.
     */
    fun initLogging() {
        // Find out the path where to save logs
        val serverUrl = (logger.userStorage as ServerPreferences).axessServerUrl
        val loggerContext = logger.context
        val deviceID = Settings.Secure.getString(loggerContext.contentResolver, Settings.Secure.ANDROID_ID)
        Diagnostics.info("Device id: " + deviceID)
        LogHelper.prefix = "PersonalAlarm-$deviceID"
        // The prefix is put in front of the log name once, also when this runs again.
        LogHelper.name = "PersonalAlarm-$deviceID-" + LogHelper.name.removePrefix("PersonalAlarm-$deviceID-")
        val fileLogger = FileLogger()
        fileLogger.logLevel = 64
        fileLogger.append = false
        fileLogger.path = serverUrl
        FileLogger.instance = fileLogger
        // This crash handler applies to every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(loggerContext))
        AppComponentProvider.configureLogging(logger.context, false)
    }

    override fun onCreate() {
        // The provider must be initialized before anything calls getAppComponent, including
        // AppWidget, whose broadcasts are handled only after Application.onCreate.
        super.onCreate()
        // Initialize the app component provider
        AppComponentProvider.initialize(this)
        // Get the AppComponent instance
        appComponent = AppComponentProvider.getAppComponent()
        // Access the framework specific application context
        context = appComponent.appContext
        // Access the logger
        logger = appComponent.loggerProvider.get()
        // Access the commonUtils
        commonUtils = appComponent.commonUtilsProvider.get()
        userStorage = appComponent.createUserStorage()
        val preferences = PreferenceManager.getDefaultSharedPreferences(appComponent.appContext)
        valviroSettingsStorage = ValviroSettingsStorageImpl(preferences)
        // Notification manager
        notificationManager = appComponent.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Check if the user is logged in
            val userLoggedIn = (commonUtils as CommonUtilsImpl).isLoginAppInstalled() && userStorage.userSessionId.isNotEmpty() && userStorage.userSessionId != "not_licensed"
            // Set up logging and the crash handler
            initLogging()
            // Register the screen state receiver
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(ScreenStateReceiver(), IntentFilter(Intent.ACTION_SCREEN_OFF), Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(ScreenStateReceiver(), IntentFilter(Intent.ACTION_SCREEN_OFF))
            }
            // Initialize the messaging listener
            DectMessagingHolder.instance.get(this)
            // Start man down service if needed
            if (isValviRoAlertActive() && userStorage.userSessionId.isNotEmpty()) {
                commonUtils.startValviroMonitor(context)
            }
            LogHelper.logInfo(logger, "---> Ascom Login application is installed and the user is logged in = $userLoggedIn")
            if (userLoggedIn) {
                (logger as LoggerImpl).startLogging()
            }
        }
        catch (e: UnsupportedOperationException) {
            // Logging is set up again here so the error can be written through the logger.
            initLogging()
            logger.logError("---> " + e.localizedMessage, UnitePersonalAlarmApp::class.java.name)
        }
    }
}
