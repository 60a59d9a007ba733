package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

/**
 * PIN screen embedding a title bar and a PIN request layout, alongside a slider view.
 */
public abstract class PinScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RelativeLayout rootLayout;

  public final RequestPinBinding requestPin;

  public final SlideToActView slider;

  public final BaseIconLabelBinding blueTitleBar;

  public PinScreenBinding(DataBindingComponent component, View view,
      RelativeLayout rootLayout, RequestPinBinding requestPin, SlideToActView slider,
      BaseIconLabelBinding blueTitleBar) {
    // Two observed local fields: requestPin is id 0 and blueTitleBar id 1 in onFieldChange.
    super((Object) component, view, 2);
    this.rootLayout = rootLayout;
    this.requestPin = requestPin;
    this.slider = slider;
    this.blueTitleBar = blueTitleBar;
  }
}
