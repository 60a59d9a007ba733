/*
 * Asks for the CALL_PHONE permission as soon as it opens, on behalf of the alarm id passed in the
 * intent. A grant hands that id to CallAfterAlarmHandler. A denial opens a dialog whose positive
 * button depends on whether Android will still show a rationale.
 */
package com.ralvenex.personalalarm.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.ralvenex.personalalarm.R
import app.di.AppComponentProvider
import app.alarm.PermissionDialogListener
import app.alarm3.CallAfterAlarmHandler

class RequestCallPermissionActivity : AppCompatActivity() {

    private lateinit var phoneCallUtils: CallAfterAlarmHandler

    /**
     * Stays -1 when the intent has no alarm id, and that value is still passed to handleAlarm on
     * grant.
     */
    private var alarmId = EMPTY_ALARM_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneCallUtils = AppComponentProvider.component().phoneCallUtils()
        alarmId = intent.getIntExtra("rcpa.alarmIdExtra.key", EMPTY_ALARM_ID)
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CALL_PHONE),
            CALL_PHONE_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only result code 987 is handled. Any other code just tears down the DI subcomponent.
        when (requestCode) {
            CALL_PHONE_REQUEST_CODE -> when {
                // An empty result array, as when the request is interrupted, counts as a denial.
                grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED -> when {
                    // denied and no rationale can be shown anymore
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) -> showPermissionDialog(permanentlyDenied = true)
                    else -> showPermissionDialog(permanentlyDenied = false)
                }
                else -> {
                    phoneCallUtils.handleAlarm(alarmId)
                    // The subcomponent is torn down after a grant, but not on the denial path,
                    // which leaves that to the dialog listeners.
                    AppComponentProvider.destroySubcomponent(this)
                }
            }
            else -> AppComponentProvider.destroySubcomponent(this)
        }
    }

    /**
     * Listener kinds 0 and 1 go with the two positive-button texts, and kind 2 goes with the
     * negative button.
     */
    private fun showPermissionDialog(permanentlyDenied: Boolean) {
        with(AlertDialog.Builder(this)) {
            setMessage(R.string.permission_ask_message)

            when {
                permanentlyDenied -> setPositiveButton(
                    R.string.permission_change_settings,
                    PermissionDialogListener(this@RequestCallPermissionActivity, 0)
                )
                else -> setPositiveButton(
                    R.string.permission_change_decision,
                    PermissionDialogListener(this@RequestCallPermissionActivity, 1)
                )
            }

            setNegativeButton(
                R.string.permission_all_denied,
                PermissionDialogListener(this@RequestCallPermissionActivity, 2)
            )

            create()
        }.show()
    }

    companion object {
        private const val EMPTY_ALARM_ID = -1
        private const val CALL_PHONE_REQUEST_CODE = 987
    }
}
