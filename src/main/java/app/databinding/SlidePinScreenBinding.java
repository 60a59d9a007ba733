/*
 * Declares a screen's four embedded bindings, each a final field set by the constructor: a
 * RequestPinBinding, a BaseDialogBinding, a BaseIconLabelBinding and a SlideToActBinding. inflate
 * creates the binding for R.layout.activity_warning_phase.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SlidePinScreenBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final RequestPinBinding authorizeDelayLayout;

  public final BaseDialogBinding delayLayout;

  public final BaseIconLabelBinding titleBarLayout;

  public final SlideToActBinding slideLayout;

  public SlidePinScreenBinding(DataBindingComponent component, View view,
      RequestPinBinding authorizeDelayLayout, BaseDialogBinding delayLayout,
      BaseIconLabelBinding titleBarLayout, SlideToActBinding slideLayout) {
    // There are four observed local fields, one per embedded binding.
    super((Object) component, view, 4);
    this.authorizeDelayLayout = authorizeDelayLayout;
    this.delayLayout = delayLayout;
    this.titleBarLayout = titleBarLayout;
    this.slideLayout = slideLayout;
  }

  public static SlidePinScreenBinding inflate(LayoutInflater inflater) {
    // The layout is inflated detached from any parent with the default component, so the caller
    // attaches the root.
    return ViewDataBinding.<SlidePinScreenBinding>inflateInternal(inflater, R.layout.activity_warning_phase, null, false, DataBindingUtil.getDefaultComponent());
  }
}
