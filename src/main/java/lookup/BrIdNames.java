package lookup;

import android.util.SparseArray;

/**
 * Names of the variable ids that the app's bindings use (setVariable and notifyPropertyChanged),
 * for DataBinderMapper.convertBrIdToString. FlagTextBinding uses 2 for "flag" and
 * HistoryItemBindingImpl 3 for "historyItem", the ids the alarm card uses for "active" and
 * "alarmSettings".
 */
public abstract class BrIdNames {
  public static final SparseArray names = new SparseArray(5);

  static {
    names.put(0, "_all");
    names.put(1, "selected");
    names.put(2, "active");
    names.put(3, "alarmSettings");
    names.put(4, "title");
  }
}
