/*
 * Holds typed references to six views of the fragment_settings layout: two plain views and four
 * text views. inflate asks the data binding library to build the binding for that layout with the
 * default component. The constructor just stores the views it receives and registers no observable
 * fields.
 */
package app.databinding;

import android.view.ViewGroup;
import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDetailRowBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final View divider;

    public final TextView titleView;

    public final TextView subtitleView;

    public final View separatorView;

    public final TextView valueView;

    public final TextView captionView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseDetailRowBinding(DataBindingComponent bindingComponent, View root_, View divider, TextView titleView, TextView subtitleView, View separatorView, TextView valueView, TextView captionView) {
        super((Object) bindingComponent, root_, 0);
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.separatorView = separatorView;
        this.valueView = valueView;
        this.captionView = captionView;
    }

    public static BaseDetailRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is also added to root; otherwise root only
        // supplies layout params and may be null.
        return ViewDataBinding.<BaseDetailRowBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
