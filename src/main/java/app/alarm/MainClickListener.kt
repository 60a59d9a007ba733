/*
 * One click listener shared by several MainActivity controls, with kind choosing the action. Kind
 * 0 opens the overlay permission screen for this package and closes the overlay dialog. Kinds 1
 * and 2 open the timer dialog and settings. Kind 3 sets the alarm adapter's serviceStarted to
 * false. The secondary constructor gives kind 4, which opens the exact alarm permission screen.
 */
package app.alarm

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.net.toUri
import app.alarm.list.AlarmAdapter
import com.ralvenex.personalalarm.activity.MainActivity
import com.ralvenex.personalalarm.activity.SettingsActivity
import app.di.AppComponentProvider
import logging.Diagnostics
import app.alarm3.CommonUtilsImpl

/**
 * Listener for [MainActivity] click events.
 */
class MainClickListener(
    private val activity: MainActivity,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * Kind 4 reaches the else branch in onClick.
     */
    constructor(commonUtils: CommonUtilsImpl, activity: MainActivity) : this(activity, 4)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val intentDraw = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    "package:${activity.packageName}".toUri(),
                )
                // The result comes back to MainActivity with request code 1234.
                activity.startActivityForResult(intentDraw, 1234)
                // Does nothing when no overlay dialog is showing.
                activity.overlayDialog?.dismiss()
            }

            1 -> {
                activity.showTimerDialog()
            }

            2 -> {
                // Open Settings
                val intent = Intent(activity, SettingsActivity::class.java)
                AppComponentProvider.launchActivity(activity, intent)
            }

            3 -> {
                (activity.binding.alarmButtonsLayout.alarmsRecyclerView.adapter as AlarmAdapter).serviceStarted = false
            }

            else -> {
                Diagnostics.info("Request schedule exact alarm was clicked and user is taken to the settings.")
                val intent = Intent()
                // ACTION_REQUEST_SCHEDULE_EXACT_ALARM exists from Android 12 (S) on, so the action
                // is set only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    intent.action = android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                }
                // The result comes back to MainActivity with request code 999.
                activity.startActivityForResult(intent, 999)
            }
        }
    }
}
