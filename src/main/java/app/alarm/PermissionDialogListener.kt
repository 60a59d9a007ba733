package app.alarm

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.ralvenex.personalalarm.activity.RequestCallPermissionActivity

/**
 * The buttons of the call-permission dialog: 0 opens the app's settings (permission denied for
 * good), 1 asks for the permission again, 2 gives up. The screen closes after 0 and 2.
 */
class PermissionDialogListener(private val activity: RequestCallPermissionActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            1 -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), CALL_PHONE_REQUEST_CODE)
        }
        if (kind != 1) activity.finish()
    }

    companion object {
        /** The request code RequestCallPermissionActivity checks in onRequestPermissionsResult. */
        private const val CALL_PHONE_REQUEST_CODE = 987
    }
}
