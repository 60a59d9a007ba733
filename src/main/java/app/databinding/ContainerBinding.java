/*
 * Binds a layout rooted at a RelativeLayout without keeping any of its views in fields. The
 * constructor runs mapBindings over a 5-slot array: slot 0 is the root and slots 1 to 4 are the
 * views whose ids viewIdMap lists. It then clears the root's tag, registers itself on the root and
 * requests a first pass. executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

public final class ContainerBinding extends BaseContainerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131231137, 1);
        viewIdMap.put(2131230960, 2);
        viewIdMap.put(2131230959, 3);
        viewIdMap.put(2131231138, 4);
    }

    public ContainerBinding(Object bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
        // The component arrives as Object and is cast here, so a non-null argument of another type
        // fails with ClassCastException before any view is mapped.
        Object[] bindings = mapBindings((DataBindingComponent) bindingComponent, root_, 5, null, viewIdMap);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root_);
        invalidateAll();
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
}
