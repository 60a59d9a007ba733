/*
 * Binds a ScrollView-rooted layout whose views mapBindings finds once and places in a 6-slot
 * array. The private constructor keeps slots 3, 4 and 5 as the title text, the positive button
 * layout and the message text, clears the root tag and registers the binding. invalidateAll
 * schedules a pass whose executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.widget.ScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TitleRowBinding extends BaseTitleRowBinding {
    /**
     * Five ids map to slots 1 to 5; the static block fills them before any constructor reads the
     * map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131231178, 1);
        viewIdMap.put(2131231182, 2);
        viewIdMap.put(2131231179, 3);
        viewIdMap.put(2131231180, 4);
        viewIdMap.put(2131231181, 5);
    }

    public TitleRowBinding(DataBindingComponent bindingComponent, View root_, TextView titleTextView, LinearLayout buttonPositive, TextView messageTextView) {
        super(bindingComponent, root_, titleTextView, buttonPositive, messageTextView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // invalidateAll is the only place in this class that writes a non-zero value, so
        // hasPendingBindings turns true only through it.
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

    public TitleRowBinding(DataBindingComponent component, View view) {
        // 6 is the root plus five mapped ids, with no included layouts.
        this(component, view, mapBindings(component, view, 6, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private TitleRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        // A view of another widget type at slot 3, 4 or 5 makes its cast throw ClassCastException
        // here.
        this(component, view, (TextView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
