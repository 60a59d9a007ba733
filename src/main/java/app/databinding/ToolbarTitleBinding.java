/*
 * Declares a layout with a Toolbar, a title TextView and one String variable, title. Subclasses
 * implement setTitle, and getTitle reads the stored value.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setTitle; it is null until one is set.
   */
  public String mTitle;

  public final Toolbar toolbar;

  public final TextView titleText;

  public ToolbarTitleBinding(DataBindingComponent component, View view,
      Toolbar toolbar, TextView titleText) {
    super((Object) component, view, 0);
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }
}
