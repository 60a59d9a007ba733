package logging;

import com.ralvenex.personalalarm.R;

import java.util.HashMap;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class LayoutIds {
    // Maps data binding layout tags to their layout resource ids.
    public static final HashMap layoutIds = new HashMap(2);

    static {
        // Keys carry the "_0" suffix. Because the map is raw, get returns Object and callers must
        // cast to Integer.
        layoutIds.put("layout/hidden_menu_dialog_0", R.layout.hidden_menu_dialog);
        layoutIds.put("layout/settings_dialog_0", R.layout.settings_dialog);
    }
}
