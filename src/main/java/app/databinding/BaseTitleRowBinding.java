package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a title row. Each reference is final and assigned once in the constructor.
 */
public abstract class BaseTitleRowBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView subtitle;

    public final LinearLayout container;

    public final TextView title;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseTitleRowBinding(DataBindingComponent bindingComponent, View root_, TextView subtitle, LinearLayout container, TextView title) {
        // A local field count of 0 means nothing is observed, which matches LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.subtitle = subtitle;
        this.container = container;
        this.title = title;
    }
}
