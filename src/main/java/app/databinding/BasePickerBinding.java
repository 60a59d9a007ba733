/*
 * Holds the hour, minute and seconds number pickers and the ok and cancel buttons of the
 * fragment_duration layout. inflate lets the data binding library build the binding for that
 * layout with the default component. The constructor stores the five views and observes no fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ralvenex.personalalarm.R;

public abstract class BasePickerBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final MaterialButton cancel;

    public final NumberPicker hourPicker;

    public final NumberPicker minutePicker;

    public final MaterialButton ok;

    public final NumberPicker secondsPicker;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BasePickerBinding(DataBindingComponent bindingComponent, View root_, MaterialButton cancel, NumberPicker hourPicker, NumberPicker minutePicker, MaterialButton ok, NumberPicker secondsPicker) {
        super((Object) bindingComponent, root_, 0);
        this.cancel = cancel;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.ok = ok;
        this.secondsPicker = secondsPicker;
    }

    public static BasePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false the caller must add the returned root view to a parent
        // itself, and root may then be null.
        return ViewDataBinding.<BasePickerBinding>inflateInternal(inflater, R.layout.fragment_duration, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
