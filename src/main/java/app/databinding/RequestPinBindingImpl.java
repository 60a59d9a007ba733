/*
 * Finds the views of a layout and holds a single pending flag. mapBindings puts six ids into a
 * seven-slot array with no includes. The private constructor casts the slots into fields, clears
 * the tag on the slot 0 RelativeLayout and calls invalidateAll. No values are bound, so
 * executeBindings only clears the flag.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RequestPinBindingImpl extends RequestPinBinding  {

  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id lands in the slot given as its value. Slot 0 is the RelativeLayout handled in the
    // constructor.
    sViewsWithIds.put(2131230830, 1);
    sViewsWithIds.put(2131231170, 2);
    sViewsWithIds.put(2131231172, 3);
    sViewsWithIds.put(2131231171, 4);
    sViewsWithIds.put(2131230911, 5);
    sViewsWithIds.put(2131230828, 6);
  }

  /**
   * Set to 1 by invalidateAll and back to 0 by executeBindings; hasPendingBindings reports it.
   */
  public long mDirtyFlags;

  public RequestPinBindingImpl(DataBindingComponent component, View view,
      Button confirmButton, TextView titleText, TextView subtitleText,
      TextInputEditText pinInput, TextInputLayout pinInputLayout) {
    super(component, view, confirmButton, titleText, subtitleText, pinInput, pinInputLayout);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change can request a rebind.
    switch (localFieldId) {
      case 0 :
          return false;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // No variables are held; any id returns true.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (this.mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public RequestPinBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 7, null, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private RequestPinBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 6 is the Button, slot 1 the title, slot 5 the subtitle, slot 4 the edit text and slot 3
    // its TextInputLayout. A different view type throws ClassCastException.
    this(component, view, (Button) bindings[6], (TextView) bindings[1], (TextView) bindings[5], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
