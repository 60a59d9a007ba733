/*
 * Holds the views of a layout built around a SlideToActView, together with three TextViews and an
 * ImageView. All are final and set once in the constructor, and SlideToActBindingImpl finds them
 * in the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Holds the views of the slide-to-act layout; SlidePinScreenBinding embeds it as slideLayout.
 */
public abstract class SlideToActBinding extends ViewDataBinding {
  public final TextView hintText;

  public final ImageView alarmIcon;

  public final TextView delayButton;

  public final SlideToActView slideView;

  public final TextView timerText;

  public SlideToActBinding(DataBindingComponent component, View view,
      TextView hintText, ImageView alarmIcon, TextView delayButton, SlideToActView slideView,
      TextView timerText) {
    // There are no local fields, because the layout embeds no other binding and observes nothing.
    super((Object) component, view, 0);
    this.hintText = hintText;
    this.alarmIcon = alarmIcon;
    this.delayButton = delayButton;
    this.slideView = slideView;
    this.timerText = timerText;
  }
}
