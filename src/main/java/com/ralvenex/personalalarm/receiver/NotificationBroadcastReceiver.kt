/*
 * Handles an alarm acknowledgement delivered as a JSON message. onReceive fills its injected
 * fields, parses the message_details extra, and for a message whose T is 13 reads the alarm id
 * from D. If TimerRegistry still held a timer for that id, it shows the trigger-success
 * notification and records a history entry. It then broadcasts AlarmSent and, once no alarms
 * remain in progress, asks the foreground service to stop. Otherwise the acknowledgement is only
 * logged as too late. configurationManager is cast to AlarmConfigStore wherever configurations are
 * read, so it must be that type.
 */
package com.ralvenex.personalalarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.network.model.AlarmType
import com.google.gson.JsonObject
import app.di.AppComponentProvider
import app.context.StringFormatter
import javax.inject.Inject
import app.alarm2.AlarmConfigStore
import app.alarm2.AlarmNotifier
import app.alarm2.NotificationConfigurationManager
import app.alarm2.TimerRegistry
import app.alarm3.BroadcastSender
import app.alarm3.DateUtilsImpl
import app.alarm3.LoggerImpl

class NotificationBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private val TAG: String = NotificationBroadcastReceiver::class.java.name
    }

    @Inject
    lateinit var configurationManager: NotificationConfigurationManager

    @Inject
    lateinit var showNotificationManager: AlarmNotifier

    @Inject
    lateinit var alarmTimeoutManager: TimerRegistry

    @Inject
    lateinit var localBroadcastManagerWrapper: BroadcastSender

    @Inject
    lateinit var logger: LoggerImpl

    @Inject
    lateinit var dateUtils: DateUtilsImpl

    /**
     * Fields are set at the start of every onReceive rather than at construction. All of them must
     * be assigned before the first use below.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val component = AppComponentProvider.getAppComponent()
        NotificationBroadcastReceiver_MembersInjector.injectConfigurationManager(this, component.notificationConfigurationManagerProvider.get())
        NotificationBroadcastReceiver_MembersInjector.injectShowNotificationManager(this, component.showNotificationManager())
        NotificationBroadcastReceiver_MembersInjector.injectAlarmTimeoutManager(this, component.alarmTimeoutManagerProvider.get())
        NotificationBroadcastReceiver_MembersInjector.injectLocalBroadcastManagerWrapper(this, component.localBroadcastManagerWrapper())
        NotificationBroadcastReceiver_MembersInjector.injectLogger(this, component.loggerProvider.get())
        NotificationBroadcastReceiver_MembersInjector.injectDateUtils(this, component.dateUtils())

        // The cast throws when the parsed extra is null or not a JSON object, and a message
        // without T fails at asInt. Such broadcasts end in an exception rather than being skipped.
        val msgObj = AppComponentProvider.parseJson(intent?.getStringExtra(
            "com.ralvenex.unitecommonservicesapp.message_details"
        )) as JsonObject
        logger.log("---> notification received with message $msgObj", TAG)
        val type = msgObj.get("T").asInt

        if (type == 13) {
            logger.log("---> notification T13", TAG)
            val dataElem = msgObj.get("D")
            // D may arrive either as a nested object or as a string holding JSON, such as
            // "{\"Id\":5}". Both become a JsonObject, and a string that parses to anything else
            // raises an error.
            val dataMessage: JsonObject = (if (dataElem is JsonObject)
                dataElem
            else {
                val json = AppComponentProvider.parseJson(dataElem.asString)
                json as? JsonObject ?: error("Not a JSON Object: $json")
            })

            val alarmId = dataMessage.get("Id").asInt
            // The acknowledgement counts only when cancelTimer returns true for this id. Any other
            // result goes to the too-late log in the else branch, with no notification or history.
            if (alarmTimeoutManager.cancelTimer(alarmId)) {
                logger.log(StringFormatter.prefixed(alarmId, "---> acknowledgement notification received for "), TAG)
                val manager = configurationManager as AlarmConfigStore
                val config = manager.getConfiguration(alarmId)
                // Only a man-down configuration looks up a type name. That name picks the history
                // text below and is passed to the notification; every other alarm type passes
                // null.
                val alarmTypeName: String? = if (config.alarmType == AlarmType.MAN_DOWN_ALARM)
                    (configurationManager as AlarmConfigStore).getAlarmTypeName(alarmId)
                else
                    null

                showNotificationManager.showNotification(
                        AlarmNotificationType.ALARM_TRIGGER_SUCCESS,
                        alarmId,
                        alarmTypeName,
                        config)
                // Save the sent alarm
                if (context != null) {
                    // The text is the man-down or no-movement string for those names, otherwise
                    // the configured alarmText, and is then wrapped in the History_sent_alarm
                    // format. When context is null this whole block is skipped, but the stop
                    // request below still runs.
                    var alarmText = when (alarmTypeName) {
                        "man_down" -> context.getString(R.string.man_down_txt)
                        "no_movement" -> context.getString(R.string.no_movement_alarm_text)
                        else -> (configurationManager as AlarmConfigStore).getConfiguration(alarmId).alarmText
                    }
                    alarmText = context.getString(R.string.History_sent_alarm, alarmText)
                    // The history entry is stamped with the current UTC date-time from dateUtils.
                    val currentTimeString = dateUtils.getCurrentDateTimeUtc()
                    (configurationManager as AlarmConfigStore).alarmPreferences.addAlarmHistoryItem(alarmText, currentTimeString)

                    // AlarmSent goes out as a global broadcast, while the stop request uses the
                    // local broadcast manager.
                    context.sendBroadcast(Intent("AlarmSent"))
                }
                sendStopForegroundServiceBroadcast()
            } else {
                logger.log(StringFormatter.prefixed(alarmId, "---> acknowledgement notification receiver too late for "), TAG)
            }
        }
    }

    /**
     * Sends the stop request only when no alarm is still in progress, so the foreground service
     * stays up while other alarms await acknowledgement.
     */
    private fun sendStopForegroundServiceBroadcast() {
        if (!alarmTimeoutManager.hasAlarmsInProgress()) {
            logger.log("---> send stop foreground service action", TAG)
            localBroadcastManagerWrapper.localBroadcastManager.sendBroadcast(Intent("stop.upa.foreground.service.action"))
        }
    }
}
