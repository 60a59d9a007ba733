/*
 * Keeps two text views for a subclass to fill in; the constructor stores them and passes a local
 * field count of zero, so the binding observes nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLabelPairBinding extends ViewDataBinding {
    public final TextView firstLabel;

    public final TextView secondLabel;

    public BaseLabelPairBinding(DataBindingComponent bindingComponent, View root_, TextView firstLabel, TextView secondLabel) {
        super((Object) bindingComponent, root_, 0);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
