/*
 * Declares the binding for a layout with a title text view and a subtitle text view, both fixed at
 * construction and with no bound values. The static inflate loads the
 * details_dialog_fragment_layoyut layout with the default binding component.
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

public abstract class TextPairBindingBase extends ViewDataBinding
{

    public final TextView titleView;

    public final TextView subtitleView;

    public TextPairBindingBase(DataBindingComponent bindingComponent, View root,
            TextView titleView, TextView subtitleView)
    {
        // Zero observable slots; neither text is tied to a watched value.
        super((Object) bindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static TextPairBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TextPairBindingBase>inflateInternal(inflater, R.layout.details_dialog_fragment_layoyut, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
