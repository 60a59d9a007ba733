/*
 * Wires and refreshes a layout that embeds four child bindings and has a ScrollView in slot 0.
 * mapBindings fills a nine-slot array from sIncludes and sViewsWithIds. The private constructor
 * casts those slots into fields, links the children and calls invalidateAll. Change callbacks and
 * invalidateAll set bits in mDirtyFlags under a lock. executeBindings takes and clears those bits.
 * After a full invalidation it also pushes fixed flag values into two children, and in every pass
 * it runs all four children's bindings.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class AlarmScreenBindingImpl extends AlarmScreenBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  // View ids mapped to their binding slots
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // Layouts included inside the slot 1 view fill slots 2 to 5 in the listed order. Each name
    // appears twice, matching the FlagBinding casts for slots 2 and 4 and the
    // RecyclerTitleBindingBase casts for slots 3 and 5.
    sIncludes.setIncludes(1, 
      new String[] {"enabled_disabled_label", "alarm_buttons_grid", "enabled_disabled_label", "alarm_buttons_grid"},
      new int[] {2, 3, 4, 5},
      new int[] {2131427391,
        2131427363,
        2131427391,
        2131427363});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131230933, 6);
    sViewsWithIds.put(2131231330, 7);
    sViewsWithIds.put(2131231245, 8);
  }

  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark changes in local fields 0 to 3, and 0x10 marks a full
   * invalidation. Every access in this class holds the lock on this.
   */
  public long mDirtyFlags;

  public AlarmScreenBindingImpl(DataBindingComponent component, View view,
      RecyclerTitleBindingBase inactiveAlarmsLayout, FlagBinding activeNoMovementCard,
      RecyclerTitleBindingBase activeAlarmsLayout, FlagBinding alarmButtonsBottom,
      ScrollView manDownCard, ImageView noMovementSwitch, TextView noMovementStateTextView) {
    super(component, view, inactiveAlarmsLayout, activeNoMovementCard, activeAlarmsLayout,
        alarmButtonsBottom, manDownCard, noMovementSwitch, noMovementStateTextView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This assigns instead of ORing, so any pending child bits are replaced by 0x10. That is
        // the only bit that makes executeBindings push the flags.
        mDirtyFlags = 16L;
    }
    alarmButtonsBottom.invalidateAll();
    activeAlarmsLayout.invalidateAll();
    activeNoMovementCard.invalidateAll();
    inactiveAlarmsLayout.invalidateAll();
    // The children were invalidated just above. Because they are contained, their rebind requests
    // go to this binding, so one scheduled pass covers the whole tree.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (alarmButtonsBottom.hasPendingBindings()) {
        return true;
    }
    if (activeAlarmsLayout.hasPendingBindings()) {
        return true;
    }
    if (activeNoMovementCard.hasPendingBindings()) {
        return true;
    }
    if (inactiveAlarmsLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    return true;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    alarmButtonsBottom.setLifecycleOwner(lifecycleOwner);
    activeAlarmsLayout.setLifecycleOwner(lifecycleOwner);
    activeNoMovementCard.setLifecycleOwner(lifecycleOwner);
    inactiveAlarmsLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMboundView1((RecyclerTitleBindingBase) object, fieldId);
      case 1 :
        return onChangeMboundView2((FlagBinding) object, fieldId);
      case 2 :
        return onChangeMboundView4((FlagBinding) object, fieldId);
      case 3 :
        return onChangeMboundView3((RecyclerTitleBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMboundView1(RecyclerTitleBindingBase mboundView1, int fieldId) {
    // Only fieldId 0 counts as a change: it ORs in 0x1 and returns true, which makes the base
    // class request a rebind. The other three handlers differ only in the bit they set.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMboundView2(FlagBinding mboundView2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMboundView4(FlagBinding mboundView4, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMboundView3(RecyclerTitleBindingBase mboundView3, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one locked step, so a change arriving mid-pass sets
    // fresh bits instead of being wiped by this pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // 0x10 is the flag set by invalidateAll()
    if ((dirtyFlags & 0x10L) != 0) {
        // Example: after invalidateAll the copy is 0x10, so both calls run. If only a child change
        // set 0x2, then 0x2 & 0x10 is 0 and the flags are not pushed again.
        activeNoMovementCard.setFlag(Boolean.FALSE);
        alarmButtonsBottom.setFlag(Boolean.TRUE);
    }
    executeBindingsOn(alarmButtonsBottom);
    executeBindingsOn(activeAlarmsLayout);
    executeBindingsOn(activeNoMovementCard);
    executeBindingsOn(inactiveAlarmsLayout);
  }

  public AlarmScreenBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the views that mapBindings found, by slot; then links the includes, clears the tags it
   * read, stores the binding on the root and asks for the first binding pass.
   */
  private AlarmScreenBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slots 5, 4, 3 and 2 give the children, slot 0 the ScrollView, slot 8 the ImageView and slot
    // 7 the TextView. A view of another type fails here with ClassCastException.
    this(component, view, (RecyclerTitleBindingBase) bindings[5], (FlagBinding) bindings[4], (RecyclerTitleBindingBase) bindings[3], (FlagBinding) bindings[2], (ScrollView) bindings[0], (ImageView) bindings[8], (TextView) bindings[7]);
    setContainedBinding(this.inactiveAlarmsLayout);
    setContainedBinding(this.activeNoMovementCard);
    setContainedBinding(this.activeAlarmsLayout);
    setContainedBinding(this.alarmButtonsBottom);
    this.manDownCard.setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
}
