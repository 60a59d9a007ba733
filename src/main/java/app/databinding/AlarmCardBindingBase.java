/*
 * Declares the binding for the alarm card layout. It holds the five views found in that layout,
 * the three bound values read by the binding pass, and a static inflate entry point.
 * AlarmCardBindingImpl supplies the setters, which store into the m-prefixed fields and schedule a
 * rebind; the getters here only return what was last stored. The views are fixed at construction,
 * while the bound values can change at any time.
 */
package app.databinding;

import android.view.ViewGroup;
import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.personalalarm.network.model.AlarmSettings;
import com.google.android.material.card.MaterialCardView;

public abstract class AlarmCardBindingBase extends ViewDataBinding
{

    public final MaterialCardView alarmCard;

    public final ImageView iconView;

    public final TextView alarmText;

    public final ImageView statusIcon;

    public final ProgressBar progressBar;

    /**
     * Held as an observable so its changes can be watched; AlarmCardBindingImpl's pass reads a
     * null here as false, which makes the card inactive.
     */
    public ObservableBoolean mActive;

    /**
     * A plain value with no change tracking: edits made inside it reach the views only after it is
     * set again.
     */
    public AlarmSettings mAlarmSettings;

    public ObservableBoolean mSelected;

    public AlarmCardBindingBase(DataBindingComponent bindingComponent, View root,
            MaterialCardView alarmCard, ImageView iconView, TextView alarmText,
            ImageView statusIcon, ProgressBar progressBar)
    {
        // The count 2 reserves two observable slots, which the subclass uses for the active and
        // selected flags.
        super((Object) bindingComponent, root, 2);
        this.alarmCard = alarmCard;
        this.iconView = iconView;
        this.alarmText = alarmText;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
    }

    public abstract void setActive(ObservableBoolean active);

    public abstract void setAlarmSettings(AlarmSettings alarmSettings);

    public abstract void setSelected(ObservableBoolean selected);

    public ObservableBoolean getActive() {
        return mActive;
    }

    public AlarmSettings getAlarmSettings() {
        return mAlarmSettings;
    }

    public ObservableBoolean getSelected() {
        return mSelected;
    }

    /**
     * Inflates the alarm_button layout with the default binding component, and returns the binding
     * whether or not the root view is attached.
     */
    public static AlarmCardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlarmCardBindingBase>inflateInternal(inflater, R.layout.alarm_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
