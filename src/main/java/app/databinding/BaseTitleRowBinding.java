/*
 * Holds a title text, a message text and a linear layout used as the positive button, for the
 * dialog_permissions layout. inflate builds the binding through the data binding library with the
 * default component. The constructor stores the three views and observes no fields.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleRowBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView titleTextView;

    public final LinearLayout buttonPositive;

    public final TextView messageTextView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseTitleRowBinding(DataBindingComponent bindingComponent, View root_, TextView titleTextView, LinearLayout buttonPositive, TextView messageTextView) {
        super((Object) bindingComponent, root_, 0);
        this.titleTextView = titleTextView;
        this.buttonPositive = buttonPositive;
        this.messageTextView = messageTextView;
    }

    public static BaseTitleRowBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the view gets no parent layout params
        // and the caller must place it.
        return ViewDataBinding.<BaseTitleRowBinding>inflateInternal(inflater, R.layout.dialog_permissions, null, false, DataBindingUtil.getDefaultComponent());
    }
}
