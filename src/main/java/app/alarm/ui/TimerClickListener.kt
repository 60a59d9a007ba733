/*
 * Handles the two buttons of a DurationFragment. Mode 0 only closes the dialog. Any other mode
 * also turns the picked hours and minutes into a label, adds it as a chip to the TimerFragment
 * found by tag, and appends it to the stored timers. The stored list is trimmed and then saved as
 * JSON under "dus.timers.key".
 */
package app.alarm.ui

import android.view.View
import com.google.gson.Gson

class TimerClickListener(
        private val dialog: DurationFragment,
        private val mode: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                var noTimerSet = false
                dialog.dismiss()
                // A duration of 0h 0m is treated as no timer, so only the dismiss happens.
                if (dialog.binding.hourPicker.value == 0 &&
                        dialog.binding.minutePicker.value == 0) {
                    noTimerSet = true
                }
                if (!noTimerSet) {
                    // For example, 1 hour and 5 minutes give "1h 5m", with no zero padding.
                    val hoursAndMinutes = "${dialog.binding.hourPicker.value}h ${dialog.binding.minutePicker.value}m"
                    // This requires a TimerFragment under this tag, or the cast
                    // throws.
                    val frag = (dialog.activity?.supportFragmentManager?.findFragmentByTag("TimerAlarmSettingsFragment") as TimerFragment)
                    frag.addChip(hoursAndMinutes, frag.binding.timeChipGroup, true, true)
                    val newStatusList = frag.alarmConfiguration.getTimers().toMutableList()
                    newStatusList.add(hoursAndMinutes)
                    // Drop the oldest stored timer and its chip once five are reached
                    if(newStatusList.size >= 5) {
                        newStatusList.removeAt(0)
                        // If the group holds 7 chips after the add and the list now holds 4, the
                        // chip at index 7 - 4 - 2 = 1 is removed.
                        val index =
                                frag.binding.timeChipGroup.childCount - newStatusList.size - 2
                        frag.binding.timeChipGroup.removeViewAt(index)
                    }
                    frag.alarmConfiguration.preferences.edit().putString("dus.timers.key", Gson().toJson(newStatusList)).apply()
                }
            }
        }
    }
}
