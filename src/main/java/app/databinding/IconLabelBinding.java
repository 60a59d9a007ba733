/*
 * Binds a LinearLayout row with a label and an icon, which mapBindings finds once and places in a
 * 3-slot array. The private constructor assigns them, clears the root tag and registers the
 * binding. invalidateAll then sets dirtyFlags to 1 and schedules a pass whose executeBindings only
 * clears it, since nothing in the view depends on data.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class IconLabelBinding extends BaseIconLabelBinding {
    /**
     * Two ids: one maps to slot 1 and one to slot 2; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131231257, 1);
        viewIdMap.put(2131230806, 2);
    }

    public IconLabelBinding(DataBindingComponent bindingComponent, View root_, TextView label, ImageView icon) {
        super(bindingComponent, root_, label, icon);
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

    public IconLabelBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 3, null, viewIdMap));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private IconLabelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The arguments run against slot order: slot 2 becomes label and slot 1 becomes icon, so
        // each id's slot in viewIdMap decides which field gets which view.
        this(component, view, (TextView) bindings[2], (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
