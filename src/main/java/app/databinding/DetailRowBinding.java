package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class DetailRowBinding extends BaseDetailRowBinding {
    /**
     * Seven view ids map to slots 1 to 7. The same id may appear in other classes' maps, since
     * each map is per layout.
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

    public DetailRowBinding(DataBindingComponent bindingComponent, View root_, View captionSeparator, TextView captionText, TextView contentText, View subtitleSeparator, TextView subtitleText, TextView labelText) {
        super(bindingComponent, root_, captionSeparator, captionText, contentText, subtitleSeparator, subtitleText, labelText);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // A non-zero value means a pass is pending until executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and no value is kept.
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
            // Only the flags are reset. The row's views are never written by this pass.
            this.dirtyFlags = 0L;
        }
    }
}
