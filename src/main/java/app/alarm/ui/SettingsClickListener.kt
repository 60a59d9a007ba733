/*
 * Handles clicks on the two ValviRoFragment rows: it sets the SettingsActivity title bar from the
 * clicked row's text, then opens the reminder settings, with action 0 passing true and any other
 * action false.
 */
package app.alarm.ui

import android.view.View
import com.ralvenex.personalalarm.activity.SettingsActivity

/**
 * The host activity must be a SettingsActivity, or the casts below throw.
 */
class SettingsClickListener(val fragment: ValviRoFragment, val action: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        (fragment.activity as SettingsActivity).binding.titleBar.title =
            fragment.binding.titleView.text.toString()
        fragment.showReminderFragment(true)
      }

      else -> {
        (fragment.activity as SettingsActivity).binding.titleBar.title =
            fragment.binding.valueView.text.toString()
        fragment.showReminderFragment(false)
      }
    }
  }
}
