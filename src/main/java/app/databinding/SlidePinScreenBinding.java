package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Composes the PIN request, dialog header, title bar and slide-to-act layouts, each as its own
 * binding.
 */
public abstract class SlidePinScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RequestPinBinding requestPin;

  public final BaseDialogBinding pinHeader;

  public final BaseIconLabelBinding blueTitleBar;

  public final SlideToActBinding slider;

  public SlidePinScreenBinding(DataBindingComponent component, View view,
      RequestPinBinding requestPin, BaseDialogBinding pinHeader,
      BaseIconLabelBinding blueTitleBar, SlideToActBinding slider) {
    // Four observed local fields, matching the four included bindings below.
    super((Object) component, view, 4);
    this.requestPin = requestPin;
    this.pinHeader = pinHeader;
    this.blueTitleBar = blueTitleBar;
    this.slider = slider;
  }
}
