package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipPanelBinding extends BaseChipPanelBinding {
    /**
     * Eleven view ids map to slots 1 to 11. Slots must stay distinct, or one view would overwrite
     * another in the view array. Ids shared with other classes' maps are allowed.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230800, 1);
        viewIdMap.put(2131230912, 2);
        viewIdMap.put(2131230914, 3);
        viewIdMap.put(2131230933, 4);
        viewIdMap.put(2131231240, 5);
        viewIdMap.put(2131231325, 6);
        viewIdMap.put(2131231326, 7);
        viewIdMap.put(2131231277, 8);
        viewIdMap.put(2131230860, 9);
        viewIdMap.put(2131231219, 10);
        viewIdMap.put(2131231194, 11);
    }

    public ChipPanelBinding(DataBindingComponent bindingComponent, View root_, MaterialButton configureTimer, ConstraintLayout warningContainer, ChipGroup dateFilterGroup, Chip dateFilterItem, ProgressBar networkRequestProgress, View midnightOverlay, MaterialButton queryReminders, ChipGroup scheduledDateChipGroup, Chip scheduledDateChip) {
        super(bindingComponent, root_, configureTimer, warningContainer, dateFilterGroup, dateFilterItem, networkRequestProgress, midnightOverlay, queryReminders, scheduledDateChipGroup, scheduledDateChip);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Marks a pass as pending. The rebind is requested only after the flags are set.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, this never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // All variable ids are reported as handled, though nothing is stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // The pass only resets the flags. The chips, buttons and progress bar keep whatever
            // state callers gave them.
            this.dirtyFlags = 0L;
        }
    }
}
