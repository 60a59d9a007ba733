/*
 * Each instance handles one button of the call permission dialog, chosen by the kind given at
 * construction; the button index passed to onClick is ignored.
 */
package app.alarm

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.di.AppComponentProvider
import com.ralvenex.personalalarm.activity.RequestCallPermissionActivity

/**
 * The call permission dialog's buttons: kind 0 opens the app's settings, kind 1 asks again (987),
 * kind 2 gives up; 0 and 2 close the screen.
 */
class PermissionDialogListener(private val activity: RequestCallPermissionActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
                AppComponentProvider.destroySubcomponent(activity)
            }
            // The answer reaches the activity's permission result callback under request code 987,
            // and only this kind leaves the activity's subcomponent in place.
            1 -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 987)
            else -> AppComponentProvider.destroySubcomponent(activity)
        }
    }
}
