/*
 * Declares a binding for one text view driven by a Boolean flag field, which subclasses such as
 * FlagTextBinding set through setFlag and read when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBinding extends ViewDataBinding {
    public Boolean flag;

    public final TextView inactiveHeader;

    public FlagBinding(DataBindingComponent bindingComponent, View root_, TextView inactiveHeader) {
        super((Object) bindingComponent, root_, 0);
        this.inactiveHeader = inactiveHeader;
    }

    public abstract void setFlag(Boolean flag);
}
