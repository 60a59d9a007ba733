/*
 * Finds the views of a layout and keeps a single pending flag. mapBindings maps four ids into a
 * five-slot array without includes. The private constructor casts the slots, clears the tag on the
 * slot 0 RelativeLayout and calls invalidateAll. executeBindings has no values to bind and only
 * clears the flag.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

public final class ToolbarWebViewBindingImpl extends ToolbarWebViewBinding  {

  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 come from these ids; slot 0 is the RelativeLayout.
    sViewsWithIds.put(2131230821, 1);
    sViewsWithIds.put(2131231333, 2);
    sViewsWithIds.put(2131231033, 3);
    sViewsWithIds.put(2131231195, 4);
  }

  /**
   * Set to 1 by invalidateAll until executeBindings clears it.
   */
  public long mDirtyFlags;

  public ToolbarWebViewBindingImpl(DataBindingComponent component, View view,
      Toolbar toolbar, WebView webView, ProgressBar progressBar) {
    super(component, view, toolbar, webView, progressBar);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change report triggers a rebind.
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
        // requestRebind below then schedules the pass that clears this flag.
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

  public ToolbarWebViewBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 5, null, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private ToolbarWebViewBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 1 is the Toolbar, slot 3 the WebView and slot 4 the ProgressBar.
    this(component, view, (Toolbar) bindings[1], (WebView) bindings[3], (ProgressBar) bindings[4]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
