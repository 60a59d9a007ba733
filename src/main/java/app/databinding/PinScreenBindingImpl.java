/*
 * Wires a layout with two includes, a BaseIconLabelBinding and a RequestPinBinding, plus three
 * views found by id. mapBindings fills six slots, and the private constructor casts them, links
 * both children and calls invalidateAll. mDirtyFlags records pending work only. executeBindings
 * clears it, then runs the title bar child followed by the PIN child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ncorti.slidetoact.SlideToActView;

public final class PinScreenBindingImpl extends PinScreenBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Index 0 places the includes under the slot 0 view. They land in slot 1, cast to
    // BaseIconLabelBinding, and slot 2, cast to RequestPinBinding.
    sIncludes.setIncludes(0, 
      new String[] {"layout_blue_title_bar", "layout_request_pin"},
      new int[] {1, 2},
      new int[] {2131427405,
        2131427407});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131230812, 3);
    sViewsWithIds.put(2131230814, 4);
    sViewsWithIds.put(2131231289, 5);
  }

  /**
   * 0x1 means alsPinLayout changed, 0x2 means titleBarLayout changed, and 0x4 means a full
   * invalidation. It is accessed only under the lock.
   */
  public long mDirtyFlags;

  public PinScreenBindingImpl(DataBindingComponent component, View view,
      RelativeLayout pinScreen, RequestPinBinding alsPinLayout, SlideToActView slider,
      BaseIconLabelBinding titleBarLayout) {
    super(component, view, pinScreen, alsPinLayout, slider, titleBarLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Pending bits are replaced with 0x4. Both children are invalidated next, and one rebind
        // is requested.
        mDirtyFlags = 4L;
    }
    titleBarLayout.invalidateAll();
    alsPinLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Reports pending work if its own flags are set or if either child reports work.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBarLayout.hasPendingBindings()) {
        return true;
    }
    if (alsPinLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // No variables are held; every id is accepted and ignored.
    boolean variableSet = true;
      return variableSet;
    }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBarLayout.setLifecycleOwner(lifecycleOwner);
    alsPinLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is alsPinLayout and 1 is titleBarLayout, matching the count of 2 given to the base
    // class.
    switch (localFieldId) {
      case 0 :
        return onChangeRequestPin((RequestPinBinding) object, fieldId);
      case 1 :
        return onChangeBlueTitleBar((BaseIconLabelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRequestPin(RequestPinBinding RequestPin, int fieldId) {
    // Only fieldId 0 is treated as a change: it sets 0x1 and returns true so the base class
    // requests a rebind. Any other id changes nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBlueTitleBar(BaseIconLabelBinding BlueTitleBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // The flags are cleared without being read, because no view of this layout is bound here.
        mDirtyFlags = 0;
    }
    executeBindingsOn(titleBarLayout);
    executeBindingsOn(alsPinLayout);
  }

  public PinScreenBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private PinScreenBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 3 is the pinScreen RelativeLayout, which is separate from the slot 0 view whose tag is
    // cleared below. Slot 5 is the SlideToActView, and slots 1 and 2 are the children.
    this(component, view, (RelativeLayout) bindings[3], (RequestPinBinding) bindings[2], (SlideToActView) bindings[5], (BaseIconLabelBinding) bindings[1]);
    setContainedBinding(this.alsPinLayout);
    setContainedBinding(this.titleBarLayout);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
