/*
 * Locates the views of a layout and tracks one pending flag. mapBindings fills six slots from five
 * ids, and the private constructor casts them into fields, clears the tag on the slot 0
 * ConstraintLayout and calls invalidateAll. Nothing is bound to the views, so a binding pass only
 * resets mDirtyFlags.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ncorti.slidetoact.SlideToActView;

public final class SlideToActBindingImpl extends SlideToActBinding  {

  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These ids map to slots 1 to 5; slot 0 is the ConstraintLayout.
    sViewsWithIds.put(2131230797, 1);
    sViewsWithIds.put(2131230796, 2);
    sViewsWithIds.put(2131231328, 3);
    sViewsWithIds.put(2131231289, 4);
    sViewsWithIds.put(2131230908, 5);
  }

  /**
   * 1 while a pass is pending, and 0 after executeBindings.
   */
  public long mDirtyFlags;

  public SlideToActBindingImpl(DataBindingComponent component, View view,
      TextView hintText, ImageView alarmIcon, TextView delayButton, SlideToActView slideView,
      TextView timerText) {
    super(component, view, hintText, alarmIcon, delayButton, slideView, timerText);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed; every change report returns false.
    switch (localFieldId) {
      case 0 :
          return false;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks the pass as pending; requestRebind below schedules it.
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

  public SlideToActBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 6, null, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private SlideToActBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 2 is the hint, slot 1 the ImageView, slot 5 the delay TextView, slot 4 the
    // SlideToActView and slot 3 the timer. This order differs from the field order, so match
    // fields by slot.
    this(component, view, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[5], (SlideToActView) bindings[4], (TextView) bindings[3]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
