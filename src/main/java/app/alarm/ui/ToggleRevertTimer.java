/*
 * Runs a three-second countdown. If the owning fragment's snackbarShown flag is still set when it
 * finishes, it turns the switch off, records checkedId as selectedId, reports a timeout to the
 * manager and broadcasts configurations_loaded.
 */
package app.alarm.ui;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.ralvenex.personalalarm.activity.SettingsActivity;

public final class ToggleRevertTimer extends CountDownTimer {
    public final ManDownSettingsFragment owner;
    public final int checkedId;

    public ToggleRevertTimer(ManDownSettingsFragment manDownSettingsFragment, int checkedId) {
        // The interval equals the total duration, so onTick carries no work and onFinish runs
        // about 3000 ms after start().
        super(3000L, 3000L);
        this.owner = manDownSettingsFragment;
        this.checkedId = checkedId;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        ManDownSettingsFragment manDownSettingsFragment = this.owner;
        if (manDownSettingsFragment.snackbarShown) {
            CompoundButton compoundButton = manDownSettingsFragment.getBinding().switchView;
            // The listener is detached around setChecked(false) so that this programmatic change
            // doesn't reach chipListener, and is restored right after.
            compoundButton.setOnCheckedChangeListener(null);
            manDownSettingsFragment.getBinding().switchView.setChecked(false);
            manDownSettingsFragment.getBinding().switchView.setOnCheckedChangeListener(manDownSettingsFragment.chipListener);
            manDownSettingsFragment.selectedId = this.checkedId;
            BaseBundle arguments = manDownSettingsFragment.getArguments();
            if (arguments != null) {
                // getBoolean returns false for a missing key, so arguments without man_down take
                // the no-movement path, and null arguments skip the manager call entirely. Both
                // calls pass the radio group's current checked id, not checkedId.
                if (arguments.getBoolean("man_down")) {
                    manDownSettingsFragment.getValviroManager().onManDownTimeout(
                            manDownSettingsFragment.getBinding().radioGroup.getCheckedRadioButtonId(),
                            false);
                } else {
                    manDownSettingsFragment.getValviroManager().onNoMovementTimeout(
                            manDownSettingsFragment.getBinding().radioGroup.getCheckedRadioButtonId(),
                            false);
                }
            }

            FragmentActivity activity = manDownSettingsFragment.getActivity();
            // A host that is not a SettingsActivity, or a null activity, sends no broadcast.
            if (!(activity instanceof SettingsActivity)) {
                activity = null;
            }
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            if (settingsActivity != null) {
                Intent intent = new Intent();
                intent.setAction("configurations_loaded");
                settingsActivity.sendBroadcast(intent);
            }
        }
    }
}
