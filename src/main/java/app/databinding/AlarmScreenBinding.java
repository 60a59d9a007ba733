/*
 * Holds the views of one layout as public final fields, set once by the constructor: four embedded
 * child bindings and three plain views. AlarmScreenBindingImpl supplies the constructor arguments
 * and all of the rebinding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AlarmScreenBinding extends ViewDataBinding {
  public final RecyclerTitleBindingBase inactiveAlarmsLayout;

  public final FlagBinding activeNoMovementCard;

  public final RecyclerTitleBindingBase activeAlarmsLayout;

  public final FlagBinding alarmButtonsBottom;

  public final ScrollView manDownCard;

  public final ImageView noMovementSwitch;

  public final TextView noMovementStateTextView;

  public AlarmScreenBinding(DataBindingComponent component, View view,
      RecyclerTitleBindingBase inactiveAlarmsLayout, FlagBinding activeNoMovementCard,
      RecyclerTitleBindingBase activeAlarmsLayout, FlagBinding alarmButtonsBottom,
      ScrollView manDownCard, ImageView noMovementSwitch, TextView noMovementStateTextView) {
    // 4 is the number of observed local fields. AlarmScreenBindingImpl.onFieldChange handles ids 0
    // to 3, one per child binding.
    super((Object) component, view, 4);
    this.inactiveAlarmsLayout = inactiveAlarmsLayout;
    this.activeNoMovementCard = activeNoMovementCard;
    this.activeAlarmsLayout = activeAlarmsLayout;
    this.alarmButtonsBottom = alarmButtonsBottom;
    this.manDownCard = manDownCard;
    this.noMovementSwitch = noMovementSwitch;
    this.noMovementStateTextView = noMovementStateTextView;
  }
}
