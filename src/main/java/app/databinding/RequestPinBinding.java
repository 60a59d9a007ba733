/*
 * Holds the five views of one layout as final fields set by the constructor: a Button, two
 * TextViews, and a TextInputEditText with its TextInputLayout. RequestPinBindingImpl locates the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the PIN request layout; PinScreenBinding and SlidePinScreenBinding embed it
 * as alsPinLayout and authorizeDelayLayout.
 */
public abstract class RequestPinBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextInputEditText pinInput;

  public final TextInputLayout pinInputLayout;

  public RequestPinBinding(DataBindingComponent component, View view,
      Button confirmButton, TextView titleText, TextView subtitleText,
      TextInputEditText pinInput, TextInputLayout pinInputLayout) {
    // This binding observes no local fields of its own. PinScreenBindingImpl watches it as its
    // local field 0.
    super((Object) component, view, 0);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pinInput = pinInput;
    this.pinInputLayout = pinInputLayout;
  }
}
