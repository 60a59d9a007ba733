/*
 * Exposes the views of one screen layout: a RecyclerView, a Toolbar, a plain View, a
 * MaterialButton, three TextViews and two embedded bindings, one of which is an
 * AlarmScreenBinding. inflate builds the binding for R.layout.activity_main, and
 * ManDownScreenBindingImpl fills the fields.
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

import com.google.android.material.button.MaterialButton;

public abstract class ManDownScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RecyclerView alarmHistoryList;

  public final RecyclerTitleBindingBase alarmButtonsLayout;

  public final Toolbar toolbar;

  public final View timerLayout;

  public final TextView timerTextView;

  public final MaterialButton cancelTimerButton;

  public final TextView testEnvironmentLabel;

  public final AlarmScreenBinding manDownLayout;

  public final TextView noAlarmHistoryTextView;

  public ManDownScreenBinding(DataBindingComponent component, View view,
      RecyclerView alarmHistoryList, RecyclerTitleBindingBase alarmButtonsLayout, Toolbar toolbar, View timerLayout,
      TextView timerTextView, MaterialButton cancelTimerButton, TextView testEnvironmentLabel,
      AlarmScreenBinding manDownLayout, TextView noAlarmHistoryTextView) {
    // There are two observed local fields. In ManDownScreenBindingImpl.onFieldChange, id 0 is
    // manDownLayout and id 1 is alarmButtonsLayout.
    super((Object) component, view, 2);
    this.alarmHistoryList = alarmHistoryList;
    this.alarmButtonsLayout = alarmButtonsLayout;
    this.toolbar = toolbar;
    this.timerLayout = timerLayout;
    this.timerTextView = timerTextView;
    this.cancelTimerButton = cancelTimerButton;
    this.testEnvironmentLabel = testEnvironmentLabel;
    this.manDownLayout = manDownLayout;
    this.noAlarmHistoryTextView = noAlarmHistoryTextView;
  }

  /**
   * The layout is inflated with a null parent and without attaching, using the default
   * DataBindingComponent. The caller must place the returned root view itself, for example with
   * setContentView(binding.getRoot()).
   */
  public static ManDownScreenBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ManDownScreenBinding>inflateInternal(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }
}
