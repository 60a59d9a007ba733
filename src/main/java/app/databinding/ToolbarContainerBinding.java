package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a single included toolbar-title binding.
 */
public abstract class ToolbarContainerBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final ToolbarTitleBinding titleBar;

  public ToolbarContainerBinding(DataBindingComponent component, View view,
      ToolbarTitleBinding titleBar) {
    // One observed local field, the included titleBar, with id 0.
    super((Object) component, view, 1);
    this.titleBar = titleBar;
  }
}
