/*
 * Declares the fields of a screen: the RelativeLayout pinScreen, a SlideToActView and two embedded
 * bindings, a RequestPinBinding and a BaseIconLabelBinding. PinScreenBindingImpl fills them from
 * the view tree.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

public abstract class PinScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RelativeLayout pinScreen;

  public final RequestPinBinding alsPinLayout;

  public final SlideToActView slider;

  public final BaseIconLabelBinding titleBarLayout;

  public PinScreenBinding(DataBindingComponent component, View view,
      RelativeLayout pinScreen, RequestPinBinding alsPinLayout, SlideToActView slider,
      BaseIconLabelBinding titleBarLayout) {
    // Two observed local fields: alsPinLayout is id 0 and titleBarLayout id 1 in onFieldChange.
    super((Object) component, view, 2);
    this.pinScreen = pinScreen;
    this.alsPinLayout = alsPinLayout;
    this.slider = slider;
    this.titleBarLayout = titleBarLayout;
  }

  /**
   * Inflates R.layout.activity_als_running detached from any parent, using the default component.
   * The caller must attach the returned binding's root.
   */
  public static PinScreenBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<PinScreenBinding>inflateInternal(inflater, R.layout.activity_als_running, null, false, DataBindingUtil.getDefaultComponent());
  }
}
