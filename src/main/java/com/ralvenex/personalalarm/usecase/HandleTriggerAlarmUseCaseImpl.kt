/*
 * Triggers an alarm. prepareAlarm stores the alarm data, may show a trigger notification and
 * starts GPS, BLE and, on the two checked device kinds, device location lookups; a GlobalScope
 * coroutine then awaits them and calls retrieveMacAndTrigger. That method settles on a MAC address
 * from the wlan0 interface, an account query or a value another app leaves in serverPreferences,
 * possibly after a request broadcast and a 2-second wait, and then calls triggerAlarm.
 * triggerAlarm sends the alarm through AlarmDispatcher, reports the outcome through the callback,
 * starts the ALS screen or plays the sound, and hands non-timer alarms to CallAfterAlarmHandler.
 */
package com.ralvenex.personalalarm.usecase

import app.notifications.NotificationUtils
import app.utils.isMyco3Device
import app.utils.isMyco4Device
import app.provider.UniteProviderQueries
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ralvenex.myco.location.LocationList
import com.ralvenex.personalalarm.activity.ALSRunningActivity
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.AlarmType
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.personalalarm.service.AlarmBroadcastCallback
import com.ralvenex.uniteidentityprovider.models.Beacon
import logging.Diagnostics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.NetworkInterface
import java.net.SocketException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogHelper
import valviro.AlsLauncher
import app.alarm2.AlarmNotifier
import app.alarm2.NotificationConfigurationManager
import app.preferences.ServerPreferences
import util.AlarmPlayer
import app.alarm3.CallAfterAlarmHandler
import app.alarm3.CommonUtilsImpl
import app.alarm3.DateUtilsImpl
import app.alarm3.LocationClientHolder
import app.alarm3.LoggerImpl
import app.alarm3.NetworkUtilsImpl
import app.alarm3.SoundUtils
import app.alarm3.TimeProvider

class HandleTriggerAlarmUseCaseImpl(val alarmStore: NotificationConfigurationManager,
                                    val commonUtils: CommonUtilsImpl,
                                    val serverPreferences: ServerPreferences,
                                    val notificationHelper: AlarmNotifier,
                                    val dataStore: NetworkUtilsImpl,
                                    private val soundUtils: SoundUtils,
                                    val locationProvider: LocationClientHolder,
                                    private val callAfterAlarmHandler: CallAfterAlarmHandler,
                                    private val loggerHolder: LocationClientHolder,
                                    val alarmTrigger: AlarmDispatcher,
                                    private val configRepository: AlarmConfigurationManager,
                                    val logger: LoggerImpl,
                                    private val permissionChecker: LocationClientHolder,
                                    val appState: TimeProvider,
                                    private val alsLauncher: AlsLauncher,
                                    val context: Context,
                                    val alarmPlayer: AlarmPlayer,
                                    val dateUtils: DateUtilsImpl
) : CoroutineScope {

    /**
     * Holds the subscriptions made by triggerAlarm and reloadConfigurations.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each read builds a new Job, so every async or launch started in this scope gets its own
     * parent Job on the main dispatcher. There is no shared Job through which they could be
     * cancelled together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    /**
     * show an failure notification
     */
    fun showTriggerFailedNotification(alarmId: Int) {
        // Only man down alarms attach the stored alarm details to the failure notification; for
        // other types null is passed.
        val alarmConfig = alarmStore.getNotificationConfiguration(alarmId)
        var mfbData: String? = null
        if (alarmConfig.alarmType == AlarmType.MAN_DOWN_ALARM) {
            mfbData = alarmStore.getAlarmDetails(alarmId)
        }
        notificationHelper.showAlarmNotification(AlarmNotificationType.ALARM_TRIGGER_FAILED, alarmId, mfbData, alarmConfig)
    }

    /**
     * Retrieve the MAC address and call trigger the alarm
     */
    internal fun retrieveMacAndTrigger(
        alarmId: Int,
        list: LocationList?,
        location: Location?,
        useDataFlow: Boolean,
        callback: (Boolean) -> Unit,
        mfbData: String,
        bleLocations: List<Beacon>,
        data: String,
        delay: Int?
    ) {
        val macLogger = loggerHolder.logger

        // Fallback kept when no wlan0 address is found; the account query or the stored address
        // further down may still replace it.
        var macAddress = "02-00-00-00-00-00"
        /** Try to get an MAC address of a WLAN interface. */
        val networkInterfaces = try {
            // A SocketException is logged and treated like a null result, which leaves the default
            // address.
            NetworkInterface.getNetworkInterfaces()
        } catch (e: SocketException) {
            macLogger.warn("---> ${e.localizedMessage ?: "unknown exception while getting the network interfaces"}", "p.h")
            null
        }
        if (networkInterfaces != null) {
            var hardwareAddress: String? = null
            while (networkInterfaces.hasMoreElements()) {
                val ni = networkInterfaces.nextElement()
                // Matches the interface name case-insensitively. The loop stops at the first
                // match, whether or not its address could be read.
                if ("wlan0".equals(ni.name, ignoreCase = true)) {
                    try {
                        hardwareAddress = LocationClientHolder.formatMacAddress(ni.hardwareAddress)
                    } catch (e: SocketException) {
                        macLogger.warn("---> ${e.localizedMessage ?: "unknown exception while parsing the hardware address"}", "p.h")
                    }
                    // only the first wlan0 interface is checked
                    break
                }
            }
            // The formatted address is stored with dashes instead of colons, e.g.
            // aa:bb:cc:dd:ee:ff becomes aa-bb-cc-dd-ee-ff.
            if (hardwareAddress != null) {
                macAddress = hardwareAddress.replace(":", "-")
                LogHelper.log(macLogger, "---> return obtained MAC address $macAddress")
            } else {
                LogHelper.log(macLogger, "---> return default MAC address 02-00-00-00-00-00")
            }
        } else {
            LogHelper.log(macLogger, "---> networkInterfaces == null return default MAC address 02-00-00-00-00-00")
        }

        val context = context
        // check if airista app is installed
        var isAppInstalled = false
        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is how its absence is detected here.
            packageManager.getPackageInfo("app.Airista.myco", 0)
            isAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            isAppInstalled = false
        }

        // Runs only on API 30 or higher, when that package is absent and the model string contains
        // either listed name. A non-empty result replaces the MAC, while an empty result or any
        // exception keeps the previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 Or higher
            if (!isAppInstalled && (android.os.Build.MODEL.contains("Myco 3") || android.os.Build.MODEL.contains("Myco 4"))) {
                try {
                    // get the wifi mac address directly from myco
                    val accountMacAddress = UniteProviderQueries.getMycoWifiMacAddress(context)
                    if (!TextUtils.isEmpty(accountMacAddress)) {
                        LogHelper.log(logger, "Myco wifi mac address retrieved from Acme login. MAC = $accountMacAddress")
                        macAddress = accountMacAddress
                    }
                }catch (e: Exception){
                    val message = "Myco Wifi Mac Address query did not worked due to: ${e.message}"
                    logger.error(message, "com.ralvenex.personalalarm.usecase.g")
                }
            }
        }

        // With API 30 or higher and the package installed, the address stored in serverPreferences
        // wins over anything found above. If it is empty, or equals one of the two rejected values
        // in colon or dash form (compared case-insensitively), a fresh value is requested instead.
        // All other devices trigger at once with the address found so far.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isAppInstalled) { // Android 11 And higher with the Airista app installed
            if (!TextUtils.isEmpty(serverPreferences.airistaMacAddress)
                && !serverPreferences.airistaMacAddress.equals("c4:cb:6b:00:00:00", true)
                && !serverPreferences.airistaMacAddress.equals("c4-cb-6b-00-00-00", true)) {
                // use the mac address received from the Airista app
                macAddress = serverPreferences.airistaMacAddress
                triggerAlarm(alarmId, list, macAddress, location, bleLocations, mfbData, callback, useDataFlow, data, delay)
            } else {
                Diagnostics.defaultLogger.log(
                    "Request new mac address from airista app by sending an intent and wait 2 seconds until sending the alarm to have time to received the response.")

                // The explicit component sends the request only to that package's receiver.
                // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the package even while the package
                // is stopped.
                val intent = Intent()
                intent.action = "com.ralvenex.intent.action.MAC_REQUEST"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                intent.component = ComponentName(
                    "app.Airista.myco",
                    "app.Airista.myco.receiver.MacRequestReceiver"
                )
                context.sendBroadcast(intent)

                // trigger alarm after getting the new MacAddress
                val prepareAfterWaitHandler = Handler(Looper.getMainLooper())
                // Nothing waits for a reply. After 2000 ms on the main thread, the stored value is
                // checked again with the same rules; if it is still rejected, the address found
                // earlier is used. The alarm is triggered in both cases, at least two seconds late
                // on this path.
                prepareAfterWaitHandler.postDelayed({
                    if (!TextUtils.isEmpty(serverPreferences.airistaMacAddress)
                        && !serverPreferences.airistaMacAddress.equals("c4:cb:6b:00:00:00", true)
                        && !serverPreferences.airistaMacAddress.equals("c4-cb-6b-00-00-00", true)) {
                        macAddress = serverPreferences.airistaMacAddress
                    }
                    triggerAlarm(alarmId, list, macAddress, location, bleLocations, mfbData, callback, useDataFlow, data, delay)
                }, 2000L)
            }
        } else {
            // show alarm directly
            triggerAlarm(alarmId, list, macAddress, location, bleLocations, mfbData, callback, useDataFlow, data, delay)
        }
    }

    /**
     * Store the alarm data, collect the locations and trigger the alarm.
     */
    fun prepareAlarm(
        alarmId: Int,
        mfbInterface: String,
        mfbData: String,
        notificationConfiguration: NotificationConfiguration,
        callback: AlarmBroadcastCallback,
        data: String,
        showNotification: Boolean,
        isTimerAlarm: Boolean,
        remainingMillis: Int?
    ) {
        // Only "Movement" alarms keep their mfbData as details; for all other types details stay
        // null.
        var details: String? = null
        if (mfbInterface == "Movement") {
            details = mfbData
        }

        // we need the notification data to show the correct alarm trigger notification
        alarmStore.saveAlarmData(alarmId, mfbInterface, mfbData, notificationConfiguration, details)

        // show the alarm trigger notification when asked to and for timer alarms
        if (showNotification || isTimerAlarm) {
            // Example: a timer alarm with remainingMillis 5000 gets the timer alarm text and keeps
            // its isTimerAlarm flag unchanged; with null or 0, only isTimerAlarm is set to true.
            // The caller's configuration object is changed in place.
            if (isTimerAlarm) {
                if (remainingMillis != null && remainingMillis != 0) {
                    notificationConfiguration.alarmText = context.getString(R.string.timer_alarm_text)
                } else {
                    // timer even without pickup mode
                    notificationConfiguration.isTimerAlarm = true
                }

            } else {
                // Other alarms clear the timer flag, since the same configuration object is
                // reused.
                notificationConfiguration.isTimerAlarm = false
            }

            // details is null unless mfbInterface is Movement.
            notificationHelper.showAlarmNotification(
                AlarmNotificationType.ALARM_TRIGGER,
                alarmId,
                details,
                notificationConfiguration
            )
        }
        logger.info("---> alarm trigger notification", "com.ralvenex.personalalarm.usecase.g")

        logger.info("Has location permission: " + permissionChecker.hasLocationPermission(), "com.ralvenex.personalalarm.usecase.g")
        logger.info("Include GPS in alarms: " + serverPreferences.gpsShouldBeIncluded(), "com.ralvenex.personalalarm.usecase.g")
        var deferredGpsLocation: Deferred<Location?>? = null
        // Without location permission, or with GPS not included, deferredGpsLocation stays null
        // and a null location is passed on.
        if (permissionChecker.hasLocationPermission() && serverPreferences.gpsShouldBeIncluded()) {
            // async here uses this scope's main dispatcher. The GPS and BLE lookups are both
            // started before either is awaited.
            deferredGpsLocation = async { prepareAlarmGpsLocation() }
        }

        // The BLE lookup is started for every alarm, whatever the permission or device.
        val deferredBle = async { lookupBleLocations() }

        logger.info("---> device type is " + android.os.Build.MODEL, "com.ralvenex.personalalarm.usecase.g")
        if (!isMyco3Device() && !isMyco4Device()) {
            logger.info("---> is not a Myco3 device", "com.ralvenex.personalalarm.usecase.g")
            // The coroutine runs on GlobalScope's default dispatcher, so prepareAlarm returns
            // before the alarm is sent and the callback fires later. No device location list is
            // passed on this path.
            GlobalScope.launch {
                // if alarm contains gps, get the location
                val gpsLocation = deferredGpsLocation?.await()

                // Arguments are positional; useDataFlow is always false from this caller.
                retrieveMacAndTrigger(
                    alarmId,
                    null,
                    gpsLocation,
                    false,
                    { success -> callback.invoke(success) },
                    mfbData,
                    deferredBle.await(),
                    data,
                    remainingMillis
                )
            }
            // Keeps the device location lookup and a second trigger from running on these devices.
            return
        }

        // On the two matching device kinds, all three lookups are awaited before the MAC step, so
        // the trigger waits for the slowest of them.
        val deferredMyco = async { lookupMycoLocations() }

        GlobalScope.launch {
            val myCoLocation = deferredMyco.await()
            val gpsLocation = deferredGpsLocation?.await()

            retrieveMacAndTrigger(
                alarmId,
                myCoLocation,
                gpsLocation,
                false,
                { success -> callback.invoke(success) },
                mfbData,
                deferredBle.await(),
                data,
                remainingMillis
            )
        }
    }

    /**
     * Shows the NO_CONFIGURATIONS notification through the notifier and builds the same type again
     * from its factory for sendNoLicenseNotification. It then reports failure to the callback.
     */
    fun showNoConfigurationsNotification(callback: AlarmBroadcastCallback) {
        notificationHelper.showNotification(AlarmNotificationType.NO_CONFIGURATIONS, NotificationConfiguration.NULL_OBJECT)
        val notification = notificationHelper.notificationFactory
            .createBuilder(AlarmNotificationType.NO_CONFIGURATIONS, NotificationConfiguration.NULL_OBJECT)
            .build()
        NotificationUtils.sendNoLicenseNotification(notificationHelper.context, notification)
        callback.invoke(false)
    }

    fun triggerAlarm(
        alarmId: Int,
        locationList: LocationList?,
        macAddress: String,
        gpsLocation: Location?,
        bleLocations: List<Beacon>,
        mfbData: String,
        callback: (Boolean) -> Unit,
        isDataFlowMode: Boolean,
        data: String,
        remainingMillis: Int?
    ) {
        logger.info("---> trigger alarm with $alarmId and locations $locationList and macAddress = $macAddress and gpsLocation $gpsLocation and BLE locations $bleLocations", "com.ralvenex.personalalarm.usecase.g")
        // Sent on the io scheduler; the result is handled on the main thread. An error (a missing
        // connection while DECT is available) goes to SendFailureHandler, which sends over DECT.
        disposables.add(
            alarmTrigger.sendAlarm(alarmId, macAddress, locationList, gpsLocation, mfbData, bleLocations, data, remainingMillis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    callback(true)
                }, { e ->
                    SendFailureHandler(this, alarmId, callback, macAddress, locationList, gpsLocation, data, bleLocations, mfbData, remainingMillis)(e)
                })
        )

        // Runs right after subscribing, without waiting for the send result, so the ALS screen or
        // the alarm sound starts even if sending later fails.
        if (alarmStore.getNotificationConfiguration(alarmId).alsEnabled) {
            val alsRequirePinToCancel = alarmStore.getNotificationConfiguration(alarmId).alsRequirePinToCancel
            // The data flow flag is stored on the launcher and passed on as the
            // REQUIRE_VOLUME_INCREASE extra; when the call comes through prepareAlarm, it is
            // false.
            alsLauncher.requireVolumeIncrease = isDataFlowMode
            val launcherContext = alsLauncher.context
            val intent = Intent(launcherContext, ALSRunningActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("REQUIRE_PIN", alsRequirePinToCancel)
            intent.putExtra("REQUIRE_VOLUME_INCREASE", alsLauncher.requireVolumeIncrease)
            launcherContext.startActivity(intent)
        } else {
            alarmPlayer.play()
        }

        // timer alarms with a remaining time are not handled after the alarm
        if (remainingMillis != null && remainingMillis != 0) {
            return
        }

        // Reached when remainingMillis is null or 0, e.g. an ordinary alarm or a timer alarm with
        // no time left; a value such as 30000 returns before this point.
        callAfterAlarmHandler.handle(alarmId)
    }

    /**
     * Reloads with triggerNotification false. On any emitted value, including false, it prepares
     * the alarm with the configuration looked up by mfbInterface and mfbData, without the trigger
     * notification and not as a timer alarm. On error, the load's own failure handling has already
     * scheduled a 30-second reload, and the no configurations notification is shown with callback
     * false.
     */
    fun reloadConfigurations(mfbInterface: String,
                             mfbData: String,
                             alarmId: Int,
                             callback: AlarmBroadcastCallback,
                             data: String,
                             remainingMillis: Int?
    ) {
        logger.info("---> try to reload the alarm configurations", "com.ralvenex.personalalarm.usecase.g")
        disposables.add(
            configRepository.loadConfigurations(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    prepareAlarm(
                        alarmId,
                        mfbInterface,
                        mfbData,
                        alarmStore.alarmConfigurationStorage.getNotificationConfiguration(mfbInterface, mfbData),
                        callback,
                        data,
                        false,
                        false,
                        remainingMillis
                    )
                }, { _ ->
                    showNoConfigurationsNotification(callback)
                })
        )
    }

    companion object {
        const val ZERO = 0
    }

    /** The configuration loader, under the name the DECT reply callback (DelegateHolder kind 7) reads. */
    val loadAlarmConfigurationUseCase: AlarmConfigurationManager get() = configRepository

    /**
     * These getters expose constructor collaborators under other names; sessionManager and
     * preferences return the same ServerPreferences object.
     */
    val sessionManager get() = serverPreferences
    val preferences get() = serverPreferences
    val networkUtils get() = dataStore
    val alarmDispatcher get() = alarmTrigger
    val locationSource get() = locationProvider
    val bleScanner get() = appState

    /** Starts the acknowledgement timeout of a sent alarm. */
    fun scheduleRetry(alarmId: Int) = alarmTrigger.scheduleRetry(alarmId)
}
