/*
 * Holds the toolbar, a title text, a content layout and three further text views of the
 * layout_about layout. inflate builds the binding through the data binding library with the
 * default component. The constructor stores the six views and observes no fields.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView titleText;

    public final Toolbar toolbar;

    public final LinearLayout contentLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseToolbarBinding(DataBindingComponent bindingComponent, View root_, TextView titleText, Toolbar toolbar, LinearLayout contentLayout, TextView firstText, TextView secondText, TextView thirdText) {
        super((Object) bindingComponent, root_, 0);
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public static BaseToolbarBinding inflate(LayoutInflater inflater) {
        // Passes a null root with attachToRoot false, so the returned view has no parent and no
        // parent layout params until the caller attaches it.
        return ViewDataBinding.<BaseToolbarBinding>inflateInternal(inflater, R.layout.layout_about, null, false, DataBindingUtil.getDefaultComponent());
    }
}
