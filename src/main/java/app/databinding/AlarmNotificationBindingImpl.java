/*
 * Binds the notification layout, whose only bound content is one included collapsed-view binding.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner each act on this
 * binding's own state and then on the included one. The constructor must assign the included field
 * before its closing invalidateAll, which uses that field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class AlarmNotificationBindingImpl extends AlarmNotificationBindingBase
{

    /**
     * Four slots. The include named alarm_notification_remote_view_collapsed fills slot 1 and sits
     * inside the view in slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts =
            new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray viewIds;

    static
    {
        includedLayouts.setIncludes(0, new String[] { "alarm_notification_remote_view_collapsed" },
                new int[] { 1 }, new int[] { 2131427365 });
        viewIds = new SparseIntArray();
        viewIds.put(2131230920, 2);
        viewIds.put(2131230877, 3);
    }

    /**
     * Starts nonzero; the constructor's invalidateAll then sets it to 0x1.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
        // Nothing is bound here directly; the pass only runs whatever the included binding has
        // pending.
        executeBindingsOn(collapsedRemoteView);
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        // Also reports pending when only the included binding is dirty, so a pass is not skipped
        // for the included binding's changes.
        if (collapsedRemoteView.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable)
    {
        boolean _localVar = true;
        return _localVar;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x1;
        }
        collapsedRemoteView.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner)
    {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so both follow one lifecycle.
        collapsedRemoteView.setLifecycleOwner(owner);
    }

    public AlarmNotificationBindingImpl(final View root,
            final DataBindingComponent bindingComponent)
    {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.collapsedRemoteView =
                ((app.databinding.AlarmNotificationCollapsedBindingBase) bindings[1]);
        setContainedBinding(this.collapsedRemoteView);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after collapsedRemoteView is assigned, because invalidateAll calls into that field
        // and would throw NullPointerException if it were still null.
        invalidateAll();

    }

    public final AlarmNotificationCollapsedBindingBase collapsedRemoteView;
}
