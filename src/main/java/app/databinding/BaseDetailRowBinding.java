package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the label, content, subtitle and caption texts and their two separator views. Each is set
 * once in the constructor.
 */
public abstract class BaseDetailRowBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final View captionSeparator;

    public final TextView captionText;

    public final TextView contentText;

    public final View subtitleSeparator;

    public final TextView subtitleText;

    public final TextView labelText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public BaseDetailRowBinding(DataBindingComponent bindingComponent, View root_, View captionSeparator, TextView captionText, TextView contentText, View subtitleSeparator, TextView subtitleText, TextView labelText) {
        // Zero observed fields, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.captionSeparator = captionSeparator;
        this.captionText = captionText;
        this.contentText = contentText;
        this.subtitleSeparator = subtitleSeparator;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
    }
}
