/*
 * Declares named int constants for string resource ids so code can pass them where an id is
 * expected. The values are fixed at compile time, so each must stay equal to the id that the app's
 * resources assign to that name. If they drift, lookups return the wrong text or fail.
 */
package logging;

public abstract class StringIds {
    /**
     * The two button ids are declared first even though their values sort after the abc_ group,
     * because declaration order carries no meaning.
     */
    public static final int button_cancel = 2131820606;
    public static final int button_save = 2131820607;
    /**
     * The abc_ constants form one run of consecutive values, so a single added or removed entry in
     * that run shifts every id after it.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int androidx_startup = 2131820588;
    public static final int app_name = 2131820589;
    public static final int copy = 2131820647;
    public static final int expand_button_title = 2131820666;
    public static final int export_log = 2131820667;
    public static final int log_url = 2131820691;
    public static final int logger_settings_option = 2131820692;
    public static final int logging_description = 2131820694;
    public static final int not_set = 2131820811;
    public static final int preference_copied = 2131820839;
    public static final int search_menu_title = 2131820843;
    public static final int start_logging = 2131820861;
    public static final int status_bar_notification_info_overflow = 2131820864;
    public static final int summary_collapsed_preference_list = 2131820866;
    public static final int v7_preference_off = 2131820894;
    public static final int v7_preference_on = 2131820895;
    /**
     * These three come after the rest out of numeric order, which is harmless because each
     * constant is read only by name.
     */
    public static final int log_size = 2131820690;
    public static final int settings_dialog_title = 2131820855;
    public static final int stop_logging = 2131820865;
}
