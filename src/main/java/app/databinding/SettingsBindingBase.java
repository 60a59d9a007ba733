/*
 * Declares the binding for the alarm_settings layout, with five views fixed at construction (a
 * switch, a label, a divider, a value text and a radio group) and no bound values. The static
 * inflate creates the binding with the default binding component.
 */
package app.databinding;

import android.view.ViewGroup;
import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding
{

    public final SwitchCompat switchView;

    public final TextView labelView;

    public final View divider;

    public final TextView valueView;

    public final RadioGroup radioGroup;

    public SettingsBindingBase(DataBindingComponent bindingComponent, View root,
            SwitchCompat switchView, TextView labelView, View divider,
            TextView valueView, RadioGroup radioGroup)
    {
        // Zero observable slots, since nothing here is watched for changes.
        super((Object) bindingComponent, root, 0);
        this.switchView = switchView;
        this.labelView = labelView;
        this.divider = divider;
        this.valueView = valueView;
        this.radioGroup = radioGroup;
    }

    /**
     * attachToRoot decides whether the inflated root is added to root; the binding is returned
     * either way.
     */
    public static SettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SettingsBindingBase>inflateInternal(inflater, R.layout.alarm_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
