/*
 * Holds typed references to the views of a chip-based panel and inflates that panel from the
 * fragment_timer_alarm_settings layout. The static inflate hands the layout id and the default
 * component to the data binding library, which builds the binding. The constructor only stores the
 * nine views it is given and passes a local field count of zero, so no observable fields are
 * tracked.
 */
package app.databinding;

import android.view.ViewGroup;
import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class BaseChipPanelBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block, the same count the constructor passes to the superclass as its
     * local field count.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final MaterialButton actionButton;

    public final ConstraintLayout warningContainer;

    public final ChipGroup descriptionChipGroup;

    public final Chip chip;

    public final ProgressBar timerLayout;

    public final View infoLayout;

    public final MaterialButton retryButton;

    public final ChipGroup timeChipGroup;

    public final Chip secondaryChip;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseChipPanelBinding(DataBindingComponent bindingComponent, View root_, MaterialButton actionButton, ConstraintLayout warningContainer, ChipGroup descriptionChipGroup, Chip chip, ProgressBar timerLayout, View infoLayout, MaterialButton retryButton, ChipGroup timeChipGroup, Chip secondaryChip) {
        super((Object) bindingComponent, root_, 0);
        this.actionButton = actionButton;
        this.warningContainer = warningContainer;
        this.descriptionChipGroup = descriptionChipGroup;
        this.chip = chip;
        this.timerLayout = timerLayout;
        this.infoLayout = infoLayout;
        this.retryButton = retryButton;
        this.timeChipGroup = timeChipGroup;
        this.secondaryChip = secondaryChip;
    }

    public static BaseChipPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and may be null, and the
        // caller must add the returned view to a parent itself.
        return ViewDataBinding.<BaseChipPanelBinding>inflateInternal(inflater, R.layout.fragment_timer_alarm_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
