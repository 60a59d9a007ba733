/*
 * Binds a LinearLayout holding a label, a text input and a submit button, which mapBindings finds
 * once and places in a 4-slot array. The private constructor hands them to the base class, clears
 * the root tag and registers the binding. invalidateAll schedules a pass, and executeBindings only
 * clears dirtyFlags because no view value is bound here.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class InputBinding extends BaseInputBinding {
    /**
     * Maps three ids to slots 1 to 3; slot 0 stays for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131230913, 1);
        viewIdMap.put(2131230871, 2);
        viewIdMap.put(2131231213, 3);
    }

    public InputBinding(DataBindingComponent bindingComponent, View root_, TextView label, TextInputEditText descriptionInput, MaterialButton submitButton) {
        super(bindingComponent, root_, label, descriptionInput, submitButton);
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

    public InputBinding(DataBindingComponent component, View view) {
        // 4 is the root plus the three mapped ids.
        this(component, view, mapBindings(component, view, 4, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private InputBinding(DataBindingComponent component, View view, Object[] bindings) {
        // label takes slot 2 and descriptionInput takes slot 1, so field order is not slot order;
        // a wrong widget type in a slot throws ClassCastException.
        this(component, view, (TextView) bindings[2], (TextInputEditText) bindings[1], (MaterialButton) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
