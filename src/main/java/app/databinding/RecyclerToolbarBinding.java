/*
 * Declares the fields of a layout with a RecyclerView, a Toolbar and two TextViews, and no
 * embedded bindings. RecyclerToolbarBindingImpl fills them, and inflate builds the binding for
 * R.layout.activity_alarm_history.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public final TextView testEnvironmentLabel;

  public final TextView noAlarmHistoryTextView;

  public RecyclerToolbarBinding(DataBindingComponent component, View view,
      RecyclerView list, Toolbar toolbar, TextView testEnvironmentLabel, TextView noAlarmHistoryTextView) {
    // There are zero observed local fields, since no child bindings are embedded.
    super((Object) component, view, 0);
    this.list = list;
    this.toolbar = toolbar;
    this.testEnvironmentLabel = testEnvironmentLabel;
    this.noAlarmHistoryTextView = noAlarmHistoryTextView;
  }

  /**
   * A null parent and false for attaching are passed, so the caller places the returned root
   * itself.
   */
  public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<RecyclerToolbarBinding>inflateInternal(inflater, R.layout.activity_alarm_history, null, false, DataBindingUtil.getDefaultComponent());
  }
}
