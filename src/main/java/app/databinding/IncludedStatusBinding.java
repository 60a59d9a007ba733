/*
 * Binds a LinearLayout that includes another layout, and passes every binding step down to the
 * included binding. The constructor maps three slots: 0 is the root, 1 is the binding of the
 * included error_notification_remote_view_collapsed layout, and 2 is a text view found by id.
 * invalidateAll, setLifecycleOwner, hasPendingBindings and executeBindings each act on this
 * binding and then on the included one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class IncludedStatusBinding extends AlarmNotificationBindingBase {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);

    public static final SparseIntArray viewIdMap;

    public final BaseContainerBinding includedBinding;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        // The include sits inside the view at slot 0, and its binding goes to slot 1.
        includedLayouts.setIncludes(0, new String[]{"error_notification_remote_view_collapsed"}, new int[]{1}, new int[]{2131427392});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131230920, 2);
    }

    public IncludedStatusBinding(View root_, DataBindingComponent bindingComponent) {
        super(bindingComponent, root_, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 3, includedLayouts, viewIdMap);
        TextView statusText = (TextView) bindings[2];
        // The included binding must be stored and made contained before invalidateAll below, which
        // dereferences it; setContainedBinding routes its rebind requests through this binding.
        this.includedBinding = (BaseContainerBinding) bindings[1];
        setContainedBinding(this.includedBinding);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding is checked outside the lock, so a pending pass in the included
        // layout also counts as pending here.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the included binding's pending pass as part of this one.
        executeBindingsOn(this.includedBinding);
    }
}
