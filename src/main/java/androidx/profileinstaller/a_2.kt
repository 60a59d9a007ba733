package androidx.profileinstaller

import app.alarm2.AlarmConfigStore
import app.alarm2.AlarmNotifier
import app.alarm2.TimerRegistry
import android.content.Intent
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.network.AlarmNotificationType
import com.ralvenex.personalalarm.receiver.RetryAlarmBroadcastReceiver
import app.alarm3.BroadcastSender
import app.alarm3.DateUtilsImpl
import app.alarm3.LoggerImpl
import app.preferences.AlarmPreferences
import app.context.StringFormatter

class a_2(@JvmField val e: Any, @JvmField val d: Int, @JvmField val f: Any, @JvmField val c: Int) : Runnable {
    override fun run() {
        // c picks the task: anything but 0 (the profile installer's own, unused) handles an alarm timeout
        when (c) {
            else -> {
                val self = e as TimerRegistry
                val msg = StringFormatter.format(StringBuilder("---> alarm "), " timeout", d)
                (self.logger as LoggerImpl).log(msg, self.tag)

                val store = self.timerStore as AlarmConfigStore
                val alarm = store.getConfiguration(d)
                val reason = if (alarm.alarmType == 5) store.getAlarmReason(d) else null
                val isEmpty = "" == reason
                val context = self.context

                val textRes = context.getString(
                    R.string.alarm_failed,
                    if (isEmpty) context.getString(R.string.alarm_failed_reason_timeout)
                    else if ("no_movement" == reason) context.getString(R.string.alarm_failed_reason_valviro)
                    else store.getConfiguration(d).alarmText
                )

                val time = (f as DateUtilsImpl).getCurrentDateTimeUtc()
                (store.preferences as AlarmPreferences).addAlarmHistoryItem(textRes, time)

                context.sendBroadcast(Intent("AlarmFailed"))
                (self.alarmNotifier as AlarmNotifier).showNotification(
                    AlarmNotificationType.ALARM_TRIGGER_FAILED, d, reason, alarm
                )

                self.cancelTimer(d)
                if (!self.hasAlarmsInProgress()) {
                    val sender = self.broadcastSender as BroadcastSender
                    val stopIntent = Intent("stop.upa.foreground.service.action")
                    sender.localBroadcastManager.sendBroadcast(stopIntent)
                }

                val retryIntent = Intent(context, RetryAlarmBroadcastReceiver::class.java)
                retryIntent.action = "com.ralvenex.personalalarm.alarm.valviro.retry"

                if (store.getAlarmReason(d) != "") {
                    retryIntent.putExtra("retry_alarm_valviro_option", store.getAlarmReason(d))
                } else {
                    val extras = synchronized(store) {
                        store.extrasById[d]
                    }
                    if (extras != null) {
                        retryIntent.putExtra("tmjs.mfbInterface.key", extras.first)
                        retryIntent.putExtra("tmjs.mfbData.key", extras.second)
                        retryIntent.putExtra("tmjs.alarmId.key", d)
                        retryIntent.putExtra("Data", retryIntent.data)
                    }
                }

                retryIntent.setPackage(context.packageName)
                context.sendBroadcast(retryIntent)
            }
        }
    }
}
