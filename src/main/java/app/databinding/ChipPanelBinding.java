/*
 * Binds the chip panel by finding its views once, and keeps no data variables. The public
 * constructor runs mapBindings over the root, which fills a 12-slot array: slot 0 holds the root,
 * and views whose ids appear in viewIdMap land in the slots it names. The private constructor
 * copies slots into the base fields, and invalidateAll schedules a pass. executeBindings only
 * clears the flag, because no view value is bound.
 */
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
     * Maps each view id to its slot in the array that mapBindings returns; it is filled once in
     * the static block, before any constructor can read it.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending-change bits: 1 after invalidateAll and 0 after executeBindings; within this class
     * they are read and written only inside synchronized blocks.
     */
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

    public ChipPanelBinding(DataBindingComponent bindingComponent, View root_, MaterialButton actionButton, ConstraintLayout warningContainer, ChipGroup descriptionChipGroup, Chip chip, ProgressBar timerLayout, View infoLayout, MaterialButton retryButton, ChipGroup timeChipGroup, Chip secondaryChip) {
        super(bindingComponent, root_, actionButton, warningContainer, descriptionChipGroup, chip, timerLayout, infoLayout, retryButton, timeChipGroup, secondaryChip);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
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
            this.dirtyFlags = 0L;
        }
    }

    public ChipPanelBinding(DataBindingComponent component, View view) {
        // 12 is the slot count: the root plus the 11 ids in viewIdMap, with no included layouts.
        this(component, view, mapBindings(component, view, 12, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private ChipPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot numbers come from viewIdMap, not from field order. For example, the view whose id
        // maps to 9 becomes actionButton, and slot 0, the root, becomes warningContainer. A view
        // missing from the layout leaves its slot, and so its field, null.
        this(component, view, (MaterialButton) bindings[9], (ConstraintLayout) bindings[0], (ChipGroup) bindings[2], (Chip) bindings[3], (ProgressBar) bindings[11], (View) bindings[10], (MaterialButton) bindings[8], (ChipGroup) bindings[6], (Chip) bindings[7]);
        this.warningContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
