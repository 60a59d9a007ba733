/*
 * Copies a history item's title and timestamp into two text views. setHistoryItem marks bit 0x1
 * and invalidateAll marks 0x2. executeBindings, under mask 0x3, reads both strings and sets both
 * texts together, whichever bit caused the pass. The constructor maps three slots without an id
 * table and ends with a full refresh.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralvenex.personalalarm.network.model.AlarmHistoryItem;

public final class HistoryItemBindingImpl extends HistoryItemBindingBase
{

    public long dirtyFlags;

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String historyItemTitle = null;
        String historyItemTimestamp = null;
        AlarmHistoryItem historyItem = mHistoryItem;

        // Either bit triggers both reads. With a null item, both strings stay null and both views
        // are still updated with null.
        if ((dirtyFlags & 0x3L) != 0)
        {
            if (historyItem != null)
            {
                // read historyItem.title
                historyItemTitle = historyItem.getTitle();
                // read historyItem.timestamp
                historyItemTimestamp = historyItem.getTimestamp();
            }
        }

        if ((dirtyFlags & 0x3L) != 0)
        {
            // Both texts are set together even if only one changed, since there are no
            // per-property bits.
            TextViewBindingAdapter.setText(this.timestampView, historyItemTimestamp);
            TextViewBindingAdapter.setText(this.titleView, historyItemTitle);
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
        // Id 3 is the one that setHistoryItem reports through notifyPropertyChanged; a value of
        // another type with that id fails the cast.
        if (3 == variableId)
        {
            setHistoryItem((AlarmHistoryItem) variable);
        }
        else
        {
            _localVar = false;
        }
        return _localVar;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x2 differs from the setter's 0x1 but is inside mask 0x3, so a full refresh still
            // rewrites both texts.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }

    @Override
    public void setHistoryItem(final AlarmHistoryItem HistoryItem)
    {
        this.mHistoryItem = HistoryItem;
        synchronized (this)
        {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public HistoryItemBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final TextView timestampView, final TextView titleView)
    {
        super(bindingComponent, root, timestampView, titleView);
    }

    public HistoryItemBindingImpl(DataBindingComponent component, View view) {
        // Three slots are found without an id table: the root in 0, the title in 1 and the
        // timestamp in 2, as the casts below take them.
        this(component, view, mapBindings(component, view, 3, null, null));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private HistoryItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 2 goes to timestampView and slot 1 to titleView; swapping them would show each
        // string in the other view.
        this(component, view, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.timestampView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Called last, after the views are stored, so the first pass finds them set.
        invalidateAll();
    }
}
