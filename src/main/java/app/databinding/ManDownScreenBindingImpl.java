/*
 * Wires a screen with two embedded child bindings, one of them an AlarmScreenBinding, so that the
 * nested bindings form a tree. mapBindings fills fourteen slots, and the private constructor casts
 * them into fields, links both children and calls invalidateAll. mDirtyFlags only tracks whether
 * work is pending. executeBindings clears it and runs both children, binding no views of its own.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ManDownScreenBindingImpl extends ManDownScreenBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // Includes inside the LinearLayout at slot 1 fill slots 2 and 3. The ten ids in sViewsWithIds
    // fill slots 4 to 13.
    sIncludes.setIncludes(1, 
      new String[] {"alarm_buttons_grid", "man_down_no_movement_screen"},
      new int[] {2, 3},
      new int[] {2131427363,
        2131427414});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131231020, 4);
    sViewsWithIds.put(2131230821, 5);
    sViewsWithIds.put(2131231333, 6);
    sViewsWithIds.put(2131230836, 7);
    sViewsWithIds.put(2131230837, 8);
    sViewsWithIds.put(2131230860, 9);
    sViewsWithIds.put(2131230933, 10);
    sViewsWithIds.put(2131230802, 11);
    sViewsWithIds.put(2131230803, 12);
    sViewsWithIds.put(2131231128, 13);
  }

  /**
   * 0x1 marks a change in local field 0 (manDownLayout), 0x2 a change in field 1
   * (alarmButtonsLayout), and 0x4 a full invalidation.
   */
  public long mDirtyFlags;

  public ManDownScreenBindingImpl(DataBindingComponent component, View view,
      RecyclerView alarmHistoryList, RecyclerTitleBindingBase alarmButtonsLayout, Toolbar toolbar, View timerLayout,
      TextView timerTextView, MaterialButton cancelTimerButton, TextView testEnvironmentLabel,
      AlarmScreenBinding manDownLayout, TextView noAlarmHistoryTextView) {
    super(component, view, alarmHistoryList, alarmButtonsLayout, toolbar, timerLayout, timerTextView, cancelTimerButton, testEnvironmentLabel,
        manDownLayout, noAlarmHistoryTextView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any pending bits are overwritten with 0x4 before both children are invalidated and a
        // single rebind is requested.
        mDirtyFlags = 4L;
    }
    alarmButtonsLayout.invalidateAll();
    manDownLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (alarmButtonsLayout.hasPendingBindings()) {
        return true;
    }
    if (manDownLayout.hasPendingBindings()) {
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
    // The children get the same owner that the base class has just stored.
    super.setLifecycleOwner(lifecycleOwner);
    alarmButtonsLayout.setLifecycleOwner(lifecycleOwner);
    manDownLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAlarmContent((AlarmScreenBinding) object, fieldId);
      case 1 :
        return onChangeHeader((RecyclerTitleBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAlarmContent(AlarmScreenBinding AlarmContent, int fieldId) {
    // fieldId 0 is the only change handled: it sets 0x1 and returns true so that a rebind follows.
    // onChangeHeader does the same with 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHeader(RecyclerTitleBindingBase Header, int fieldId) {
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
        // Nothing is read from the flags, so they are simply cleared. The children's own passes
        // then run inside this one.
        mDirtyFlags = 0;
    }
    executeBindingsOn(alarmButtonsLayout);
    executeBindingsOn(manDownLayout);
  }

  public ManDownScreenBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 14, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private ManDownScreenBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot use: 12 is the list, 2 and 3 the child bindings, 5 the Toolbar, 7 to 9 the timer views,
    // and 4 and 13 the two labels. Any cast fails with ClassCastException if the view has another
    // type.
    this(component, view, (RecyclerView) bindings[12], (RecyclerTitleBindingBase) bindings[2], (Toolbar) bindings[5], (View) bindings[7], (TextView) bindings[8], (MaterialButton) bindings[9], (TextView) bindings[4], (AlarmScreenBinding) bindings[3], (TextView) bindings[13]);
    setContainedBinding(this.alarmButtonsLayout);
    setContainedBinding(this.manDownLayout);
    ((RelativeLayout) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
