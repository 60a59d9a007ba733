/*
 * Flips the fragment's switch to the opposite of checked; when checked was true, it also re-arms
 * the radio group listener and reselects selectedId.
 */
package app.alarm.ui;

import android.view.View;

public final class CheckedToggleListener implements View.OnClickListener {
    public final ManDownSettingsFragment owner;
    public final boolean checked;

    public CheckedToggleListener(ManDownSettingsFragment manDownSettingsFragment, boolean checked) {
        this.owner = manDownSettingsFragment;
        this.checked = checked;
    }

    @Override
    public final void onClick(View view) {
        ManDownSettingsFragment manDownSettingsFragment = this.owner;
        manDownSettingsFragment.getBinding().switchView.setChecked(!this.checked);

        if (this.checked) {
            manDownSettingsFragment.getBinding().radioGroup.setOnCheckedChangeListener(manDownSettingsFragment.checkedListener);
            // Clearing first makes the check() below count as a change, because RadioGroup ignores
            // a check of the id that is already checked, so the listener attached above fires for
            // selectedId.
            manDownSettingsFragment.getBinding().radioGroup.clearCheck();
            manDownSettingsFragment.getBinding().radioGroup.check(manDownSettingsFragment.selectedId);
        }
    }
}
