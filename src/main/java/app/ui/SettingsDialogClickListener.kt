/*
 * Handles the settings dialog's buttons. ACTION_START_LOGGING resets logging and starts it again
 * with the chosen size, append flag and upload URL; any other action code writes the fragment's
 * captured values back to FileLogger and dismisses the dialog.
 */
package app.ui

import android.content.DialogInterface
import app.di.AppComponentProvider
import com.ralvenex.uniteascomlogger.utils.LogFileSize
import logging.FileLogger

class SettingsDialogClickListener(
    private val fragment: SettingsDialogFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            SettingsDialogFragment.ACTION_START_LOGGING -> {
                val context = fragment.requireContext()

                AppComponentProvider.resetLogging()
                // The seek bar position indexes LogFileSize by ordinal, so progress 2 selects the
                // third constant; a position beyond the last constant throws.
                val logSize = LogFileSize.values()[
                        fragment.binding.logFileSizeSeekBar.progress].value
                AppComponentProvider.startLogging(
                    context,
                    logSize, fragment.binding.appendCheckBox.isChecked,
                    fragment.uploadUrl
                )
            }

            else -> {
                val logger = FileLogger.instance
                // Restores the path and logLevel that the fragment read from FileLogger when it
                // was constructed.
                logger.path = fragment.uploadUrl
                logger.logLevel = fragment.logFileSize
                fragment.dismiss()
            }
        }
    }
}
