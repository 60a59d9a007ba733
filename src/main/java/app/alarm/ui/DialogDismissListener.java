/*
 * When the dialog is dismissed, hands the NotificationDialogFragment's current activity to
 * AppComponentProvider.clearActivity; getActivity() can return null once the fragment is detached.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import app.di.AppComponentProvider;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final NotificationDialogFragment fragment;

    public DialogDismissListener(NotificationDialogFragment notificationDialogFragment) {
        super();
        this.fragment = notificationDialogFragment;
    }

    @Override public final void onDismiss(DialogInterface dialogInterface) {
        AppComponentProvider.clearActivity(this.fragment.getActivity());
    }
}
