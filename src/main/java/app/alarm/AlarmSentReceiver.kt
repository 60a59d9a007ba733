/*
 * Keeps the main screen in step with alarm broadcasts by reading and writing straight into the
 * MainActivity it was built with. Each broadcast first rebuilds the history list from stored
 * history. The intent action then decides the rest: a cancel hides the timer view, a trigger shows
 * a snackbar naming the alarm, and a send or failure of a timer alarm updates the timer view.
 * Timer alarms are recognised by the "isTimerAlarm" extra, the same key WarningCountdownTimer puts
 * on its SendAlarmService intent.
 */
package app.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.alarm.list.AlarmHistoryAdapter
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.MainActivity
import com.google.android.material.snackbar.Snackbar

internal class AlarmSentReceiver(
    private val activity: MainActivity
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // limit the number of history items shown in the main screen to 5
        activity.binding.alarmHistoryList.adapter = AlarmHistoryAdapter(
            activity.alarmStorage.alarmHistory.items.take(5), activity.dateUtils
        )
        // show empty placeholder when history is empty
        activity.setViewVisible(activity.binding.noAlarmHistoryTextView, activity.alarmStorage.alarmHistory.items.isEmpty())
        // show history list when history is not empty
        if (!activity.alarmStorage.alarmHistory.items.isEmpty()) {
            activity.binding.alarmHistoryList.visibility = View.VISIBLE
        }

        // handle alarm state broadcasts
        if ("AlarmCanceled" == intent?.action) {
            // A cancel hides the timer view whether or not the timer flag is set.
            activity.updateTimerView(View.GONE, true)
        }
        if ("AlarmTriggered" == intent?.action) {
            // Missing extras fall back to "TopMFB" and "MultiPress", so the configuration lookup
            // below always gets two non-null keys.
            val interfaceKey = intent?.extras?.getString("tmjs.mfbInterface.key") ?: "TopMFB"
            val mfbId = intent?.extras?.getString("tmjs.mfbData.key") ?: "MultiPress"
            // Only "man_down" and "no_movement" use built-in texts. Any other id uses the alarm
            // text stored for its interface and id pair; for example, a broadcast with no extras
            // reads the configuration for ("TopMFB", "MultiPress").
            val buttonName = when {
                (mfbId == "man_down") -> {
                    activity.getString(R.string.MANDOWN_DEFAULT_ALARM_TEXT)
                }
                (mfbId == "no_movement") -> {
                    activity.getString(R.string.NO_MOVEMENT_DEFAULT_ALARM_TEXT)
                }
                else -> {
                    activity.alarmStorage.getNotificationConfiguration(interfaceKey, mfbId).alarmText
                }
            }
            if ("AlarmTriggered" == intent?.action) {
                // The message is filled with the chosen button name and stays up for 3000 ms.
                val snackbar = Snackbar.make(activity.binding.root, activity.getString(R.string.ALARM_TRIGGERED_SUCCESS, buttonName), 3000)
                    .setActionTextColor(
                        ContextCompat.getColor(activity, R.color.amberAccent_500)
                    )
                // don't show the cancel button for timer alarms
                if ("AlarmTriggered" == intent?.action && intent != null && !intent.getBooleanExtra("isTimerAlarm", false)) {
                    snackbar.setAction(activity.getString(R.string.CANCEL_ALARM_BUTTON), MainClickListener(activity, 3))
                }
                snackbar.show()
            }
        }
        // After a timer alarm is sent or fails, the timer view stays shown unless the
        // "timerAlarmCanceled" extra is true, in which case it is hidden.
        if (intent != null && intent.getBooleanExtra("isTimerAlarm", false)) {
            if ("AlarmSent" == intent.action || "AlarmFailed" == intent.action) {
                // timer alarm was sent or failed: update the timer view
                activity.updateTimerView(
                    if (intent.getBooleanExtra("timerAlarmCanceled", false)) View.GONE else View.VISIBLE, true
                )
            }
        }
    }

}
