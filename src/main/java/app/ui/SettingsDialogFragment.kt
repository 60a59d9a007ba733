/*
 * Shows the logging settings dialog: a start/stop toggle button, an upload button, an append check
 * box and a log size seek bar with a label. When the fragment is constructed it reads FileLogger's
 * path and logLevel once, and its click listeners later use those copies together with the live
 * binding. onCreateDialog must run before any listener touches binding. The seek bar's starting
 * position comes from matching logLevel against 64, 256, 1000, 4000 and 16000, one value per
 * LogFileSize constant.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ralvenex.uniteascomlogger.utils.LogFileSize
import databinding.SettingsDialogBinding
import logging.FileLogger
import com.ralvenex.personalalarm.R
import logging.StringIds

class SettingsDialogFragment : DialogFragment() {

    companion object {
        /**
         * Used as the save button's action; the cancel button passes 1, which
         * SettingsDialogClickListener treats as its other branch.
         */
        const val ACTION_START_LOGGING = 0

        /** The session id goes in the "sessionId" argument that the upload reads. */
        fun newInstance(sessionId: String) =
            SettingsDialogFragment().apply { arguments = android.os.Bundle().apply { putString("sessionId", sessionId) } }
    }

    /**
     * Assigned in onCreateDialog; listeners that run before then would throw.
     */
    lateinit var binding: SettingsDialogBinding

    /**
     * Read once when the fragment is constructed, so later changes to FileLogger are not seen; the
     * cancel action writes this value back.
     */
    val uploadUrl: String = FileLogger.instance.path
    val logFileSize: Int = FileLogger.instance.logLevel

    /**
     * ButtonClickListener switches the log button between these two shared instances on each
     * click.
     */
    val startLoggingListener = ButtonClickListener(
        this,
        ButtonClickListener.ACTION_START_LOGGING
    )

    val stopLoggingListener = ButtonClickListener(
        this,
        ButtonClickListener.ACTION_STOP_LOGGING
    )


    /**
     * Only progress 0 to 4 sets the label; any other value leaves the previous text.
     */
    fun updateSizeLabel(seekBar: SeekBar) {
        when (seekBar.progress) {
            0 -> binding.logSizeLabel.text = resources.getString(
                StringIds.log_size, LogFileSize.EXTRA_SMALL.toString()
            )

            1 -> binding.logSizeLabel.text = resources.getString(
                StringIds.log_size, LogFileSize.SMALL.toString()
            )

            2 -> binding.logSizeLabel.text =
                resources.getString(StringIds.log_size, LogFileSize.MEDIUM.toString())

            3 -> binding.logSizeLabel.text = resources.getString(
                StringIds.log_size, LogFileSize.LARGE.toString()
            )

            4 -> binding.logSizeLabel.text = resources.getString(
                StringIds.log_size, LogFileSize.EXTRA_LARGE.toString()
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity, the outer elvis throws IllegalStateException.
        activity?.let {
            val builder = AlertDialog.Builder(it)

            val inflater = it.layoutInflater
            binding = DataBindingUtil.inflate(
                inflater, R.layout.settings_dialog, null, false
            )

            // The button's first listener and label follow whether FileLogger is already started.
            val started = FileLogger.instance.started

            binding.logButton.setOnClickListener(
                if (started) stopLoggingListener else startLoggingListener
            )

            val text = if (started) StringIds.stop_logging else StringIds.start_logging

            binding.logButton.setText(text)

            binding.uploadButton.setOnClickListener(
                ButtonClickListener(this, ButtonClickListener.ACTION_UPLOAD_LOGS)
            )

            binding.appendCheckBox.isChecked = FileLogger.instance.append

            // A logLevel outside these five values leaves the seek bar at its layout default.
            when (FileLogger.instance.logLevel) {
                64 -> binding.logFileSizeSeekBar.progress = LogFileSize.EXTRA_SMALL.ordinal
                256 -> binding.logFileSizeSeekBar.progress = LogFileSize.SMALL.ordinal
                1000 -> binding.logFileSizeSeekBar.progress = LogFileSize.MEDIUM.ordinal
                4000 -> binding.logFileSizeSeekBar.progress = LogFileSize.LARGE.ordinal
                16000 -> binding.logFileSizeSeekBar.progress = LogFileSize.EXTRA_LARGE.ordinal
            }

            // Called directly because the change listener is attached only afterwards, so setting
            // progress above does not update the label.
            updateSizeLabel(binding.logFileSizeSeekBar)

            // Attached after the initial progress is set, so from here on every change refreshes
            // the label.
            binding.logFileSizeSeekBar.setOnSeekBarChangeListener(LogSizeSeekBarListener(this))

            builder.setView(binding.root)
                .setTitle(StringIds.settings_dialog_title)
                .setPositiveButton(
                    StringIds.button_save,
                    SettingsDialogClickListener(this, ACTION_START_LOGGING)
                )
                .setNegativeButton(
                    StringIds.button_cancel,
                    SettingsDialogClickListener(this, 1)
                )

            return builder.create()
                ?: throw IllegalStateException("Activity cannot be null")
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
