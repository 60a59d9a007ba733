/*
 * Binds the collapsed notification layout without any bound values. executeBindings only clears
 * the dirty bit that invalidateAll sets. The constructor maps four slots but keeps none of the
 * views it finds, and it clears the tag only on the root in slot 0.
 */
package app.databinding;

import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

public final class AlarmNotificationCollapsedBindingImpl extends AlarmNotificationCollapsedBindingBase
{

    /**
     * Keys for slots 1 to 3 of the four-slot bindings array; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(2131231137, 1);
        viewIds.put(2131230794, 2);
        viewIds.put(2131230795, 3);
    }

    public long dirtyFlags;

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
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
        return false;
    }

    /**
     * Stores nothing and reports every id as handled.
     */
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
        requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // No observable slots are registered, so no change is ever claimed.
        return false;
    }

    public AlarmNotificationCollapsedBindingImpl(final Object bindingComponent,
            final View root, final int localFieldCount)
    {
        super(bindingComponent, root, localFieldCount);
        // The component is cast from Object here, so anything other than a DataBindingComponent or
        // null fails with ClassCastException.
        Object[] bindings = mapBindings((DataBindingComponent) bindingComponent, root, 4, null, viewIds);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
