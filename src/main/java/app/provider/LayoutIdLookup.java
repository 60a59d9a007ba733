/*
 * A static map from one layout key string to its R.layout id, filled once when the class is
 * initialized.
 */
package app.provider;

import com.ralvenex.personalalarm.R;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap layoutIds;

    static {
        HashMap hashMap = new HashMap(1);
        layoutIds = hashMap;
        hashMap.put("layout/alert_dialog_0", R.layout.alert_dialog);
    }
}
