/*
 * Handles the timer screen's buttons by action code: 0 and 1 open bottom sheets, 2 starts a timer
 * alarm, any other code goes back. Starting a timer registers a receiver for the alarm broadcasts
 * and shows the info and timer views. It then turns the chosen duration text into milliseconds,
 * starts SendAlarmService with that delay, schedules the alarm, possibly early by a warning time,
 * and stores the formatted trigger time in preferences.
 */
package app.alarm.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import android.view.View
import androidx.core.content.ContextCompat
import app.alarm.AlarmEventReceiver
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.service.SendAlarmService
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimerSettingsClickListener(val fragment: TimerFragment, val action: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        DescriptionBottomSheetFragment().run {
          show(fragment.childFragmentManager, "DescriptionFragment")
        }
      }
      1 -> {
        DurationFragment().run {
          show(fragment.childFragmentManager, "DurationFragment")
        }
      }
      2 -> {
        // Kept on the fragment and registered not exported, so only this app's broadcasts for the
        // three actions reach it.
        fragment.alarmSentReceiver = AlarmEventReceiver(fragment, 4)
        val filter = IntentFilter("AlarmSent")
        filter.addAction("AlarmTriggered")
        filter.addAction("AlarmFailed")
        fragment.activity?.let {
          it.registerReceiver(
            fragment.alarmSentReceiver, filter,
            Context.RECEIVER_NOT_EXPORTED
          )
        }

        fragment.binding.infoLayout.visibility = View.VISIBLE
        fragment.binding.timerLayout.visibility = View.VISIBLE

        val alarmId = fragment.commonUtils.alarmId

        // Whitespace is removed so that a duration such as 1 h 30 m is parsed below as 1h30m.
        val duration = fragment.descriptionText.filterNot { it.isWhitespace() }

        // Converts the chosen duration text into milliseconds
        val durationMillis = if (
          duration.lowercase().endsWith(
            fragment.dateUtils.context.resources.getString(
              R.string.during_minutes_adverb
            ).substringAfter(" "))) {
          // All non-digits are stripped and the rest is read as minutes, so 45 gives 2,700,000 ms;
          // text with no digits makes toLong throw.
          val digits = duration.replace("\\D+".toRegex(), "")
          val minutes = digits.toLong()
          TimeUnit.MINUTES.toMillis(minutes)

        } else if (
          duration.lowercase().endsWith(
            fragment.dateUtils.context.resources.getQuantityString(
              R.plurals.hours, 1
            ).substringAfter(" ")) ||
          duration.lowercase().endsWith(
            fragment.dateUtils.context.resources.getQuantityString(
              R.plurals.hours,
              2
            ).substringAfter(" "))) {
          // Both the singular and plural hour word are tried as the suffix; 2 hours gives
          // 7,200,000 ms.
          val digits = duration.replace("\\D+".toRegex(), "")
          val hours = digits.toLong()
          TimeUnit.HOURS.toMillis(hours)

        } else {
          // Expects an h marker and an optional m marker: 1h30m gives 1 h plus 30 min, 5,400,000
          // ms; without an h, indexOf returns -1 and substring throws.
          val hours = duration.substring(0, duration.indexOf("h")).toLong()
          val minutes = if (duration.contains("m")) {
            duration.substring(duration.indexOf("h") + 1, duration.indexOf("m")).toLong()
          } else 0L
          TimeUnit.HOURS.toMillis(hours) +
              TimeUnit.MINUTES.toMillis(minutes)
        }

        var systemTriggerTime = System.currentTimeMillis() + durationMillis

        val warning = fragment.alarmConfiguration.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings
        if (warning?.warningPhase == true) {
          // With the warning phase on, the scheduled alarm fires warningTime seconds early: a 600
          // s timer with a 60 s warning fires after 540 s, while the service below still gets the
          // full 600 s delay.
          systemTriggerTime -= TimeUnit.SECONDS.toMillis(
            fragment.alarmConfiguration.timerAlarmSetting?.alarmTrigger?.timerAlarmSettings?.warningTime?.toLong() ?: 0L)
        }

        Intent(fragment.activity, SendAlarmService::class.java).also { intent ->
          intent.putExtra("tmjs.alarmId.key", alarmId)
          intent.putExtra("isTimerAlarm", true)
          // Truncated to whole seconds, so 90,500 ms becomes 90.
          val delay = TimeUnit.MILLISECONDS.toSeconds(durationMillis).toInt()
          intent.putExtra("timerAlarmDelay", delay)
          intent.putExtra("tmjs.mfbInterface.key", "Timer")
          fragment.activity?.startForegroundService(intent)
        }

        val time = fragment.timeText
        val alarmIntent = fragment.commonUtils.createAlarmIntent(alarmId, time)
        val requestCode = 1236
        fragment.commonUtils.scheduleAlarm(alarmIntent, requestCode, systemTriggerTime)

        val alarmConfiguration = fragment.alarmConfiguration
        val timerTime = Calendar.getInstance().apply {
            timeInMillis = systemTriggerTime
          }.let {
            // The stored text follows the device's 24-hour setting.
            if (DateFormat.is24HourFormat(fragment.dateUtils.context))
              fragment.dateUtils.format24.format(it.time)
            else
              fragment.dateUtils.format12.format(it.time)
          }
        alarmConfiguration.preferences.edit()
          .putString("dus.timer.time.key", timerTime).apply()
      }
      else -> {
        // Any code other than 0, 1 or 2 acts as a back press.
        fragment.activity?.onBackPressed()
      }
    }
  }
}
