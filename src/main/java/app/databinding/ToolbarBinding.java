package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

public final class ToolbarBinding extends BaseToolbarBinding {
    /**
     * Seven view ids map to slots 1 to 7. Slots must stay distinct within this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230821, 1);
        viewIdMap.put(2131231333, 2);
        viewIdMap.put(2131230824, 3);
        viewIdMap.put(2131230822, 4);
        viewIdMap.put(2131231359, 5);
        viewIdMap.put(2131231032, 6);
        viewIdMap.put(2131231192, 7);
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root_, TextView titleText, Toolbar toolbar, LinearLayout contentLayout, TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root_, titleText, toolbar, contentLayout, firstText, secondText, thirdText);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // A non-zero value keeps the binding pending until executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change is never reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and its value is dropped.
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
            // The pass resets the flags only. No toolbar text is written.
            this.dirtyFlags = 0L;
        }
    }

    public ToolbarBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 8, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private ToolbarBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 5 (the version) is secondText and slot 7 (the second link) thirdText, as AboutActivity
        // fills them.
        this(component, view, (TextView) bindings[3], (Toolbar) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
