/*
 * Turns the root view of an inflated layout into its typed binding object for the data binding
 * library. A static table maps 29 layout resource ids to small keys from 1 to 29. getDataBinder
 * looks up that key, checks the root view's tag against the expected "layout/<name>_0" string and
 * calls the binding constructor for that layout. Layout ids missing from the table give null. The
 * shared state is that static table, which is filled once in the static initializer and only read
 * by the methods here. getLayoutId and convertBrIdToString turn tag strings into layout ids and BR
 * ids into names through the LayoutNameIds and BrIdNames tables.
 */
package com.ralvenex.personalalarm;

import app.context.StringFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ncorti.slidetoact.SlideToActView;

import lookup.BrIdNames;
import lookup.LayoutNameIds;

import java.util.ArrayList;
import java.util.List;

import app.databinding.TitleRowBinding;
import app.databinding.FlagBinding;
import app.databinding.FlagTextBinding;
import app.databinding.ContainerBinding;
import app.databinding.IncludedStatusBinding;
import app.databinding.InputBinding;
import app.databinding.PickerBinding;
import app.databinding.LabelPairBinding;
import app.databinding.DetailRowBinding;
import app.databinding.ChipPanelBinding;
import app.databinding.ToolbarBinding;
import app.databinding.BaseIconLabelBinding;
import app.databinding.IconLabelBinding;
import app.databinding.BaseDialogBinding;
import app.databinding.DialogBinding;
import app.databinding.RequestPinBinding;
import app.databinding.RequestPinBindingImpl;
import app.databinding.SlideToActBinding;
import app.databinding.SlideToActBindingImpl;
import app.databinding.RecyclerToolbarBindingImpl;
import app.databinding.AlarmScreenBinding;
import app.databinding.PinScreenBindingImpl;
import app.databinding.AlarmScreenBindingImpl;
import app.databinding.ToolbarTitleBinding;
import app.databinding.ToolbarWebViewBindingImpl;
import app.databinding.ToolbarTitleBindingImpl;
import app.databinding.ManDownScreenBindingImpl;
import app.databinding.ToolbarContainerBindingImpl;
import app.databinding.PinFlowBindingImpl;
import app.databinding.AlarmCardBindingImpl;
import app.databinding.RecyclerTitleBindingBase;
import app.databinding.RecyclerTitleBindingImpl;
import app.databinding.HistoryItemBindingImpl;
import app.databinding.AlarmNotificationCollapsedBindingImpl;
import app.databinding.AlarmNotificationBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.TextPairBindingImpl;

/**
 * Instances keep no fields of their own, so any number of them behave the same and share only the
 * static lookup table below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The keys start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not a layout of this module". A new layout needs three matching edits: a
   * constant here, a put in the static block and a case in getDataBinder. Without all three, its
   * lookup gives 0 or its key has no case, and getDataBinder returns null.
   */
  private static final int LAYOUT_ACTIVITYALARMHISTORY = 1;

  private static final int LAYOUT_ACTIVITYALSRUNNING = 2;

  private static final int LAYOUT_ACTIVITYLICENSES = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYWARNINGPHASE = 6;

  private static final int LAYOUT_ALARMBUTTON = 7;

  private static final int LAYOUT_ALARMBUTTONSGRID = 8;

  private static final int LAYOUT_ALARMHISTORYITEM = 9;

  private static final int LAYOUT_ALARMNOTIFICATIONREMOTEVIEWCOLLAPSED = 10;

  private static final int LAYOUT_ALARMNOTIFICATIONREMOTEVIEWEXPANDED = 11;

  private static final int LAYOUT_ALARMSETTINGS = 12;

  private static final int LAYOUT_DETAILSDIALOGFRAGMENTLAYOYUT = 13;

  private static final int LAYOUT_DIALOGPERMISSIONS = 14;

  private static final int LAYOUT_ENABLEDDISABLEDLABEL = 15;

  private static final int LAYOUT_ERRORNOTIFICATIONREMOTEVIEWCOLLAPSED = 16;

  private static final int LAYOUT_ERRORNOTIFICATIONREMOTEVIEWEXPANDED = 17;

  private static final int LAYOUT_FRAGMENTDESCRIPTION = 18;

  private static final int LAYOUT_FRAGMENTDURATION = 19;

  private static final int LAYOUT_FRAGMENTLOCATIONDISCLOSURE = 20;

  private static final int LAYOUT_FRAGMENTSETTINGS = 21;

  private static final int LAYOUT_FRAGMENTTIMERALARMSETTINGS = 22;

  private static final int LAYOUT_LAYOUTABOUT = 23;

  private static final int LAYOUT_LAYOUTBLUETITLEBAR = 24;

  private static final int LAYOUT_LAYOUTCONFIRMDELAY = 25;

  private static final int LAYOUT_LAYOUTREQUESTPIN = 26;

  private static final int LAYOUT_LAYOUTWARNINGPHASE = 27;

  private static final int LAYOUT_MANDOWNNOMOVEMENTSCREEN = 28;

  private static final int LAYOUT_TOOLBAR = 29;

  // Maps layout resource ids to the keys handled in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs one R.layout id with one key, so the 29 puts fill exactly the 29 slots sized
    // above. If two R.layout ids were equal, the later put would overwrite the earlier one and the
    // first layout would become unreachable. A SparseIntArray grows past its initial capacity, so
    // adding entries only costs a resize.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_alarm_history, LAYOUT_ACTIVITYALARMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_als_running, LAYOUT_ACTIVITYALSRUNNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.activity_warning_phase, LAYOUT_ACTIVITYWARNINGPHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_button, LAYOUT_ALARMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_buttons_grid, LAYOUT_ALARMBUTTONSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_history_item, LAYOUT_ALARMHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_notification_remote_view_collapsed, LAYOUT_ALARMNOTIFICATIONREMOTEVIEWCOLLAPSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_notification_remote_view_expanded, LAYOUT_ALARMNOTIFICATIONREMOTEVIEWEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.alarm_settings, LAYOUT_ALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.details_dialog_fragment_layoyut, LAYOUT_DETAILSDIALOGFRAGMENTLAYOYUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.dialog_permissions, LAYOUT_DIALOGPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.enabled_disabled_label, LAYOUT_ENABLEDDISABLEDLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.error_notification_remote_view_collapsed, LAYOUT_ERRORNOTIFICATIONREMOTEVIEWCOLLAPSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.error_notification_remote_view_expanded, LAYOUT_ERRORNOTIFICATIONREMOTEVIEWEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.fragment_description, LAYOUT_FRAGMENTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.fragment_duration, LAYOUT_FRAGMENTDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.fragment_location_disclosure, LAYOUT_FRAGMENTLOCATIONDISCLOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.fragment_timer_alarm_settings, LAYOUT_FRAGMENTTIMERALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.layout_about, LAYOUT_LAYOUTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.layout_blue_title_bar, LAYOUT_LAYOUTBLUETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.layout_confirm_delay, LAYOUT_LAYOUTCONFIRMDELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.layout_request_pin, LAYOUT_LAYOUTREQUESTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.layout_warning_phase, LAYOUT_LAYOUTWARNINGPHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.man_down_no_movement_screen, LAYOUT_MANDOWNNOMOVEMENTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvenex.personalalarm.R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Builds the binding for one inflated root view. Each case checks the root tag and builds the
   * binding, whose constructor maps the slots, links included bindings, clears consumed tags,
   * stores the binding on the root and requests the first rebind (mapBindings, setContainedBinding
   * and setRootTag are protected members of ViewDataBinding). An unknown layout gives null. A
   * known layout with a missing or wrong tag throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId with no entry comes back as 0, the SparseIntArray default. For example,
    // R.layout.toolbar gives 29 and reaches the LAYOUT_TOOLBAR case, while an id from another
    // module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only keys from 1 to 29 go further. Anything else skips the tag check entirely and falls
    // through to the final return null, so an untagged view of a foreign layout does not throw
    // here.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by the null check and the string comparison in each case
      // below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException before the switch, which keeps
        // it apart from the IllegalArgumentException thrown for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Every key the table can produce (1 to 29) has a case, and each
      // case either returns a binding or throws. So control reaches the final return null only
      // when the lookup gave 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMHISTORY: {
          // The string literal is the receiver of equals, so a tag of any type can be compared
          // without a cast, and any non-String tag fails the check. For example, the tag
          // "layout/activity_alarm_history_0" passes, while "layout/activity_alarm_history_1" or
          // an Integer tag throws. The received tag goes to StringFormatter.prefixed together with
          // the message text to form the exception message.
          if (!"layout/activity_alarm_history_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_alarm_history is invalid. Received: "));
          }
          // The binding is built from the same component and view passed in, so the component
          // given by the caller is the one the binding receives.
          return new RecyclerToolbarBindingImpl(component, view);
        }
        case  LAYOUT_ACTIVITYALSRUNNING: {
          if (!"layout/activity_als_running_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_als_running is invalid. Received: "));
          }
          return new PinScreenBindingImpl(component, view);
        }
        case  LAYOUT_ACTIVITYLICENSES: {
          if (!"layout/activity_licenses_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_licenses is invalid. Received: "));
          }
          return new ToolbarWebViewBindingImpl(component, view);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if (!"layout/activity_main_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_main is invalid. Received: "));
          }
          return new ManDownScreenBindingImpl(component, view);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if (!"layout/activity_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_settings is invalid. Received: "));
          }
          return new ToolbarContainerBindingImpl(component, view);
        }
        case  LAYOUT_ACTIVITYWARNINGPHASE: {
          if (!"layout/activity_warning_phase_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_warning_phase is invalid. Received: "));
          }
          return new PinFlowBindingImpl(component, view);
        }
        case  LAYOUT_ALARMBUTTON: {
          if (!"layout/alarm_button_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_button is invalid. Received: "));
          }
          return new AlarmCardBindingImpl(component, view);
        }
        case  LAYOUT_ALARMBUTTONSGRID: {
          if (!"layout/alarm_buttons_grid_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_buttons_grid is invalid. Received: "));
          }
          return new RecyclerTitleBindingImpl(component, view);
        }
        case  LAYOUT_ALARMHISTORYITEM: {
          if (!"layout/alarm_history_item_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_history_item is invalid. Received: "));
          }
          return new HistoryItemBindingImpl(component, view);
        }
        case  LAYOUT_ALARMNOTIFICATIONREMOTEVIEWCOLLAPSED: {
          if (!"layout/alarm_notification_remote_view_collapsed_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_notification_remote_view_collapsed is invalid. Received: "));
          }
          // This constructor takes a third int argument that most cases here do not pass. The
          // argument list must match this class's constructor exactly as written.
          return new AlarmNotificationCollapsedBindingImpl(component, view, 0);
        }
        case  LAYOUT_ALARMNOTIFICATIONREMOTEVIEWEXPANDED: {
          if (!"layout/alarm_notification_remote_view_expanded_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_notification_remote_view_expanded is invalid. Received: "));
          }
          // The arguments are given here as (view, component), the reverse of most other cases.
          // Swapping them to match the neighbouring cases would not fit this constructor.
          return new AlarmNotificationBindingImpl(view, component);
        }
        case  LAYOUT_ALARMSETTINGS: {
          if (!"layout/alarm_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_settings is invalid. Received: "));
          }
          return new SettingsBindingImpl(component, view);
        }
        case  LAYOUT_DETAILSDIALOGFRAGMENTLAYOYUT: {
          if (!"layout/details_dialog_fragment_layoyut_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for details_dialog_fragment_layoyut is invalid. Received: "));
          }
          return new TextPairBindingImpl(component, view);
        }
        case  LAYOUT_DIALOGPERMISSIONS: {
          if (!"layout/dialog_permissions_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for dialog_permissions is invalid. Received: "));
          }
          return new TitleRowBinding(component, view);
        }
        case  LAYOUT_ENABLEDDISABLEDLABEL: {
          if (!"layout/enabled_disabled_label_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for enabled_disabled_label is invalid. Received: "));
          }
          return new FlagTextBinding(component, view);
        }
        case  LAYOUT_ERRORNOTIFICATIONREMOTEVIEWCOLLAPSED: {
          if (!"layout/error_notification_remote_view_collapsed_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for error_notification_remote_view_collapsed is invalid. Received: "));
          }
          // Like the collapsed alarm notification case, this constructor gets an extra 0 as its
          // third argument. Keep it in step with the ContainerBinding constructor if either one
          // changes.
          return new ContainerBinding(component, view, 0);
        }
        case  LAYOUT_ERRORNOTIFICATIONREMOTEVIEWEXPANDED: {
          if (!"layout/error_notification_remote_view_expanded_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for error_notification_remote_view_expanded is invalid. Received: "));
          }
          // Again view comes before component, matching IncludedStatusBinding's constructor rather
          // than the order used by most cases.
          return new IncludedStatusBinding(view, component);
        }
        case  LAYOUT_FRAGMENTDESCRIPTION: {
          if (!"layout/fragment_description_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_description is invalid. Received: "));
          }
          return new InputBinding(component, view);
        }
        case  LAYOUT_FRAGMENTDURATION: {
          if (!"layout/fragment_duration_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_duration is invalid. Received: "));
          }
          return new PickerBinding(component, view);
        }
        case  LAYOUT_FRAGMENTLOCATIONDISCLOSURE: {
          if (!"layout/fragment_location_disclosure_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_location_disclosure is invalid. Received: "));
          }
          return new LabelPairBinding(component, view);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if (!"layout/fragment_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_settings is invalid. Received: "));
          }
          return new DetailRowBinding(component, view);
        }
        case  LAYOUT_FRAGMENTTIMERALARMSETTINGS: {
          if (!"layout/fragment_timer_alarm_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_timer_alarm_settings is invalid. Received: "));
          }
          return new ChipPanelBinding(component, view);
        }
        case  LAYOUT_LAYOUTABOUT: {
          if (!"layout/layout_about_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_about is invalid. Received: "));
          }
          return new ToolbarBinding(component, view);
        }
        case  LAYOUT_LAYOUTBLUETITLEBAR: {
          if (!"layout/layout_blue_title_bar_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_blue_title_bar is invalid. Received: "));
          }
          return new IconLabelBinding(component, view);
        }
        case  LAYOUT_LAYOUTCONFIRMDELAY: {
          if (!"layout/layout_confirm_delay_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_confirm_delay is invalid. Received: "));
          }
          return new DialogBinding(component, view);
        }
        case  LAYOUT_LAYOUTREQUESTPIN: {
          if (!"layout/layout_request_pin_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_request_pin is invalid. Received: "));
          }
          return new RequestPinBindingImpl(component, view);
        }
        case  LAYOUT_LAYOUTWARNINGPHASE: {
          if (!"layout/layout_warning_phase_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_warning_phase is invalid. Received: "));
          }
          return new SlideToActBindingImpl(component, view);
        }
        case  LAYOUT_MANDOWNNOMOVEMENTSCREEN: {
          if (!"layout/man_down_no_movement_screen_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for man_down_no_movement_screen is invalid. Received: "));
          }
          return new AlarmScreenBindingImpl(component, view);
        }
        case  LAYOUT_TOOLBAR: {
          if (!"layout/toolbar_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for toolbar is invalid. Received: "));
          }
          // The last case covers key 29, the highest value in the table, so there is no gap
          // between the constants and the cases.
          return new ToolbarTitleBindingImpl(component, view);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Callers must treat null
    // as "not handled here" rather than as an error.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. It reuses the same lookup and null-tag
   * rule as the single-view overload but has no switch, so every path ends in null or in the
   * RuntimeException for a missing tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: an unknown layoutId gives 0 and goes straight to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This throw is the only visible effect of the method for a known layout with an untagged
        // first view. A tagged first view still ends in null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first view has a tag, so a
    // non-null result never comes from this method.
    return null;
  }

  /**
   * Lists the other mappers that go alongside this one: the library's base adapters mapper and the
   * two mappers of the uniteascomlogger and uniteidentityprovider packages.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below. Each call builds a new list and new mapper
    // instances, so callers may keep or change the returned list without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order of the adds is the order the mappers appear in the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteascomlogger.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteidentityprovider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a tag string into a layout id through LayoutNameIds.ids, using 0 as the "none" value in
   * the same way the key table above does.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the table is touched, so the lookup below never receives a null
    // key.
    if (tag == null) {
      return 0;
    }
    // The entry is cast to Integer. An entry of any other type would throw ClassCastException here
    // rather than be turned into 0.
    Integer tmpVal = (Integer) LayoutNameIds.ids.get(tag);
    // A missing entry becomes 0 instead of being unboxed, which would throw NullPointerException.
    // A tag with no entry and a null tag therefore give the same result, and callers cannot tell
    // them apart.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id back into its name through BrIdNames.names. Unlike getLayoutId, it applies no
   * fallback value.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // The entry is cast to String, so an entry of another type would throw ClassCastException.
    // Whatever the table returns for an id without an entry is passed on unchanged.
    String tmpVal = (String) BrIdNames.names.get(localId);
    // The result is returned as is, so callers must handle any null that BrIdNames.names gives
    // back themselves.
    return tmpVal;
  }
}
