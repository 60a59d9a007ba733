/*
 * Binds the detail row layout, whose views are found once and never updated from data. The public
 * two-argument constructor runs mapBindings into an 8-slot array. The private constructor copies
 * slots into the base class fields and clears the root tag. invalidateAll then sets the dirty flag
 * and schedules a pass, whose executeBindings only clears it again.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class DetailRowBinding extends BaseDetailRowBinding {
    /**
     * Seven entries for slots 1 to 7; slot 0 is left for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131231048, 1);
        viewIdMap.put(2131231051, 2);
        viewIdMap.put(2131231052, 3);
        viewIdMap.put(2131231131, 4);
        viewIdMap.put(2131231132, 5);
        viewIdMap.put(2131230933, 6);
        viewIdMap.put(2131231133, 7);
    }

    public DetailRowBinding(DataBindingComponent bindingComponent, View root_, View divider, TextView titleView, TextView subtitleView, View separatorView, TextView valueView, TextView captionView) {
        super(bindingComponent, root_, divider, titleView, subtitleView, separatorView, valueView, captionView);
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

    public DetailRowBinding(DataBindingComponent component, View view) {
        // 8 slots: the root plus the seven ids in viewIdMap.
        this(component, view, mapBindings(component, view, 8, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private DetailRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Fields take slots 1, 2, 3, 4, 5 and 7 in declaration order, so captionView is the view
        // whose id maps to 7. A cast to the wrong widget type would throw ClassCastException here.
        this(component, view, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
