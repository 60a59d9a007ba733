/*
 * Handles a dialog button. Action 0 just dismisses the dialog. Any other action dismisses it at
 * once if fine or background location is already granted, and otherwise first asks the activity
 * for fine location.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final ActionDialogFragment dialog;

    public PermissionClickListener(ActionDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override public final void onClick( View v) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                ActionDialogFragment dialogFragment = this.dialog;
                // Either permission alone is enough to skip the request, yet the request below
                // asks only for fine location.
                if (ContextCompat.checkSelfPermission(dialogFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(dialogFragment.requireContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    dialogFragment.dismiss();
                } else {
                    List<String> requiredPermissions = new ArrayList<String>();
                    requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                    final Activity activity = dialogFragment.getActivity();
                    if (activity != null) {
                        // 12346 is the request code that the activity's onRequestPermissionsResult
                        // receives back. With no attached activity no request is made, but the
                        // dialog is still dismissed.
                        activity.requestPermissions((String[]) requiredPermissions.toArray(new String[0]), 12346);
                    }
                    dialogFragment.dismiss();
                }
                break;
        }
    }
}
