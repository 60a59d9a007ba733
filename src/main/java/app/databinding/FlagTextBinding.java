/*
 * Shows a single header text view as enabled or disabled, following the Boolean flag. setFlag,
 * also reached through setVariable, stores the value, marks it dirty and schedules a rebind.
 * executeBindings then picks the background drawable, text colour and string for the flag and
 * applies all three to the view.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public final class FlagTextBinding extends FlagBinding {
    /**
     * Bit 0 (value 1) marks a changed flag and bit 1 (value 2) a full refresh; executeBindings
     * acts on both through the mask 3.
     */
    public long dirtyFlags;

    public FlagTextBinding(DataBindingComponent bindingComponent, View root_, TextView inactiveHeader) {
        super(bindingComponent, root_, inactiveHeader);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // app.databinding.FlagBinding
    public final void setFlag(Boolean flag) {
        this.flag = flag;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Id 2 is the variable id that setVariable routes to setFlag, so observers of that
        // property hear of the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        if (2 != variableId) {
            return false;
        }
        setFlag((Boolean) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        Drawable background;
        int textColor;
        String text;
        synchronized (this) {
            // Copying and then clearing under the lock means that a setFlag running during this
            // pass marks the binding dirty again and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean flag = this.flag;
        // For example, right after invalidateAll dirtyFlags is 2, and 3 & 2 = 2, so the views are
        // updated even if setFlag was never called.
        long flagDirty = 3 & dirtyFlags;
        // Background, text colour and text all follow the flag
        if (flagDirty != 0) {
            // safeUnbox turns a null flag into false, so an unset flag shows the disabled
            // background, colour and text.
            boolean flagSet = ViewDataBinding.safeUnbox(flag);
            if (flagDirty != 0) {
                // 168 and 84 both have bits 0 and 1 clear, so this does not change the mask-3 test
                // at the apply step.
                dirtyFlags |= flagSet ? 168L : 84L;
            }
            background = AppCompatResources.getDrawable(this.inactiveHeader.getContext(), flagSet ? R.drawable.enabled_label_background : R.drawable.disabled_label_background);
            textColor = ViewDataBinding.getColorFromResource(this.inactiveHeader, flagSet ? R.color.enabled_label_text : R.color.disabled_label_text);
            text = this.inactiveHeader.getResources().getString(flagSet ? R.string.enabled : R.string.disabled);
        } else {
            background = null;
            textColor = 0;
            text = null;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapter.setBackground(this.inactiveHeader, background);
            TextViewBindingAdapter.setText(this.inactiveHeader, text);
            this.inactiveHeader.setTextColor(textColor);
        }
    }

    public FlagTextBinding(DataBindingComponent component, View view) {
        // One slot and no id map: the only bound view is the root, found at slot 0.
        this(component, view, mapBindings(component, view, 1, null, null));
    }

    /**
     * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
     * read, stores the binding on the root and asks for the first binding pass.
     */
    private FlagTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (TextView) bindings[0]);
        this.inactiveHeader.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
