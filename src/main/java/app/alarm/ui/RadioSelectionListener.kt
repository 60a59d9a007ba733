/*
 * Responds to a choice in ManDownSettingsFragment's radio group. For a positive id, it shows a
 * three-second snackbar with the screen title and the chosen button's text. The snackbar's undo
 * action re-checks the fragment's selectedId and clears snackbarShown. The listener then sets
 * snackbarShown and starts a ToggleRevertTimer with the chosen id.
 */
package app.alarm.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.ralvenex.personalalarm.R
import com.ralvenex.personalalarm.activity.SettingsActivity
import com.google.android.material.snackbar.Snackbar

class RadioSelectionListener(
        val fragment: ManDownSettingsFragment
) : RadioGroup.OnCheckedChangeListener{

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.activity?.let { context ->
            if (checkedId > 0) {
                val selectedButton = fragment.binding.radioGroup.findViewById<RadioButton>(checkedId)
                val snackbarMessage = fragment.getString(R.string.label_value_toast_description, (fragment.activity as SettingsActivity).binding.titleBar.titleText.text, (selectedButton).text.toString())
                // Snackbar.make takes 3000 as a custom duration in milliseconds.
                val snackbar = Snackbar.make(fragment.binding.root, snackbarMessage, 3000)
                snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.snackbar_color))
                snackbar.setAction(fragment.getString(R.string.undo)) { view ->
                    fragment.snackbarShown = false
                    // Checking the id again calls this listener once more. If selectedId is -1,
                    // the group is cleared and the new event is skipped.
                    fragment.binding.radioGroup.check(fragment.selectedId)
                }
                snackbar.show()
                fragment.snackbarShown = true
                ToggleRevertTimer(fragment, checkedId).start()
            }
        }
    }
}
