/*
 * Handles the timeout of one sent alarm: logs it, stores a failure entry in the history, notifies
 * the app and the user, drops the alarm's timer and broadcasts a retry to
 * RetryAlarmBroadcastReceiver. The registry must be a TimerRegistry whose store is an
 * AlarmConfigStore, and dateUtils a DateUtilsImpl, or the casts throw.
 */
package app.alarm2

import android.content.Intent
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.receiver.RetryAlarmBroadcastReceiver
import app.alarm3.DateUtilsImpl
import app.context.StringFormatter

class AlarmTimeoutRunnable(@JvmField val registry: Any, @JvmField val alarmId: Int, @JvmField val dateUtils: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // kind picks the task: every kind handles an alarm timeout (its one caller passes 1)
        when (kind) {
            else -> {
                val self = registry as TimerRegistry
                val msg = StringFormatter.format(StringBuilder("---> alarm "), " timeout", alarmId)
                self.logger.log(msg, self.tag)

                val store = self.timerStore as AlarmConfigStore
                val alarm = store.getConfiguration(alarmId)
                // Only type 5 reads the stored reason; other types give null, so their failure
                // text is the alarm text. For type 5, an empty reason gives the timeout text and
                // "no_movement" gives the valviro text.
                val reason = if (alarm.alarmType == 5) store.getAlarmReason(alarmId) else null
                val isEmpty = "" == reason
                val context = self.context

                val textRes = context.getString(
                    R.string.alarm_failed,
                    if (isEmpty) context.getString(R.string.alarm_failed_reason_timeout)
                    else if ("no_movement" == reason) context.getString(R.string.alarm_failed_reason_valviro)
                    else store.getConfiguration(alarmId).alarmText
                )

                val time = (dateUtils as DateUtilsImpl).getCurrentDateTimeUtc()
                store.preferences.addAlarmHistoryItem(textRes, time)

                // The broadcast carries no extras, so receivers such as AlarmSentReceiver see no
                // timer flag.
                context.sendBroadcast(Intent("AlarmFailed"))
                self.alarmNotifier.showNotification(
                    AlarmNotificationType.ALARM_TRIGGER_FAILED, alarmId, reason, alarm
                )

                // The timer is cancelled first, so this alarm no longer counts as in progress;
                // once the last alarm is cancelled, the foreground service is stopped.
                self.cancelTimer(alarmId)
                if (!self.hasAlarmsInProgress()) {
                    val sender = self.broadcastSender
                    val stopIntent = Intent("stop.upa.foreground.service.action")
                    sender.localBroadcastManager.sendBroadcast(stopIntent)
                }

                val retryIntent = Intent(context, RetryAlarmBroadcastReceiver::class.java)
                retryIntent.action = "com.ralvenex.personalalarm.alarm.valviro.retry"

                if (store.getAlarmReason(alarmId) != "") {
                    retryIntent.putExtra("retry_alarm_valviro_option", store.getAlarmReason(alarmId))
                } else {
                    // Taken under the store's own monitor, the same lock its @Synchronized methods
                    // use.
                    val extras = synchronized(store) {
                        store.extrasById[alarmId]
                    }
                    // With neither a reason nor stored extras, the retry goes out without alarm
                    // data.
                    if (extras != null) {
                        retryIntent.putExtra("tmjs.mfbInterface.key", extras.first)
                        retryIntent.putExtra("tmjs.mfbData.key", extras.second)
                        retryIntent.putExtra("tmjs.alarmId.key", alarmId)
                        retryIntent.putExtra("Data", retryIntent.data)
                    }
                }

                retryIntent.setPackage(context.packageName)
                context.sendBroadcast(retryIntent)
            }
        }
    }
}
