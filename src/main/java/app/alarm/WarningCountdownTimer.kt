/*
 * Runs the warning-phase countdown for WarningPhaseActivity, ticking once a second and raising the
 * alarm if it reaches its end. While a user session id exists, each tick refreshes the slider
 * hint, timer text and title bar and stores the remaining time on the activity; without a session
 * id, the warning is canceled instead. On finish it stops the alert sound and vibration, clears
 * the scheduled warning and its notification, starts the alarm service for the current alarm type,
 * calls dndUtils.restore and closes the task.
 */
package app.alarm

import app.notifications.NotificationUtils
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.WarningPhaseActivity
import com.ralvenex.personalalarm.service.SendAlarmService
import java.util.Locale

internal class WarningCountdownTimer(
        private val activity: WarningPhaseActivity, private val alarmName: String, millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        activity.alertSoundUtils.stop()
        activity.vibrateUtils.stopVibration()
        activity.commonUtils.apply {
            // The alarm cancel and the notification cancel both use 2004, so the pending warning
            // and its notification are cleared together.
            cancelAlarm(getWarningPhaseIntent(activity.mAlarmType), 2004)
        }
        NotificationUtils.cancel(activity, 2004)
        // Timer alarms start SendAlarmService with the timer id, the timer flag and the "Timer"
        // interface, which AlarmSentReceiver later reads back. Other types stop the lone-worker
        // reporter and tracker before starting the scheduler's notification intent.
        when ("timer_alarm".contentEquals(activity.mAlarmType)) {
            true -> {
                activity.alertSoundUtils.stop()
                activity.vibrateUtils.stopVibration()
                val intent = Intent(activity, SendAlarmService::class.java).apply {
                    putExtra("tmjs.alarmId.key", activity.alarmStorage.timerId)
                    putExtra("isTimerAlarm", true)
                    putExtra("tmjs.mfbInterface.key", "Timer")
                }
                activity.startForegroundService(intent)
            }
            else -> {
                activity.valviroManager.let {
                    it.soundUtils.stop()
                    it.timeProvider.stop()
                    val intent = it.commonUtils.buildOptionIntent(activity.mAlarmType)
                    it.context.startForegroundService(intent)
                }
            }
        }
        activity.dndUtils.restore()
        activity.finishAndRemoveTask()
    }

    override fun onTick(millisUntilFinished: Long) {
        when (activity.userStorage.userSessionId.isNotEmpty()) {
            true -> {   // valid session
                // This is written on every tick, so it holds the last remaining time the timer
                // reported.
                activity.delayMillis = millisUntilFinished
                activity.binding.slideLayout.let {
                    it.hintText.text = activity.getString(R.string.WARNING_PHASE_SLIDER_TEXT, alarmName)
                    // Minutes are whole minutes and seconds are the remainder: 125000 ms left
                    // gives 125000 / 60000 = 2 and 125 % 60 = 5, shown as 02:05. The bold tag is
                    // rendered by Html.fromHtml below.
                    val countdown = "<b>${String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60)}</b> ${activity.getString(R.string.WARNING_PHASE_COUNTDOWN_TEXT)}"
                    it.timerText.text = Html.fromHtml(countdown, FROM_HTML_MODE_LEGACY)
                    // The countdown markup is passed inside the alarm-name argument, so the title
                    // text also goes through Html.fromHtml.
                    val titleText = activity.getString(R.string.WARNING_PHASE_SLIDER_TEXT, "$alarmName $countdown")
                    activity.binding.titleBarLayout.label.text = Html.fromHtml(titleText, FROM_HTML_MODE_LEGACY)
                }
            }
            else -> {
                // A missing session id cancels the warning through the activity on whichever tick
                // finds it.
                activity.cancelWarning(true)
            }
        }
    }

}
