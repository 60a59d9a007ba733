/*
 * Binds the duration picker screen. mapBindings walks the ConstraintLayout root into a 14-slot
 * array, using viewIdMap to place thirteen views by id in slots 1 to 13. The private constructor
 * keeps the three number pickers and two buttons, clears the root tag and registers the binding.
 * invalidateAll schedules a pass, and executeBindings only resets dirtyFlags since no data is
 * bound.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

public final class PickerBinding extends BasePickerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending-work flag, read and written inside synchronized blocks: 1 after invalidateAll and 0
     * once executeBindings runs.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230943, 1);
        viewIdMap.put(2131230933, 2);
        viewIdMap.put(2131231001, 3);
        viewIdMap.put(2131231003, 4);
        viewIdMap.put(2131231002, 5);
        viewIdMap.put(2131231081, 6);
        viewIdMap.put(2131231082, 7);
        viewIdMap.put(2131231083, 8);
        viewIdMap.put(2131231235, 9);
        viewIdMap.put(2131231236, 10);
        viewIdMap.put(2131230847, 11);
        viewIdMap.put(2131230860, 12);
        viewIdMap.put(2131231213, 13);
    }

    public PickerBinding(DataBindingComponent bindingComponent, View root_, MaterialButton cancel, NumberPicker hourPicker, NumberPicker minutePicker, MaterialButton ok, NumberPicker secondsPicker) {
        super(bindingComponent, root_, cancel, hourPicker, minutePicker, ok, secondsPicker);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The first pass is requested from the constructor, so a new binding reports pending work
        // until that pass runs.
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

    public PickerBinding(DataBindingComponent component, View view) {
        // 14 is the root plus the thirteen ids in viewIdMap.
        this(component, view, mapBindings(component, view, 14, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private PickerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot to field: 12 is cancel, 4 hourPicker, 7 minutePicker, 13 ok and 10 secondsPicker;
        // renumbering an id in viewIdMap moves its view to another field or leaves the field null.
        this(component, view, (MaterialButton) bindings[12], (NumberPicker) bindings[4], (NumberPicker) bindings[7], (MaterialButton) bindings[13], (NumberPicker) bindings[10]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
