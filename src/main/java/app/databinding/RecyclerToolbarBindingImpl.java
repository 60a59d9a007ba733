/*
 * Maps the views of a layout into fields and keeps only a pending-work flag. mapBindings walks the
 * tree with no includes, placing five ids into six slots. The private constructor casts those
 * slots and calls invalidateAll. executeBindings only clears the flag, because no value is bound
 * to any view.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding  {

  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131231020, 1);
    sViewsWithIds.put(2131230821, 2);
    sViewsWithIds.put(2131231333, 3);
    sViewsWithIds.put(2131230803, 4);
    sViewsWithIds.put(2131231128, 5);
  }

  /**
   * Set to 1 by invalidateAll until executeBindings resets it to 0; no other bits are used.
   */
  public long mDirtyFlags;

  public RecyclerToolbarBindingImpl(DataBindingComponent component, View view,
      RecyclerView list, Toolbar toolbar, TextView testEnvironmentLabel, TextView noAlarmHistoryTextView) {
    super(component, view, list, toolbar, testEnvironmentLabel, noAlarmHistoryTextView);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every change report returns false and requests no rebind.
    switch (localFieldId) {
      case 0 :
          return false;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // No variables are held; any id is accepted.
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

  public RecyclerToolbarBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 6, null, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private RecyclerToolbarBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 4 is the list, slot 2 the Toolbar, slots 1 and 5 the labels, and slot 0 the
    // ConstraintLayout whose tag is cleared next.
    this(component, view, (RecyclerView) bindings[4], (Toolbar) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
