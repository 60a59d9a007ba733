/*
 * Builds an alarm payload from the notification configuration, the collected location sources and
 * the current UTC time, then sends it through an Rx Single. Success is mapped by
 * SendResultCallback, and errors go to AlarmFailureHandler, which calls back into
 * notifyAlarmFailed. sendAlarm puts a main-looper Handler into the timer registry before sending,
 * and scheduleRetry posts the timeout only when that entry exists, so the slot must be prepared
 * first. The configuration store and the timer registry are shared objects whose maps are read and
 * written while holding their own monitors.
 */
package com.ralvenex.personalalarm.usecase

import app.alarm2.AlarmConfigStore
import app.alarm2.NotificationConfigurationManager
import app.alarm2.TimerRegistry
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.alarm2.AlarmTimeoutRunnable
import com.ralvenex.myco.location.DectBaseStation
import com.ralvenex.myco.location.DectLocation
import com.ralvenex.myco.location.IrLocation
import com.ralvenex.myco.location.LocationList
import com.ralvenex.myco.location.WifiAccessPoint
import com.ralvenex.personalalarm.R.string
import com.ralvenex.personalalarm.network.model.AlarmBody
import com.ralvenex.personalalarm.network.model.AlarmLocation
import com.ralvenex.personalalarm.network.model.AlarmLocationType
import com.ralvenex.personalalarm.network.model.AlarmType
import com.ralvenex.personalalarm.receiver.RetryAlarmBroadcastReceiver
import com.ralvenex.uniteidentityprovider.models.Beacon
import com.google.common.reflect.y_2
import io.reactivex.Single
import logging.Diagnostics
import app.alarm3.DateUtilsImpl
import app.alarm3.LoggerImpl
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Handles alarm body creation, retry logic, and failure notification.
 */
class AlarmDispatcher(
    val apiFactory: y_2,
    val timers: TimerRegistry,
    val configurations: NotificationConfigurationManager,
    val context: Context,
    val dateUtils: DateUtilsImpl,
    val logger: LoggerImpl
) {
    /**
     * The last argument is passed through unchanged as the body's priority; sendAlarm supplies its
     * delay value here.
     */
    fun createAlarmBody(
        alarmId: Int,
        deviceMacAddress: String,
        locationList: LocationList?,
        location: Location?,
        data: String,
        bleLocations: List<Beacon>,
        priority: Int?
    ): AlarmBody {
        // Casting to the concrete store throws ClassCastException if a different
        // NotificationConfigurationManager implementation is injected; notifyAlarmFailed relies on
        // the same cast.
        val store = configurations as AlarmConfigStore
        // -1 when no notification configuration exists for this alarm
        val alarmType = synchronized(store) {
            store.notificationConfigurations[alarmId]?.alarmType ?: -1
        }
        return AlarmBody(
            alarmId,
            alarmType,
            if (alarmType == AlarmType.MAN_DOWN_ALARM) {
                if (store.valviroOption(alarmId) == "no_movement") {
                    1
                } else {
                    2
                }
            } else null,
            Calendar.getInstance().time.asUtcFormattedString(),
            deviceMacAddress,
            alarmLocationMapper(locationList, location, bleLocations),
            data,
            priority
        )
    }

    /**
     * Result order is fixed: list-based locations first, then BLE beacons, then GPS last. For
     * example, two IR locations, one beacon and a GPS fix give four entries: IR, IR, BLE, GPS.
     */
    private fun alarmLocationMapper(
        locationList: LocationList?,
        location: Location?,
        bleLocations: List<Beacon>
    ): MutableList<AlarmLocation> {
        val bleAlarmLocations = if (bleLocations.isNotEmpty()) {
            bleLocations.map { AlarmLocation(it.beaconId, AlarmLocationType.BLE_LOCATION_TYPE, it.time, null) }.toMutableList()
        } else {
            mutableListOf()
        }
        val alarmLocations = if (locationList != null && !locationList.isEmpty()) {
            locationList.map {
                // IR and DECT ids are written as four-digit uppercase hex, so locationId 26
                // becomes "001A". lastSeenTime is narrowed to Int for every list-based type.
                when (it) {
                    is IrLocation -> AlarmLocation(String.format("%04X", it.locationId), AlarmLocationType.IR_LOCATION_TYPE, it.lastSeenTime.toInt(), null)
                    is DectLocation -> AlarmLocation(String.format("%04X", it.locationId), AlarmLocationType.DECT_LOCATION_TYPE, it.lastSeenTime.toInt(), null)
                    is DectBaseStation -> AlarmLocation(it.id, AlarmLocationType.DECT_BASE_STATION, it.lastSeenTime.toInt(), null)
                    is WifiAccessPoint -> AlarmLocation(it.id, AlarmLocationType.WIFI_LOCATION_TYPE, it.lastSeenTime.toInt(), null)
                    else -> AlarmLocation.NULL_OBJECT
                }
            }.toMutableList()
        } else {
            mutableListOf()
        }
        alarmLocations.addAll(bleAlarmLocations)
        // The GPS entry uses "latitude,longitude" as its id and 0 as its time, and carries the
        // accuracy as text in the fourth field.
        if (location != null) {
            alarmLocations.add(
                AlarmLocation(
                    String.format("${location.latitude},${location.longitude}"),
                    AlarmLocationType.GPS_LOCATION_TYPE,
                    0,
                    location.accuracy.toString()
                )
            )
        }
        return alarmLocations
    }

    /**
     * The pattern separates year, month, day, hour, minute and second with colons and is always
     * rendered in UTC, whatever the device time zone. A new formatter is created on each call
     * because SimpleDateFormat instances are not thread-safe to share.
     */
    private fun Date.asUtcFormattedString(): String {
        val format: DateFormat = SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(this)
    }

    /**
     * The failure text names the alarm: "man_down" and "no_movement" use their menu labels, and
     * any other mfbData falls back to the configured alarmText for alarmId. The method then writes
     * history, broadcasts "AlarmFailed", cancels the timer and asks RetryAlarmBroadcastReceiver to
     * resend.
     */
    fun notifyAlarmFailed(alarmId: Int, mfbData: String, data: String? = null) {
        val isManDown = "man_down" == mfbData
        val store = configurations as AlarmConfigStore
        val errorMessage = context.getString(
            string.alarm_failed,
            if (isManDown) context.getString(string.menu_option_man_down) else if ("no_movement" == mfbData) context.getString(string.menu_option_no_movement) else store.getConfiguration(
                alarmId
            ).alarmText
        )

        // The history entry uses the UTC time from dateUtils rather than the formatted string used
        // in the alarm body.
        val dateTime = dateUtils.getCurrentDateTimeUtc()
        store.alarmHistory.addAlarmHistoryItem(errorMessage, dateTime)

        context.sendBroadcast(Intent("AlarmFailed"))
        timers.cancelTimer(alarmId)

        Diagnostics.defaultLogger.info("Alarm sending failed so we will try to retry in 30 seconds again.")

        // Alarms that have an option are retried with only that option as the extra. Otherwise the
        // retry intent carries the interface/data pair stored for the alarm, together with its id
        // and data.
        if (store.valviroOption(alarmId) != "") {
            val retryAlarmIntent =
                Intent(context, RetryAlarmBroadcastReceiver::class.java).apply {
                    action = "com.ralvenex.personalalarm.alarm.valviro.retry"
                    putExtra("retry_alarm_valviro_option", store.valviroOption(alarmId))
                    // Both the explicit component and the package limit delivery to this app's own
                    // receiver.
                    setPackage(context.packageName)
                }
            context.sendBroadcast(retryAlarmIntent)
        } else {
            val retryAlarmIntent =
                Intent(context, RetryAlarmBroadcastReceiver::class.java).apply {
                    action = "com.ralvenex.personalalarm.alarm.valviro.retry"
                    if (store.valviroOption(alarmId) != "") {
                        putExtra("retry_alarm_valviro_option", data)
                    } else {
                        // The pair is read under the store's lock. If no pair is stored, the
                        // intent is still broadcast, but with only its action and package and no
                        // extras.
                        val alarmInfo = synchronized(store) { store.pairs[alarmId] }
                        if(alarmInfo != null){
                            putExtra("tmjs.mfbInterface.key", alarmInfo.first)
                            putExtra("tmjs.mfbData.key", alarmInfo.second)
                            putExtra("tmjs.alarmId.key", alarmId)
                            putExtra("Data", data)
                        }
                    }
                    setPackage(context.packageName)
                }

            context.sendBroadcast(retryAlarmIntent)
        }
    }


    /**
     * This does nothing except log a message unless the alarm's slot was prepared, as sendAlarm
     * does. When the slot exists, it posts AlarmTimeoutRunnable on the main thread after 15000 ms.
     */
    fun scheduleRetry(alarmId: Int) {
        val registry = timers as TimerRegistry
        // timers and registry are the same object, so this holds the same monitor that sendAlarm
        // takes when it prepares the slot.
        synchronized(registry) {
            if (registry.handlers.keys.contains(alarmId)) {
                val handler = Handler(Looper.getMainLooper())
                // The new Handler replaces the placeholder, so the registry entry refers to the
                // Handler that actually holds the posted runnable.
                registry.handlers[alarmId] = handler
                (registry.logger as LoggerImpl).debug("---> post delayed for alarm with id $alarmId", registry.tag)
                handler.postDelayed(AlarmTimeoutRunnable(registry, alarmId, dateUtils, 1), 15000L)
                return
            }
            (registry.logger as LoggerImpl).debug("---> timer with alarm id $alarmId NOT prepared", registry.tag)
        }
    }

    /**
     * Sends the alarm to the server. Its timer slot is prepared first, so that [scheduleRetry] can
     * start the acknowledgement timeout once the server has taken it. mfbData names the alarm in
     * the failure text, data goes into the body. Emits true when sent; a failure is reported by
     * [AlarmFailureHandler] and emits false, except a connection failure while DECT is available.
     */
    fun sendAlarm(alarmId: Int, macAddress: String, locationList: LocationList?, location: Location?, mfbData: String,
                  bleLocations: List<Beacon>, data: String, delay: Int?): Single<Any> {
        // The slot and the body, including its timestamp, are created when sendAlarm is called,
        // not when the returned Single is subscribed.
        synchronized(timers) { timers.handlers[alarmId] = Handler(Looper.getMainLooper()) }
        val body = createAlarmBody(alarmId, macAddress, locationList, location, data, bleLocations, delay)
        // defer makes the API call happen on each subscription. If the factory returns null, the
        // !! operator throws inside the Single, and onErrorReturn handles that as a failed send.
        return Single.defer { apiFactory.a()!!.sendAlarm(body) }
            .map<Any> { SendResultCallback(this, alarmId, delay, 1).invoke(it) }
            .onErrorReturn(AlarmFailureHandler(this, alarmId, mfbData, data))
    }

    /** For the DECT reply (AlarmCallback): a sent alarm waits for its acknowledgement as one sent over IP does. */
    fun markSucceeded(alarmId: Int) = scheduleRetry(alarmId)

    /** For the DECT reply (AlarmCallback): a failed alarm is recorded and retried as over IP. */
    fun markFailed(alarmId: Int, mfbData: String?, data: String? = null) = notifyAlarmFailed(alarmId, mfbData ?: "", data)
}
