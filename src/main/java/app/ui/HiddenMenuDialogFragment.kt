/*
 * Builds a non-cancelable alert dialog whose check box starts from the "show_hidden_menu"
 * preference, with a save button handled by DialogConfirmListener under action code 1.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.alarm.DialogConfirmListener
import databinding.HiddenMenuDialogBinding
import com.ralvenex.personalalarm.R
import logging.StringIds

class HiddenMenuDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it before the dialog is created throws.
     */
    lateinit var binding: HiddenMenuDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity, the outer elvis throws IllegalStateException.
        activity?.let {
            val builder = AlertDialog.Builder(it)

            val inflater = it.layoutInflater
            binding = DataBindingUtil.inflate(
                inflater, R.layout.hidden_menu_dialog, null, false
            )

            // Re-reads the same activity that the let block already holds as it.
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            val checked = preferences.getBoolean("show_hidden_menu", false)
            binding.checkBox.isChecked = checked

            // With setCancelable(false), the back key and outside taps do not close the dialog.
            builder.setView(binding.root)
                .setCancelable(false)
                .setTitle(StringIds.settings_dialog_title)
                .setPositiveButton(
                    StringIds.button_save,
                    DialogConfirmListener(
                        this,
                        1
                    )
                )

            return builder.create() ?: throw IllegalStateException("Activity cannot be null")
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
