package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List screen with a toolbar, a title and an emptyText view kept apart from the list.
 */
public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView emptyText;

  public RecyclerToolbarBinding(DataBindingComponent component, View view,
      RecyclerView list, Toolbar toolbar, TextView titleText, TextView emptyText) {
    // No local fields are observed, so onFieldChange never gets a change to act on.
    super((Object) component, view, 0);
    this.list = list;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }
}
