/*
 * Builds the app's services from the application context and hands them out. Every service is a
 * lazy property, so constructing the component runs no initializer. The first read of a property
 * builds it and every lazy named in its constructor arguments; reading logger, for example, first
 * builds preferences, alarmPreferences, contentProviderHelper, commonUtils and serverPreferences.
 * Callers reach the instances three ways: Provider fields that read a lazy only when invoked,
 * accessor functions under several names, and inject overloads that write fields of receivers, a
 * fragment, an activity, services and a worker.
 */
package app.component

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.alarm.ui.ManDownSettingsFragment
import app.alarm2.AlarmNotificationFactory
import app.alarm2.AlarmNotifier
import app.alarm2.AlarmConfigStore
import app.alarm2.NotificationConfigurationManager
import app.alarm2.PendingIntentFactory
import app.alarm2.TimerRegistry
import app.alarm3.AlsSoundPlayer
import app.alarm3.BroadcastSender
import app.alarm3.CallAfterAlarmHandler
import app.alarm3.ContentProviderHelper
import app.alarm3.DateUtilsImpl
import app.alarm3.LedIndicatorUtils
import app.alarm3.LocationClientHolder
import app.alarm3.LoggerImpl
import app.alarm3.NetworkUtilsImpl
import app.alarm3.NetworkStateCallback
import app.alarm3.CommonUtilsImpl
import app.alarm3.SoundUtils
import app.alarm3.TimeProvider
import app.alarm3.UserUtilsImpl
import app.alarm3.ValviroSettingsStorageImpl
import app.alarm3.VibrationHelper
import app.preferences.AlarmPreferences
import app.preferences.ServerPreferences
import app.valviro.ValviRoMonitor
import com.google.android.gms.location.LocationServices
import com.google.common.reflect.y_2
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ralvenex.personalalarm.receiver.ClearNotificationReceiver_MembersInjector
import com.ralvenex.personalalarm.receiver.ClearNotificationReceiver
import com.ralvenex.personalalarm.receiver.IndependentMacAddressReceiver
import com.ralvenex.personalalarm.receiver.IndependentMacAddressReceiver_MembersInjector
import com.ralvenex.personalalarm.receiver.LoginBroadcastReceiver
import com.ralvenex.personalalarm.receiver.LoginBroadcastReceiver_MembersInjector
import com.ralvenex.personalalarm.receiver.ValviroDelayedBroadcastReceiver
import com.ralvenex.personalalarm.receiver.ValviroDelayedBroadcastReceiver_MembersInjector
import com.ralvenex.personalalarm.receiver.ValviroEventListener
import com.ralvenex.personalalarm.receiver.ValviroEventListener_MembersInjector
import com.ralvenex.personalalarm.service.LoadAlarmConfigurationService
import com.ralvenex.personalalarm.service.LoadAlarmsConfigurationListenableBackgroundWorker
import com.ralvenex.personalalarm.service.SendAlarmService
import com.ralvenex.personalalarm.usecase.AlarmConfigurationManager
import com.ralvenex.personalalarm.usecase.AlarmDispatcher
import com.ralvenex.personalalarm.usecase.HandleTriggerAlarmUseCaseImpl
import com.ralvenex.personalalarm.usecase.ServiceFactory
import dagger.internal.Provider
import di.AppContextHolder
import util.AlarmPlayer
import utils.DndUtils
import valviro.AlsLauncher

/**
 * The app's object graph, written by hand: each shared part is created once, on first use, and
 * every user gets that same instance.
 */
class AppComponent(context: Context) {
    /**
     * Keeps the application context rather than the passed one, so the long-lived services built
     * here never hold the caller's activity or service context.
     */
    val appContext: Context = context.applicationContext
    /**
     * Built eagerly, unlike the services below; it wraps the same application context.
     */
    val applicationContextModule = AppContextHolder(appContext)

    /**
     * One preferences file shared by alarmPreferences, serverPreferences and
     * valviroSettingsStorage.
     */
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(appContext) }
    /**
     * Returned under three accessor names below and injected into the fragment, the warning
     * activity and SendAlarmService.
     */
    private val alarmPreferences by lazy { AlarmPreferences(preferences, appContext) }
    /**
     * A single DateUtilsImpl, so the notification factory, pending intents, dispatcher, use case
     * and warning screen all format through the same formatter objects, including the UTC zone
     * getCurrentDateTimeUtc sets on them.
     */
    private val dateUtils2 by lazy { DateUtilsImpl(appContext) }
    /**
     * Wraps the process-wide LocalBroadcastManager; the three accessor names below all return this
     * one object.
     */
    private val broadcastSender by lazy { BroadcastSender(LocalBroadcastManager.getInstance(appContext)) }
    /**
     * Gets the context twice: directly, and through a Provider that returns the same application
     * context on each call.
     */
    private val contentProviderHelper by lazy { ContentProviderHelper(appContext, Provider { appContext }) }
    private val vibrationHelper by lazy { VibrationHelper(appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) }

    /**
     * Fetched once and reused by the notification factory and the two receivers that get a
     * notification manager injected.
     */
    private val notificationManager by lazy { appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * networkCallback and networkUtils get this same manager, so the callback unregisters itself
     * from the manager networkUtils was built with.
     */
    private val connectivityManager by lazy { appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private val audioManager by lazy { appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Needs alarmPreferences plus the alarm and power system services, which are fetched inline
     * rather than kept as fields.
     */
    private val commonUtils: CommonUtilsImpl by lazy {
        // A Provider rather than the registry itself: timerRegistry needs alarmNotifier, which
        // needs commonUtils, so reading timerRegistry while commonUtils is still being built would
        // re-enter this initializer.
        CommonUtilsImpl(appContext, Provider { timerRegistry },
            appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            appContext.getSystemService(Context.POWER_SERVICE) as PowerManager, alarmPreferences)
    }
    /**
     * LoggerImpl receives this object as its UserStorage and its syncLogging casts it back to
     * ServerPreferences, which succeeds for the instance built here.
     */
    private val serverPreferences by lazy { ServerPreferences(preferences, contentProviderHelper, commonUtils) }
    /**
     * The first log call through this graph builds the whole preferences chain, commonUtils
     * included.
     */
    private val logger by lazy { LoggerImpl(appContext, serverPreferences) }
    /**
     * Shared by LoginBroadcastReceiver, valviRoMonitor and userUtils.
     */
    private val valviroSettingsStorage by lazy { ValviroSettingsStorageImpl(preferences) }
    /**
     * A single instance, so the registered flag it clears in onAvailable is the same one
     * networkUtils holds.
     */
    private val networkCallback by lazy { NetworkStateCallback(appContext, connectivityManager, logger) }
    private val networkUtils by lazy { NetworkUtilsImpl(connectivityManager, networkCallback, logger) }
    /**
     * Wraps the fused location client; this one holder is returned by createLocationClient and
     * createKeyguardHelper and passed three times to the trigger use case.
     */
    private val locationClient by lazy { LocationClientHolder(appContext, LocationServices.getFusedLocationProviderClient(appContext), logger) }
    /** The app's one sound helper; the ALS screen uses it as its siren player. */
    private val soundUtils: SoundUtils by lazy { AlsSoundPlayer(appContext, audioManager, logger) }
    /**
     * Shared by valviRoMonitor and the trigger use case, so both see one isRunning flag and one
     * stopped LiveData.
     */
    private val timeProvider by lazy { TimeProvider() }
    /**
     * Its PendingIntentFactory and NotificationResources are created inline and reachable only
     * through this factory.
     */
    private val notificationFactory by lazy {
        AlarmNotificationFactory(appContext, notificationManager, app.alarm2.NotificationResources(appContext),
            PendingIntentFactory(appContext, dateUtils2, commonUtils), dateUtils2, alarmPreferences)
    }
    /**
     * Builds a fresh LedIndicatorUtils; this is the only place the graph creates one.
     */
    private val alarmNotifier: AlarmNotifier by lazy {
        AlarmNotifier(appContext, notificationFactory, LedIndicatorUtils(), soundUtils, vibrationHelper,
            logger, locationClient, commonUtils, serverPreferences)
    }
    /**
     * Declared before alarmConfigStore, which it reads; that works because neither lazy runs until
     * first use.
     */
    private val timerRegistry: TimerRegistry by lazy { TimerRegistry(alarmNotifier, alarmConfigStore, broadcastSender, appContext, logger) }
    /**
     * Exposed through three Provider names below and injected into two receivers, the fragment,
     * the activity and SendAlarmService.
     */
    private val valviRoMonitor by lazy {
        ValviRoMonitor(alarmNotifier, alarmPreferences, valviroSettingsStorage, commonUtils, soundUtils, timeProvider,
            broadcastSender, appContext, serverPreferences)
    }
    /**
     * Built only through userUtilsProvider or LoginBroadcastReceiver injection; it depends on
     * valviRoMonitor, so it also builds the notifier chain.
     */
    private val userUtils by lazy {
        UserUtilsImpl(alarmPreferences, valviroSettingsStorage, valviRoMonitor, appContext, serverPreferences, networkUtils,
            soundUtils, logger, broadcastSender, commonUtils)
    }
    /** The alarm server's API (y_2's api-factory kind), shared by the configuration load, the send and the cancel. */
    private val apiFactory by lazy { y_2(appContext, serverPreferences, logger) }
    /** The notification configuration manager and the timer store. */
    private val alarmConfigStore by lazy { AlarmConfigStore(alarmPreferences) }
    /**
     * Shared by LoadAlarmConfigurationService, the worker and the trigger use case.
     */
    private val configManager by lazy {
        AlarmConfigurationManager(alarmNotifier, apiFactory, alarmPreferences, valviRoMonitor, logger, commonUtils,
            appContext, serverPreferences)
    }
    /**
     * Returned by phoneCallUtils and passed to the trigger use case.
     */
    private val callAfterAlarmHandler by lazy { CallAfterAlarmHandler(appContext, alarmConfigStore, logger) }
    /**
     * Only SendAlarmService receives it. Its AlarmDispatcher, AlsLauncher and AlarmPlayer are
     * created inline, and the first injection builds most of the graph.
     */
    private val alarmUseCase by lazy {
        HandleTriggerAlarmUseCaseImpl(alarmConfigStore, commonUtils, serverPreferences, alarmNotifier,
            networkUtils, soundUtils, locationClient, callAfterAlarmHandler, locationClient,
            AlarmDispatcher(apiFactory, timerRegistry, alarmConfigStore, appContext, dateUtils2, logger),
            configManager, logger, locationClient, timeProvider, AlsLauncher(appContext), appContext,
            AlarmPlayer(soundUtils), dateUtils2)
    }
    /** The cancel use case: ServiceFactory holding the api factory. */
    private val cancelAlarmUseCase by lazy { ServiceFactory(null, 0, apiFactory, null) }
    /**
     * Used only by WarningPhaseActivity.
     */
    private val dndUtils by lazy { DndUtils(appContext) }

    /**
     * Holding a Provider builds nothing; each invocation reads the lazy, building it on the first
     * call and returning the cached object afterwards.
     */
    val vibratorUtilsProvider = Provider { vibrationHelper }
    val loggerProvider = Provider { logger }
    val commonUtilsProvider = Provider { commonUtils }
    val valviRoProvider = Provider { valviRoMonitor }
    /**
     * Both aliases are the same Provider object as valviRoProvider; callers must invoke it to get
     * the monitor.
     */
    val valviroManagerProvider = valviRoProvider
    val valviRoManager = valviRoProvider
    val soundUtilsProvider = Provider { soundUtils }
    val userUtilsProvider = Provider { userUtils }
    /**
     * Same Provider object as commonUtilsProvider.
     */
    val appUtilsProvider = commonUtilsProvider
    /**
     * Typed as NotificationConfigurationManager but supplies alarmConfigStore, so AlarmConfigStore
     * must implement that interface for this to compile.
     */
    val notificationConfigurationManagerProvider = Provider<NotificationConfigurationManager> { alarmConfigStore }
    /**
     * Points at alarmConfigStore's Provider, not at configManager.
     */
    val configManagerProvider = notificationConfigurationManagerProvider
    val alarmTimeoutManagerProvider = Provider { timerRegistry }

    /**
     * All three accessors return the same alarmPreferences.
     */
    fun alarmStorage() = alarmPreferences
    fun createPreferenceStore() = alarmPreferences
    fun alarmConfigurationStorage() = alarmPreferences
    /**
     * Both names return the one DateUtilsImpl.
     */
    fun dateUtils() = dateUtils2
    fun createDateUtils() = dateUtils2
    /**
     * Three names for the same broadcastSender.
     */
    fun localBroadcastManager() = broadcastSender
    fun createBroadcastManager() = broadcastSender
    fun localBroadcastManagerWrapper() = broadcastSender
    fun contentProviderHelperWrapper() = contentProviderHelper
    fun createVibrationHelper() = vibrationHelper
    /**
     * Both return serverPreferences, the same object LoggerImpl holds as its UserStorage.
     */
    fun createUserStorage() = serverPreferences
    fun userStorage() = serverPreferences
    /**
     * Returns alarmNotifier, not the system NotificationManager.
     */
    fun showNotificationManager() = alarmNotifier
    fun createLocationClient() = locationClient
    /** MainActivity's use case: cancelling an alarm at the server. */
    fun createAlarmUseCase() = cancelAlarmUseCase
    /**
     * The same LocationClientHolder as createLocationClient.
     */
    fun createKeyguardHelper() = locationClient
    fun phoneCallUtils() = callAfterAlarmHandler
    /** The PIN lives in the login app; ContentProviderHelper reads and checks it. */
    fun pinManager() = contentProviderHelper

    /**
     * Each overload writes ready instances into its target, so it must run before the target reads
     * those fields.
     */
    fun inject(receiver: ClearNotificationReceiver) =
        ClearNotificationReceiver_MembersInjector.injectNotificationManager(receiver, notificationManager)

    fun inject(receiver: IndependentMacAddressReceiver) =
        IndependentMacAddressReceiver_MembersInjector.injectUserStorage(receiver, serverPreferences)

    /**
     * The first injection here builds logger, networkUtils, locationClient and userUtils, and
     * through userUtils also valviRoMonitor and alarmNotifier.
     */
    fun inject(receiver: LoginBroadcastReceiver) {
        LoginBroadcastReceiver_MembersInjector.injectUserStorage(receiver, serverPreferences)
        LoginBroadcastReceiver_MembersInjector.injectLogger(receiver, logger)
        LoginBroadcastReceiver_MembersInjector.injectNetworkUtils(receiver, networkUtils)
        LoginBroadcastReceiver_MembersInjector.injectLocationUtils(receiver, locationClient)
        LoginBroadcastReceiver_MembersInjector.injectUserUtils(receiver, userUtils)
        LoginBroadcastReceiver_MembersInjector.injectNotificationManager(receiver, notificationManager)
        LoginBroadcastReceiver_MembersInjector.injectValviroSettingsStorage(receiver, valviroSettingsStorage)
        LoginBroadcastReceiver_MembersInjector.injectCommonUtils(receiver, commonUtils)
    }

    fun inject(receiver: ValviroDelayedBroadcastReceiver) {
        ValviroDelayedBroadcastReceiver_MembersInjector.injectValviroManager(receiver, valviRoMonitor)
        ValviroDelayedBroadcastReceiver_MembersInjector.injectCommonUtils(receiver, commonUtils)
    }

    fun inject(listener: ValviroEventListener) {
        ValviroEventListener_MembersInjector.injectValviroManager(listener, valviRoMonitor)
        ValviroEventListener_MembersInjector.injectLogger(listener, logger)
        ValviroEventListener_MembersInjector.injectCommonUtils(listener, commonUtils)
    }

    /**
     * Fields are set directly on the fragment rather than through a member injector.
     */
    fun inject(fragment: ManDownSettingsFragment) {
        fragment.valviroManager = valviRoMonitor
        fragment.logger = logger
        fragment.alarmStorage = alarmPreferences
    }

    /**
     * Receives the same valviRoMonitor, soundUtils and vibrationHelper as the alarm path, so any
     * state they keep is shared between this screen and the services.
     */
    fun inject(activity: WarningPhaseActivity) {
        activity.valviroManager = valviRoMonitor
        activity.dateUtils = dateUtils2
        activity.loggerWrapper = logger
        activity.localBroadcastManagerWrapper = broadcastSender
        activity.alertSoundUtils = soundUtils
        activity.vibrateUtils = vibrationHelper
        activity.commonUtils = commonUtils
        activity.dndUtils = dndUtils
        activity.userStorage = serverPreferences
        activity.alarmStorage = alarmPreferences
        // The ServiceFactory instance that createAlarmUseCase also returns.
        activity.cancelAlarmUseCase = cancelAlarmUseCase
    }

    /**
     * Shares configManager and notificationFactory with the other users of the graph.
     */
    fun inject(service: LoadAlarmConfigurationService) {
        service.notificationFactory = notificationFactory
        service.loadAlarmConfigurationUseCase = configManager
        service.logger = logger
    }

    /**
     * sendAlarmUseCase is alarmUseCase; sharedStorage is alarmPreferences.
     */
    fun inject(service: SendAlarmService) {
        service.notificationFactory = notificationFactory
        service.sendAlarmUseCase = alarmUseCase
        service.localBroadcastManagerWrapper = broadcastSender
        service.logger = logger
        service.locationUtils = locationClient
        service.valviroManager = valviRoMonitor
        service.userStorage = serverPreferences
        service.commonUtils = commonUtils
        service.sharedStorage = alarmPreferences
    }

    /**
     * Gets the same configManager as LoadAlarmConfigurationService, so service and worker loads go
     * through one manager object.
     */
    fun inject(worker: LoadAlarmsConfigurationListenableBackgroundWorker) {
        worker.loadAlarmConfigurationUseCase = configManager
        worker.logger = logger
    }
}
