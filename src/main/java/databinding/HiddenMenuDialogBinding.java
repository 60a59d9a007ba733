/*
 * Binds the hidden menu's check box and no variables: the constructor maps two slots, keeps slot 1
 * as checkBox, clears the mapping tags, registers the binding on its root and marks it dirty.
 * dirtyFlags, guarded by the instance lock, stays 1 until executeBindings resets it to 0, and
 * hasPendingBindings reports only that flag.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the logger's hidden_menu_dialog: the check box that shows the hidden menu (slot 1,
 * found by its tag).
 */
public class HiddenMenuDialogBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public long dirtyFlags = -1L;

  public HiddenMenuDialogBinding(DataBindingComponent component, View view) {
    // Two slots: 0 is the root and 1 the check box, which is found by its binding tag because no
    // id map is passed.
    this(component, view, mapBindings(component, view, 2, null, null));
  }

  private HiddenMenuDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0);
    this.checkBox = (CheckBox) bindings[1];
    ((View) bindings[0]).setTag(null);
    this.checkBox.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
