/*
 * Holds the five views of the logging settings dialog and binds no variables. The static id map
 * tells mapBindings which slots to fill by view id, and the one view left out of it, the check
 * box, is filled from its binding tag. The constructor then clears the mapping tags, registers the
 * binding on its root and sets dirtyFlags to 1. executeBindings only resets the flag to 0, so a
 * binding pass changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.personalalarm.R;

/**
 * Binding of the logger's settings_dialog: start/stop button (slot 1), append check box (slot 2,
 * by tag), upload button (slot 3), log size label (slot 4) and log size seek bar (slot 5).
 */
public class SettingsDialogBinding extends ViewDataBinding {
  /**
   * View id to slot number. Slot 2 is absent, so the check box can only be found through its
   * binding tag.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.start_stop_logging, 1);
    viewsWithIds.put(R.id.send_log, 3);
    viewsWithIds.put(R.id.logFileSizeText, 4);
    viewsWithIds.put(R.id.logFileSizeSeekBar, 5);
  }

  public final Button logButton;
  public final CheckBox appendCheckBox;
  public final Button uploadButton;
  public final TextView logSizeLabel;
  public final SeekBar logFileSizeSeekBar;

  public long dirtyFlags = -1L;

  public SettingsDialogBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 6, null, viewsWithIds));
  }

  private SettingsDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0);
    // Each cast throws ClassCastException if the layout's view in that slot has another type.
    this.logButton = (Button) bindings[1];
    this.appendCheckBox = (CheckBox) bindings[2];
    this.uploadButton = (Button) bindings[3];
    this.logSizeLabel = (TextView) bindings[4];
    this.logFileSizeSeekBar = (SeekBar) bindings[5];
    ((View) bindings[0]).setTag(null);
    this.appendCheckBox.setTag(null);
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
