/*
 * Keeps a label text view and an icon image view for a subclass to fill in; the constructor stores
 * both and registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseIconLabelBinding extends ViewDataBinding {
    public final TextView label;

    public final ImageView icon;

    public BaseIconLabelBinding(DataBindingComponent bindingComponent, View root_, TextView label, ImageView icon) {
        super((Object) bindingComponent, root_, 0);
        this.label = label;
        this.icon = icon;
    }
}
