/*
 * Binds the title variable to titleText. setTitle, or setVariable with id 4, stores the String,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2 instead. executeBindings takes
 * and clears the flags, and if either bit is set it copies mTitle into titleText through
 * TextViewBindingAdapter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ToolbarTitleBindingImpl extends ToolbarTitleBinding  {

  public long mDirtyFlags;

  public ToolbarTitleBindingImpl(DataBindingComponent component, View view,
      Toolbar toolbar, TextView titleText) {
    super(component, view, toolbar, titleText);
  }

  @Override
  public final void executeBindings() {
      long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String title = mTitle;
    // 0x3 covers both bits. After construction the flags are 0x2, so the first pass writes mTitle,
    // which is null if no title has been set yet.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, title);
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
          return false;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed; 0x2 alone still passes the 0x3 test in executeBindings.
        this.mDirtyFlags = 2L;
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
  // Variable id 4 is the title
  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      // A value that is not a String throws ClassCastException here; null passes the cast and is
      // stored as is.
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of property id 4 are told the title changed before the rebind is scheduled.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public ToolbarTitleBindingImpl(DataBindingComponent component, View view) {
    // With no include or id tables, only the two tagged views are found, in slots 0 and 1.
    this(component, view, mapBindings(component, view, 2, null, null));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private ToolbarTitleBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    this(component, view, (Toolbar) bindings[0], (TextView) bindings[1]);
    this.toolbar.setTag(null);
    this.titleText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
