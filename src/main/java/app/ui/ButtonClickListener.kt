/*
 * Handles the settings dialog's log buttons, with the behaviour chosen by the action code given at
 * construction. Start and stop each change the button's label and install the fragment's opposite
 * listener, so one button toggles between the two states. Stop also stores the off state under
 * "is_started" in the default preferences. Any other action code uploads logs for the fragment's
 * "sessionId" argument, creating a FileLogTree on first use and keeping it as the logger's writer.
 */
package app.ui

import android.view.View
import android.widget.Button
import androidx.preference.PreferenceManager
import app.di.AppComponentProvider
import logging.Diagnostics
import logging.FileLogger
import logging.StringIds
import logging2.FileLogTree

class ButtonClickListener(
    private val fragment: SettingsDialogFragment,
    private val action: Int
) : View.OnClickListener {

    companion object {
        const val ACTION_START_LOGGING = 0
        const val ACTION_STOP_LOGGING = 1
        const val ACTION_UPLOAD_LOGS = 2
    }

    override fun onClick(view: View) {
        when (action) {
            ACTION_START_LOGGING -> {
                // Throws if the fragment is no longer attached to a context.
                val context = fragment.context!!
                AppComponentProvider.setLoggingEnabled(context, enabled = true)
                // The clicked view must be a Button, or this cast throws.
                val b = view as Button
                b.setText(StringIds.stop_logging)
                b.setOnClickListener(fragment.stopLoggingListener)
            }

            ACTION_STOP_LOGGING -> {
                val context = fragment.context!!
                val logger = FileLogger.instance
                Diagnostics.d("TraceKeeper stopped")
                Diagnostics.stop()
                logger.started = false
                // The logger flag was just cleared, so this always stores false.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("is_started", logger.started).apply()
                val b = view as Button
                b.setText(StringIds.start_logging)
                b.setOnClickListener(fragment.startLoggingListener)
            }

            else -> {
                val activity = fragment.activity!!
                // A missing "sessionId" key gives an empty string, but a fragment without
                // arguments throws.
                val sessionId: String = fragment.arguments!!
                    .getString("sessionId", "")
                val logger = FileLogger.instance
                val uploader = logger.writer
                if (uploader == null) {
                    // The first upload creates the uploader and keeps it on the logger
                    val newUploader = FileLogTree(activity, 0, false, logger.path)
                    logger.writer = newUploader
                    newUploader.uploadLogs(sessionId)
                } else {
                    uploader.uploadLogs(sessionId)
                }
            }
        }
    }
}
