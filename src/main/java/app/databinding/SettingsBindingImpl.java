/*
 * Maps the settings layout's five views into fields and binds no values. executeBindings only
 * clears the 0x1 bit that invalidateAll sets, and hasPendingBindings reports that bit until then.
 */
package app.databinding;

import android.widget.ScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

public final class SettingsBindingImpl extends SettingsBindingBase
{

    /**
     * Keys for slots 1 to 5 of the six-slot bindings array; slot 0 is the root ScrollView.
     */
    public static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(2131230805, 1);
        viewIds.put(2131231291, 2);
        viewIds.put(2131230801, 3);
        viewIds.put(2131231306, 4);
        viewIds.put(2131231327, 5);
    }

    /**
     * Only ever 0 or 0x1, and written under the lock.
     */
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

    public boolean setVariable(final int variableId, final Object variable)
    {
        boolean _localVar = true;
        // Keeps no variables, so the value is dropped and true is returned for any id.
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
        return false;
    }

    public SettingsBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final SwitchCompat switchView, final TextView labelView,
            final View divider, final TextView valueView, final RadioGroup radioGroup)
    {
        super(bindingComponent, root, switchView, labelView, divider, valueView, radioGroup);
    }

    public SettingsBindingImpl(DataBindingComponent component, View view) {
        // Six slots, with no include table.
        this(component, view, mapBindings(component, view, 6, null, viewIds));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private SettingsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot to field: 1 is labelView, 2 divider, 3 switchView, 4 valueView and 5 radioGroup.
        // Each cast must match the view type in its slot, or construction throws
        // ClassCastException.
        this(component, view, (SwitchCompat) bindings[3], (TextView) bindings[1], (View) bindings[2], (TextView) bindings[4], (RadioGroup) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        // Called after the fields are set; it marks 0x1 and requests the first pass.
        invalidateAll();
    }
}
