/*
 * Static lookup from a layout's root tag string to its R.layout id, filled once when the class
 * loads. Each key is "layout/", then the resource name, then "_0", so the tag read from an
 * inflated root leads back to the layout it came from. hidden_menu_dialog, settings_dialog and
 * alert_dialog, which the binding test inflates, have no entry here.
 */
package lookup;

import com.ralvenex.personalalarm.R;

import java.util.HashMap;

/**
 * Maps each root tag "layout/<name>_0" of the app's bound layouts to its layout id, for
 * DataBinderMapper.getLayoutId.
 */
public abstract class LayoutNameIds {
  /**
   * Raw HashMap with String keys and Integer values, and get returns null for a tag that is not
   * listed. The starting capacity of 29 equals the number of entries put below.
   */
  public static final HashMap ids = new HashMap(29);

  static {
    ids.put("layout/activity_alarm_history_0", R.layout.activity_alarm_history);
    ids.put("layout/activity_als_running_0", R.layout.activity_als_running);
    ids.put("layout/activity_licenses_0", R.layout.activity_licenses);
    ids.put("layout/activity_main_0", R.layout.activity_main);
    ids.put("layout/activity_settings_0", R.layout.activity_settings);
    ids.put("layout/activity_warning_phase_0", R.layout.activity_warning_phase);
    ids.put("layout/alarm_button_0", R.layout.alarm_button);
    ids.put("layout/alarm_buttons_grid_0", R.layout.alarm_buttons_grid);
    ids.put("layout/alarm_history_item_0", R.layout.alarm_history_item);
    ids.put("layout/alarm_notification_remote_view_collapsed_0", R.layout.alarm_notification_remote_view_collapsed);
    ids.put("layout/alarm_notification_remote_view_expanded_0", R.layout.alarm_notification_remote_view_expanded);
    ids.put("layout/alarm_settings_0", R.layout.alarm_settings);
    // The key repeats the resource name letter for letter, spelling included. A key that differs
    // from the root tag never matches.
    ids.put("layout/details_dialog_fragment_layoyut_0", R.layout.details_dialog_fragment_layoyut);
    ids.put("layout/dialog_permissions_0", R.layout.dialog_permissions);
    ids.put("layout/enabled_disabled_label_0", R.layout.enabled_disabled_label);
    ids.put("layout/error_notification_remote_view_collapsed_0", R.layout.error_notification_remote_view_collapsed);
    ids.put("layout/error_notification_remote_view_expanded_0", R.layout.error_notification_remote_view_expanded);
    ids.put("layout/fragment_description_0", R.layout.fragment_description);
    ids.put("layout/fragment_duration_0", R.layout.fragment_duration);
    ids.put("layout/fragment_location_disclosure_0", R.layout.fragment_location_disclosure);
    ids.put("layout/fragment_settings_0", R.layout.fragment_settings);
    ids.put("layout/fragment_timer_alarm_settings_0", R.layout.fragment_timer_alarm_settings);
    ids.put("layout/layout_about_0", R.layout.layout_about);
    ids.put("layout/layout_blue_title_bar_0", R.layout.layout_blue_title_bar);
    ids.put("layout/layout_confirm_delay_0", R.layout.layout_confirm_delay);
    ids.put("layout/layout_request_pin_0", R.layout.layout_request_pin);
    ids.put("layout/layout_warning_phase_0", R.layout.layout_warning_phase);
    ids.put("layout/man_down_no_movement_screen_0", R.layout.man_down_no_movement_screen);
    // The keys are in alphabetical order, but lookup does not depend on it. A new bound layout
    // needs its own line here.
    ids.put("layout/toolbar_0", R.layout.toolbar);
  }
}
