package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the timer and query buttons, two chip groups with one chip each, a progress bar, a warning
 * container and an overlay view. Every reference is final and assigned once.
 */
public abstract class BaseChipPanelBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final MaterialButton configureTimer;

    public final ConstraintLayout warningContainer;

    public final ChipGroup dateFilterGroup;

    public final Chip dateFilterItem;

    public final ProgressBar networkRequestProgress;

    public final View midnightOverlay;

    public final MaterialButton queryReminders;

    public final ChipGroup scheduledDateChipGroup;

    public final Chip scheduledDateChip;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseChipPanelBinding(DataBindingComponent bindingComponent, View root_, MaterialButton configureTimer, ConstraintLayout warningContainer, ChipGroup dateFilterGroup, Chip dateFilterItem, ProgressBar networkRequestProgress, View midnightOverlay, MaterialButton queryReminders, ChipGroup scheduledDateChipGroup, Chip scheduledDateChip) {
        // A local field count of 0: no observable is tracked, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.configureTimer = configureTimer;
        this.warningContainer = warningContainer;
        this.dateFilterGroup = dateFilterGroup;
        this.dateFilterItem = dateFilterItem;
        this.networkRequestProgress = networkRequestProgress;
        this.midnightOverlay = midnightOverlay;
        this.queryReminders = queryReminders;
        this.scheduledDateChipGroup = scheduledDateChipGroup;
        this.scheduledDateChip = scheduledDateChip;
    }
}
