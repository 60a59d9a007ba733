package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Man-down screen embedding a header and the alarm screen, alongside list, toolbar, button and
 * text views.
 */
public abstract class ManDownScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RecyclerView list;

  public final RecyclerTitleBindingBase header;

  public final Toolbar toolbar;

  public final View divider;

  public final TextView titleText;

  public final MaterialButton actionButton;

  public final TextView statusText;

  public final AlarmScreenBinding alarmContent;

  public final TextView footerText;

  public ManDownScreenBinding(DataBindingComponent component, View view,
      RecyclerView list, RecyclerTitleBindingBase header, Toolbar toolbar, View divider,
      TextView titleText, MaterialButton actionButton, TextView statusText,
      AlarmScreenBinding alarmContent, TextView footerText) {
    // Two observed local fields: alarmContent is id 0 and header id 1, setting bits 0x1 and 0x2.
    super((Object) component, view, 2);
    this.list = list;
    this.header = header;
    this.toolbar = toolbar;
    this.divider = divider;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.alarmContent = alarmContent;
    this.footerText = footerText;
  }
}
