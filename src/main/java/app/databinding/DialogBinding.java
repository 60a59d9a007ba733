package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class DialogBinding extends BaseDialogBinding {
    /**
     * Three view ids map to slots 1 to 3. Slots must stay distinct.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230886, 1);
        viewIdMap.put(2131231380, 2);
        viewIdMap.put(2131231129, 3);
    }

    public DialogBinding(DataBindingComponent bindingComponent, View root_, TextView message, Button yes, Button no) {
        super(bindingComponent, root_, message, yes, no);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Marks a pass as pending until executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observables, no change is ever reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and nothing is stored.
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
            // Resetting the flags is the whole pass. No dialog text is written.
            this.dirtyFlags = 0L;
        }
    }
}
