/*
 * Maps the title and subtitle views of the details layout into fields and binds no values; the
 * binding pass only clears the 0x1 bit set by invalidateAll.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TextPairBindingImpl extends TextPairBindingBase
{

    /**
     * Keys for slot 1, the subtitle, and slot 2, the title, as the casts below take them.
     */
    public static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(2131230922, 1);
        viewIds.put(2131230921, 2);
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

    public boolean setVariable(final int variableId, final Object variable)
    {
        boolean _localVar = true;
        // Keeps no variables and accepts any id.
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

    public TextPairBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final TextView titleView, final TextView subtitleView)
    {
        super(bindingComponent, root, titleView, subtitleView);
    }

    public TextPairBindingImpl(DataBindingComponent component, View view) {
        // Three slots: the root LinearLayout in 0 and the two text views in 1 and 2.
        this(component, view, mapBindings(component, view, 3, null, viewIds));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private TextPairBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 2 is passed first because the constructor takes the title before the subtitle.
        this(component, view, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Marks 0x1 and requests the first pass after both fields are set.
        invalidateAll();
    }
}
