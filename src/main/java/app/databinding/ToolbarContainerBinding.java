/*
 * Declares a screen holding one embedded ToolbarTitleBinding. inflate creates it for
 * R.layout.activity_settings with no parent and the default component.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final ToolbarTitleBinding titleBar;

  public ToolbarContainerBinding(DataBindingComponent component, View view,
      ToolbarTitleBinding titleBar) {
    // There is one observed local field, titleBar, which ToolbarContainerBindingImpl.onFieldChange
    // handles as id 0.
    super((Object) component, view, 1);
    this.titleBar = titleBar;
  }

  public static ToolbarContainerBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ToolbarContainerBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, DataBindingUtil.getDefaultComponent());
  }
}
