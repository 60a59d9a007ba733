/*
 * Holds a text view and two buttons of a dialog view; the constructor stores them and tells the
 * superclass to observe no fields. Being abstract, it is only built through a subclass such as
 * DialogBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogBinding extends ViewDataBinding {
    public final TextView delayText;

    public final Button positiveButton;

    public final Button negativeButton;

    public BaseDialogBinding(DataBindingComponent bindingComponent, View root_, TextView delayText, Button positiveButton, Button negativeButton) {
        super((Object) bindingComponent, root_, 0);
        this.delayText = delayText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
