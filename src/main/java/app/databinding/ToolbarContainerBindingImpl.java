/*
 * Wires a screen whose only include is a ToolbarTitleBinding. mapBindings fills three slots: the
 * root, the included title bar and one view found by id. The private constructor links the child
 * and calls invalidateAll. Its own flags only record pending work; executeBindings clears them and
 * runs the title bar's bindings, which is where the title text gets written.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class ToolbarContainerBindingImpl extends ToolbarContainerBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include sits under the slot 0 view and lands in slot 1.
    sIncludes.setIncludes(0, 
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {2131427490});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131230979, 2);
  }

  /**
   * 0x1 marks a titleBar change, and 0x2 marks a full invalidation.
   */
  public long mDirtyFlags;

  public ToolbarContainerBindingImpl(DataBindingComponent component, View view,
      ToolbarTitleBinding titleBar) {
    super(component, view, titleBar);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Pending bits are overwritten, then the title bar is invalidated so that its own pass
        // runs too.
        mDirtyFlags = 2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // No variables are held here; a title is set on titleBar itself through setTitle.
    boolean variableSet = true;
      return variableSet;
    }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((ToolbarTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(ToolbarTitleBinding TitleBar, int fieldId) {
    // Only fieldId 0 marks a change: it sets 0x1 and returns true so that a rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the title bar's pending pass here, which is when a title given to titleBar.setTitle
    // reaches its TextView.
    executeBindingsOn(titleBar);
  }

  public ToolbarContainerBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private ToolbarContainerBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 1 is the included ToolbarTitleBinding. Slot 0, the ConstraintLayout, has its tag
    // cleared next.
    this(component, view, (ToolbarTitleBinding) bindings[1]);
    setContainedBinding(this.titleBar);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
