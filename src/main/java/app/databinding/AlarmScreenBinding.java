package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Alarm screen embedding the label and button-grid layouts twice, once as Top and once as Bottom.
 */
public abstract class AlarmScreenBinding extends ViewDataBinding {
  public final RecyclerTitleBindingBase enabledDisabledLabelTop;

  public final FlagBinding alarmButtonsTop;

  public final RecyclerTitleBindingBase enabledDisabledLabelBottom;

  public final FlagBinding alarmButtonsBottom;

  public final ScrollView scrollView;

  public final ImageView iconImage;

  public final TextView statusText;

  public AlarmScreenBinding(DataBindingComponent component, View view,
      RecyclerTitleBindingBase enabledDisabledLabelTop, FlagBinding alarmButtonsTop,
      RecyclerTitleBindingBase enabledDisabledLabelBottom, FlagBinding alarmButtonsBottom,
      ScrollView scrollView, ImageView iconImage, TextView statusText) {
    // Four observed local fields, one per embedded binding; onFieldChange maps ids 0 to 3 onto
    // flag bits 0x1 to 0x8.
    super((Object) component, view, 4);
    this.enabledDisabledLabelTop = enabledDisabledLabelTop;
    this.alarmButtonsTop = alarmButtonsTop;
    this.enabledDisabledLabelBottom = enabledDisabledLabelBottom;
    this.alarmButtonsBottom = alarmButtonsBottom;
    this.scrollView = scrollView;
    this.iconImage = iconImage;
    this.statusText = statusText;
  }
}
