/*
 * Holds the label, text input field and submit button of the fragment_description layout. inflate
 * builds the binding through the data binding library with the default component. The constructor
 * stores the three views and registers zero observable fields, matching LOCAL_FIELD_COUNT.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class BaseInputBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView label;

    public final TextInputEditText descriptionInput;

    public final MaterialButton submitButton;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseInputBinding(DataBindingComponent bindingComponent, View root_, TextView label, TextInputEditText descriptionInput, MaterialButton submitButton) {
        super((Object) bindingComponent, root_, 0);
        this.label = label;
        this.descriptionInput = descriptionInput;
        this.submitButton = submitButton;
    }

    public static BaseInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated view and becomes its parent only when
        // attachToRoot is true.
        return ViewDataBinding.<BaseInputBinding>inflateInternal(inflater, R.layout.fragment_description, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
