package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the toolbar, its title, a container and three text views. All are final and set once.
 */
public abstract class BaseToolbarBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView toolbarTitle;

    public final Toolbar toolbar;

    public final LinearLayout container;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseToolbarBinding(DataBindingComponent bindingComponent, View root_, TextView toolbarTitle, Toolbar toolbar, LinearLayout container, TextView firstText, TextView secondText, TextView thirdText) {
        // Zero local fields, as LOCAL_FIELD_COUNT states, so nothing here is observed.
        super((Object) bindingComponent, root_, 0);
        this.toolbarTitle = toolbarTitle;
        this.toolbar = toolbar;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
