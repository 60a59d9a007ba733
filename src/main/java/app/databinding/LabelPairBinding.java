/*
 * Binds a ConstraintLayout whose views mapBindings looks up once into a 6-slot array: the root at
 * slot 0 and five id-mapped views in slots 1 to 5. The private constructor keeps the views at
 * slots 4 and 5 as firstLabel and secondLabel, clears the root tag and registers the binding.
 * invalidateAll schedules a pass that only resets dirtyFlags.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class LabelPairBinding extends BaseLabelPairBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings, so hasPendingBindings is true
     * only between the two.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(2131231331, 1);
        viewIdMap.put(2131231330, 2);
        viewIdMap.put(2131231016, 3);
        viewIdMap.put(2131231125, 4);
        viewIdMap.put(2131231352, 5);
    }

    public LabelPairBinding(DataBindingComponent bindingComponent, View root_, TextView firstLabel, TextView secondLabel) {
        super(bindingComponent, root_, firstLabel, secondLabel);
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

    public LabelPairBinding(DataBindingComponent component, View view) {
        // 6 is the root plus the five ids in viewIdMap.
        this(component, view, mapBindings(component, view, 6, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private LabelPairBinding(DataBindingComponent component, View view, Object[] bindings) {
        // If an id is missing from the layout, its slot stays null, so that label field would be
        // null with no error here.
        this(component, view, (TextView) bindings[4], (TextView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
