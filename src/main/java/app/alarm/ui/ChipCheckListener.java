/*
 * Reacts to a chip's check state by styling its close icon and, when checked, copying the chip's
 * value into the TimerFragment's description or time text. In both states it then schedules a
 * StartButtonUpdater on the main thread.
 */
package app.alarm.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralvenex.personalalarm.R;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    public final ChipGroup chipGroup;
    public final TimerFragment host;
    public final String value;

    public ChipCheckListener(Chip chip, ChipGroup chipGroup, String value, TimerFragment host) {
        this.chip = chip;
        this.chipGroup = chipGroup;
        this.host = host;
        this.value = value;
    }

    @Override public final void onCheckedChanged( CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Checked chips get the checked close icon and tint, and the else branch restores the
            // unchecked pair, so the two branches must stay in step.
            this.chip.setCloseIconResource(R.drawable.ic_close_24dp);
            this.chip.setCloseIconTintResource(R.color.chip_close_checked);

            // timeChipGroup sets descriptionText. Any other group sets timeText.
            if (this.chipGroup.getId() == this.host.getBinding().timeChipGroup.getId()) {
                this.host.setDescriptionText(this.value);
            } else {
                this.host.setTimeText(this.value);
            }
        } else {
            this.chip.setCloseIconResource(R.drawable.ic_close_black_24dp);
            this.chip.setCloseIconTintResource(R.color.chip_close_unchecked);
        }

        // Runs the updater 100 ms later on the main looper, after this callback has returned, and
        // does so on uncheck as well as check, so every change of state is followed by an update.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable r = new StartButtonUpdater(this.host);
        handler.postDelayed(r, 100L);
    }
}
