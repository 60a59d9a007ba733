package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a message and yes and no buttons. All are final and set once.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {
    public final TextView message;

    public final Button yes;

    public final Button no;

    public BaseDialogBinding(DataBindingComponent bindingComponent, View root_, TextView message, Button yes, Button no) {
        // Zero local fields, so no observable is tracked.
        super((Object) bindingComponent, root_, 0);
        this.message = message;
        this.yes = yes;
        this.no = no;
    }
}
