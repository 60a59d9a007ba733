package app.provider;

import android.util.SparseArray;

/**
 * Variable names of the identity provider's layout; they declare none, so only "_all" (0) is named.
 */
public class BR {
  public static final int _all = 0;

  public static final SparseArray<String> keys = new SparseArray<String>(1);

  static {
    keys.put(_all, "_all");
  }
}
