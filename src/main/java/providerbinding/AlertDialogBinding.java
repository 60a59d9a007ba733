/*
 * Binds the alert dialog layout with no variables and no view fields. Unlike the logger's
 * bindings, the caller chooses the observable-field count. The constructor maps the views itself
 * after super, clears the root's tag, registers the binding on its root and marks it dirty.
 * executeBindings only resets the flag.
 */
package providerbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.personalalarm.R;

/**
 * Binding of the identity provider's alert_dialog: a message (slot 1) and its confirm button
 * (slot 2). It declares no fields; nothing in the app inflates this layout.
 */
public class AlertDialogBinding extends ViewDataBinding {
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.text, 1);
    viewsWithIds.put(R.id.confirm_button, 2);
  }

  public long dirtyFlags = -1L;

  public AlertDialogBinding(DataBindingComponent component, View view, int localFieldCount) {
    super(component, view, localFieldCount);
    // Three slots, with the text at 1 and the confirm button at 2, both found by id. The array is
    // dropped once the root's tag is cleared.
    Object[] bindings = mapBindings(component, view, 3, null, viewsWithIds);
    ((View) bindings[0]).setTag(null);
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
