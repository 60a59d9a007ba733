/*
 * Handles a click on a chip's close icon. It removes the chip from its group, drops the chip's
 * value from the stored description or timer list in AlarmPreferences, and resets the start button
 * unless both groups still hold a checked chip.
 */
package app.alarm.ui;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.ralvenex.personalalarm.R;

import java.util.List;

import app.databinding.BaseChipPanelBinding;
import app.preferences.AlarmPreferences;

public final class ChipRemoveListener implements View.OnClickListener {
    public final ChipGroup chipGroup;
    public final Chip chip;
    public final TimerFragment host;
    public final String value;

    public ChipRemoveListener(Chip chip, ChipGroup chipGroup, String value, TimerFragment host) {
        this.chipGroup = chipGroup;
        this.chip = chip;
        this.host = host;
        this.value = value;
    }

    @Override public final void onClick( View v) {
        this.chipGroup.removeView(this.chip);

        // Only descriptionChipGroup updates descriptions. Every other group is treated as the timers group.
        if (this.chipGroup.getId() == this.host.getBinding().descriptionChipGroup.getId()) {
            String[] descriptions = this.host.getAlarmConfiguration().getDescriptions();
            // Copies the stored array into a mutable list. remove() drops only the first equal
            // entry, so duplicates survive, and a value that isn't there leaves the list
            // unchanged, though the list is still written back.
            List<String> remaining = kotlin.collections.ArraysKt.toMutableList(descriptions);
            remaining.remove(this.value);

            AlarmPreferences alarmPrefs = this.host.getAlarmConfiguration();
            String json = new Gson().toJson(remaining);
            // Stores the list as a JSON array under the descriptions key with apply(), which
            // updates the in-memory preferences at once and writes to disk in the background.
            alarmPrefs.getPreferences().edit().putString("dus.descriptions.key", json).apply();
        } else {
            String[] oldTimers = this.host.getAlarmConfiguration().getTimers();
            List<String> timers = kotlin.collections.ArraysKt.toMutableList(oldTimers);
            timers.remove(this.value);

            AlarmPreferences alarmPrefs = this.host.getAlarmConfiguration();
            final String json = new Gson().toJson(timers);
            alarmPrefs.getPreferences().edit().putString("dus.timers.key", json).apply();
        }

        // getCheckedChipId() is -1 when nothing is checked, so the early return needs a checked
        // chip in both groups. For example, if a description is checked but the time group returns
        // -1, the code falls through and resets the button.
        if (this.host.getBinding().descriptionChipGroup.getCheckedChipId() > 0 && this.host.getBinding().timeChipGroup.getCheckedChipId() > 0) {
            return;
        }

        BaseChipPanelBinding binding = this.host.getBinding();
        final String string = this.host.getString(R.string.start_timer);
        final MaterialButton retryButton = binding.retryButton;
        retryButton.setText(string);
        retryButton.setEnabled(false);
    }
}
