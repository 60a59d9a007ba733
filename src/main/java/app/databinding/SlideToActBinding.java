package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Holds the views of the slide-to-act layout; SlidePinScreenBinding embeds it as slider.
 */
public abstract class SlideToActBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final SlideToActView slider;

  public final TextView footerText;

  public SlideToActBinding(DataBindingComponent component, View view,
      TextView titleText, ImageView iconImage, TextView subtitleText, SlideToActView slider,
      TextView footerText) {
    // Zero observed local fields, so only its own invalidateAll makes this binding dirty.
    super((Object) component, view, 0);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.slider = slider;
    this.footerText = footerText;
  }
}
