/*
 * Binds a dialog whose root is a ConstraintLayout holding a text view and two buttons. mapBindings
 * fills a 4-slot array using viewIdMap. The private constructor hands the three views to the base
 * class, clears the root tag and registers the binding. invalidateAll schedules a pass that only
 * resets dirtyFlags, because no data is bound.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class DialogBinding extends BaseDialogBinding {
    /**
     * Three ids, mapped to slots 1 to 3; the order of the puts does not matter, only the slot each
     * id gets.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230886, 1);
        viewIdMap.put(2131231380, 2);
        viewIdMap.put(2131231129, 3);
    }

    public DialogBinding(DataBindingComponent bindingComponent, View root_, TextView delayText, Button positiveButton, Button negativeButton) {
        super(bindingComponent, root_, delayText, positiveButton, negativeButton);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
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

    public DialogBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private DialogBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The button slots are crossed over: slot 3 becomes positiveButton and slot 2 becomes
        // negativeButton, so swapping an id's slot in viewIdMap swaps which button each field
        // holds.
        this(component, view, (TextView) bindings[1], (Button) bindings[3], (Button) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
