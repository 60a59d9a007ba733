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

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys run 1 to 29 with no gaps. 0 is never used as a key because SparseIntArray.get returns 0
   * for a missing id, so a key of 0 could not be told apart from "not in the table".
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
    // Each layout id is put once. Putting the same id again would replace its key and leave the
    // earlier key unreachable. The initial capacity of 29 matches the number of entries.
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
   * Builds the binding for one inflated root view. Each case checks the root tag, maps the slots,
   * builds the binding, marks it fully dirty, links included bindings, clears consumed tags,
   * stores the binding on the root and requests the first rebind. An unknown layout gives null. A
   * known layout with a missing or wrong tag throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id that was never put, which is why the keys start
    // at 1 and this test is "> 0". Any layout not in the table skips the whole block and reaches
    // the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every data-binding root carries a tag. A view without one was not inflated from a bound
      // layout, so it fails here before any case casts its children.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMHISTORY: {
          // The root tag must match this exact string. Any other tag, including another variant
          // suffix than "_0", is rejected before the slots are cast to this layout's view types.
          if (!"layout/activity_alarm_history_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_alarm_history is invalid. Received: "));
          }
          Object viewsWithIds = RecyclerToolbarBindingImpl.viewsWithIds;
          // The count passed to mapBindings is the array length, so it must be larger than the
          // highest index read below. Here bindings[5] is read, so the count is 6. Index 0 is the
          // layout's root view.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, RecyclerToolbarBindingImpl.viewsWithIds);
          RecyclerView recycler = (RecyclerView) bindings[4];
          Toolbar toolbar = (Toolbar) bindings[2];
          TextView title = (TextView) bindings[1];
          TextView emptyText = (TextView) bindings[5];
          TextView header = (TextView) bindings[3];
          RecyclerToolbarBindingImpl binding = new RecyclerToolbarBindingImpl(component, view, recycler, toolbar, title, emptyText);
          // -1L sets all 64 bits, which marks every binding expression of this binding as dirty
          // before the first rebind is requested.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Stores this binding on the root view under its own tag key, so later lookups of the
          // binding from that view find this instance.
          binding.setRootTag(view);
          // Requests the first full rebind. It comes last so the dirty bits, contained bindings
          // and root tag are all in place when the rebind runs.
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ACTIVITYALSRUNNING: {
          if (!"layout/activity_als_running_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_als_running is invalid. Received: "));
          }
          Object includes = PinScreenBindingImpl.includes;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, PinScreenBindingImpl.includes, PinScreenBindingImpl.viewsWithIds);
          RelativeLayout content = (RelativeLayout) bindings[3];
          RequestPinBinding requestPin = (RequestPinBinding) bindings[2];
          TextView message = (TextView) bindings[4];
          SlideToActView slider = (SlideToActView) bindings[5];
          BaseIconLabelBinding titleBar = (BaseIconLabelBinding) bindings[1];
          PinScreenBindingImpl binding = new PinScreenBindingImpl(component, view, content, requestPin, slider, titleBar);
          binding.dirtyFlags = -1L;
          // Links the included pin binding to this one, so rebind requests from the included
          // binding are routed through this parent binding.
          binding.setContainedBinding(binding.requestPin);
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setContainedBinding(binding.titleBar);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ACTIVITYLICENSES: {
          if (!"layout/activity_licenses_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_licenses is invalid. Received: "));
          }
          Object viewsWithIds = ToolbarWebViewBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ToolbarWebViewBindingImpl.viewsWithIds);
          Toolbar toolbar = (Toolbar) bindings[1];
          WebView webView = (WebView) bindings[3];
          ProgressBar progress = (ProgressBar) bindings[4];
          TextView title = (TextView) bindings[2];
          ToolbarWebViewBindingImpl binding = new ToolbarWebViewBindingImpl(component, view, toolbar, webView, progress);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if (!"layout/activity_main_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_main is invalid. Received: "));
          }
          Object includes = ManDownScreenBindingImpl.includes;
          // 14 slots because bindings[13] is the highest index read. Slots 2 and 3 are included
          // layouts, so they hold bindings rather than views, and the includes table must be
          // passed for them.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, ManDownScreenBindingImpl.includes, ManDownScreenBindingImpl.viewsWithIds);
          TextView listTitle = (TextView) bindings[11];
          RecyclerView recycler = (RecyclerView) bindings[12];
          RecyclerTitleBindingBase buttonsGrid = (RecyclerTitleBindingBase) bindings[2];
          Toolbar toolbar = (Toolbar) bindings[5];
          View divider = (View) bindings[7];
          TextView statusText = (TextView) bindings[8];
          MaterialButton button = (MaterialButton) bindings[9];
          View bottomDivider = (View) bindings[10];
          TextView headerText = (TextView) bindings[4];
          AlarmScreenBinding alarmScreen = (AlarmScreenBinding) bindings[3];
          TextView emptyText = (TextView) bindings[13];
          TextView title = (TextView) bindings[6];
          ManDownScreenBindingImpl binding = new ManDownScreenBindingImpl(component, view, recycler, buttonsGrid, toolbar, divider, statusText, button, headerText, alarmScreen, emptyText);
          binding.dirtyFlags = -1L;
          binding.setContainedBinding(binding.buttonsGrid);
          binding.setContainedBinding(binding.alarmScreen);
          ((RelativeLayout) bindings[0]).setTag(null);
          ((LinearLayout) bindings[1]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if (!"layout/activity_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_settings is invalid. Received: "));
          }
          Object includes = ToolbarContainerBindingImpl.includes;
          // 3 slots. Slot 1 is the included toolbar layout, which needs the includes table, and
          // slot 2 is the fragment container found by id.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ToolbarContainerBindingImpl.includes, ToolbarContainerBindingImpl.viewsWithIds);
          FragmentContainerView container = (FragmentContainerView) bindings[2];
          ToolbarTitleBinding toolbar = (ToolbarTitleBinding) bindings[1];
          ToolbarContainerBindingImpl binding = new ToolbarContainerBindingImpl(component, view, toolbar);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setContainedBinding(binding.toolbar);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ACTIVITYWARNINGPHASE: {
          if (!"layout/activity_warning_phase_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for activity_warning_phase is invalid. Received: "));
          }
          Object includes = PinFlowBindingImpl.includes;
          // The view-id table is null because every bound slot here is either the root or an
          // included layout (slots 1 to 4), so no plain view is found by id.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, PinFlowBindingImpl.includes, null);
          RequestPinBinding requestPin = (RequestPinBinding) bindings[3];
          BaseDialogBinding confirmDelay = (BaseDialogBinding) bindings[4];
          BaseIconLabelBinding titleBar = (BaseIconLabelBinding) bindings[2];
          SlideToActBinding warningPhase = (SlideToActBinding) bindings[1];
          PinFlowBindingImpl binding = new PinFlowBindingImpl(component, view, requestPin, confirmDelay, titleBar, warningPhase);
          binding.dirtyFlags = -1L;
          binding.setContainedBinding(binding.requestPin);
          binding.setContainedBinding(binding.confirmDelay);
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setContainedBinding(binding.titleBar);
          binding.setContainedBinding(binding.warningPhase);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ALARMBUTTON: {
          if (!"layout/alarm_button_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_button is invalid. Received: "));
          }
          Object viewsWithIds = AlarmCardBindingImpl.viewsWithIds;
          // The root is the card itself at slot 0, so its tag is cleared through the binding's
          // field instead of a cast of bindings[0].
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, AlarmCardBindingImpl.viewsWithIds);
          MaterialCardView card = (MaterialCardView) bindings[0];
          ImageView icon = (ImageView) bindings[3];
          TextView label = (TextView) bindings[1];
          ImageView statusIcon = (ImageView) bindings[2];
          ProgressBar progress = (ProgressBar) bindings[4];
          AlarmCardBindingImpl binding = new AlarmCardBindingImpl(component, view, card, icon, label, statusIcon, progress);
          binding.dirtyFlags = -1L;
          binding.card.setTag(null);
          binding.label.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ALARMBUTTONSGRID: {
          if (!"layout/alarm_buttons_grid_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_buttons_grid is invalid. Received: "));
          }
          Object viewsWithIds = RecyclerTitleBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, RecyclerTitleBindingImpl.viewsWithIds);
          RecyclerView recycler = (RecyclerView) bindings[1];
          TextView title = (TextView) bindings[2];
          RecyclerTitleBindingImpl binding = new RecyclerTitleBindingImpl(component, view, recycler, title);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ALARMHISTORYITEM: {
          if (!"layout/alarm_history_item_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_history_item is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, null);
          TextView detail = (TextView) bindings[2];
          TextView title = (TextView) bindings[1];
          HistoryItemBindingImpl binding = new HistoryItemBindingImpl(component, view, detail, title);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          // No includes and no id table are passed, so all three slots were found purely through
          // their tags, and each of those tags is cleared.
          binding.detailText.setTag(null);
          binding.titleText.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ALARMNOTIFICATIONREMOTEVIEWCOLLAPSED: {
          if (!"layout/alarm_notification_remote_view_collapsed_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_notification_remote_view_collapsed is invalid. Received: "));
          }
          Object viewsWithIds = AlarmNotificationCollapsedBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, AlarmNotificationCollapsedBindingImpl.viewsWithIds);
          TextView title = (TextView) bindings[2];
          TextView message = (TextView) bindings[3];
          ImageView icon = (ImageView) bindings[1];
          AlarmNotificationCollapsedBindingImpl binding = new AlarmNotificationCollapsedBindingImpl(component, view, 0);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ALARMNOTIFICATIONREMOTEVIEWEXPANDED: {
          if (!"layout/alarm_notification_remote_view_expanded_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_notification_remote_view_expanded is invalid. Received: "));
          }
          // For this layout the method does only the tag check. No mapBindings call, dirty flags
          // or tag clearing happen here, and everything after the check is up to the constructor.
          return new AlarmNotificationBindingImpl(view, component);
        }
        case  LAYOUT_ALARMSETTINGS: {
          if (!"layout/alarm_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for alarm_settings is invalid. Received: "));
          }
          Object viewsWithIds = SettingsBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, SettingsBindingImpl.viewsWithIds);
          SwitchCompat toggle = (SwitchCompat) bindings[3];
          TextView title = (TextView) bindings[1];
          View divider = (View) bindings[2];
          TextView optionsTitle = (TextView) bindings[4];
          RadioGroup options = (RadioGroup) bindings[5];
          SettingsBindingImpl binding = new SettingsBindingImpl(component, view, toggle, title, divider, optionsTitle, options);
          binding.dirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_DETAILSDIALOGFRAGMENTLAYOYUT: {
          if (!"layout/details_dialog_fragment_layoyut_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for details_dialog_fragment_layoyut is invalid. Received: "));
          }
          Object viewsWithIds = TextPairBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, TextPairBindingImpl.viewsWithIds);
          TextView detail = (TextView) bindings[2];
          TextView title = (TextView) bindings[1];
          TextPairBindingImpl binding = new TextPairBindingImpl(component, view, detail, title);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_DIALOGPERMISSIONS: {
          if (!"layout/dialog_permissions_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for dialog_permissions is invalid. Received: "));
          }
          Object viewsWithIds = TitleRowBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, TitleRowBinding.viewsWithIds);
          LinearLayout firstRow = (LinearLayout) bindings[1];
          TextView firstText = (TextView) bindings[3];
          LinearLayout secondRow = (LinearLayout) bindings[4];
          TextView secondText = (TextView) bindings[5];
          TextView title = (TextView) bindings[2];
          TitleRowBinding binding = new TitleRowBinding(component, view, firstText, secondRow, secondText);
          binding.dirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ENABLEDDISABLEDLABEL: {
          if (!"layout/enabled_disabled_label_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for enabled_disabled_label is invalid. Received: "));
          }
          // One slot only: the label is the root, so index 0 is the whole array.
          TextView label = (TextView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
          FlagTextBinding binding = new FlagTextBinding(component, view, label);
          binding.dirtyFlags = -1L;
          binding.label.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ERRORNOTIFICATIONREMOTEVIEWCOLLAPSED: {
          if (!"layout/error_notification_remote_view_collapsed_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for error_notification_remote_view_collapsed is invalid. Received: "));
          }
          Object viewsWithIds = ContainerBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ContainerBinding.viewsWithIds);
          TextView message = (TextView) bindings[3];
          TextView title = (TextView) bindings[2];
          ImageView icon = (ImageView) bindings[1];
          TextView detail = (TextView) bindings[4];
          ContainerBinding binding = new ContainerBinding(component, view, 0);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_ERRORNOTIFICATIONREMOTEVIEWEXPANDED: {
          if (!"layout/error_notification_remote_view_expanded_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for error_notification_remote_view_expanded is invalid. Received: "));
          }
          // As with the expanded alarm notification, only the tag is checked here before the
          // binding is constructed.
          return new IncludedStatusBinding(view, component);
        }
        case  LAYOUT_FRAGMENTDESCRIPTION: {
          if (!"layout/fragment_description_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_description is invalid. Received: "));
          }
          Object viewsWithIds = InputBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, InputBinding.viewsWithIds);
          TextView counter = (TextView) bindings[2];
          TextInputEditText input = (TextInputEditText) bindings[1];
          MaterialButton button = (MaterialButton) bindings[3];
          InputBinding binding = new InputBinding(component, view, counter, input, button);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_FRAGMENTDURATION: {
          if (!"layout/fragment_duration_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_duration is invalid. Received: "));
          }
          Object viewsWithIds = PickerBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, PickerBinding.viewsWithIds);
          View buttonDivider = (View) bindings[11];
          MaterialButton cancelButton = (MaterialButton) bindings[12];
          View divider = (View) bindings[2];
          TextView title = (TextView) bindings[1];
          TextView description = (TextView) bindings[3];
          TextView hoursLabel = (TextView) bindings[5];
          NumberPicker hoursPicker = (NumberPicker) bindings[4];
          TextView minutesLabel = (TextView) bindings[6];
          NumberPicker minutesPicker = (NumberPicker) bindings[7];
          TextView minutesUnit = (TextView) bindings[8];
          MaterialButton okButton = (MaterialButton) bindings[13];
          TextView secondsLabel = (TextView) bindings[9];
          NumberPicker secondsPicker = (NumberPicker) bindings[10];
          PickerBinding binding = new PickerBinding(component, view, cancelButton, hoursPicker, minutesPicker, okButton, secondsPicker);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_FRAGMENTLOCATIONDISCLOSURE: {
          if (!"layout/fragment_location_disclosure_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_location_disclosure is invalid. Received: "));
          }
          Object viewsWithIds = LabelPairBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LabelPairBinding.viewsWithIds);
          TextView message = (TextView) bindings[3];
          TextView acceptText = (TextView) bindings[4];
          TextView title = (TextView) bindings[2];
          View header = (View) bindings[1];
          TextView declineText = (TextView) bindings[5];
          LabelPairBinding binding = new LabelPairBinding(component, view, acceptText, declineText);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if (!"layout/fragment_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_settings is invalid. Received: "));
          }
          Object viewsWithIds = DetailRowBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, DetailRowBinding.viewsWithIds);
          View bottomDivider = (View) bindings[6];
          View firstRow = (View) bindings[1];
          TextView firstTitle = (TextView) bindings[2];
          TextView firstValue = (TextView) bindings[3];
          View secondRow = (View) bindings[4];
          TextView secondTitle = (TextView) bindings[5];
          TextView footer = (TextView) bindings[7];
          DetailRowBinding binding = new DetailRowBinding(component, view, firstRow, firstTitle, firstValue, secondRow, secondTitle, footer);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_FRAGMENTTIMERALARMSETTINGS: {
          if (!"layout/fragment_timer_alarm_settings_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for fragment_timer_alarm_settings is invalid. Received: "));
          }
          Object viewsWithIds = ChipPanelBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, ChipPanelBinding.viewsWithIds);
          TextView title = (TextView) bindings[1];
          MaterialButton startButton = (MaterialButton) bindings[9];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ChipGroup durationGroup = (ChipGroup) bindings[2];
          Chip durationChip = (Chip) bindings[3];
          View divider = (View) bindings[4];
          ProgressBar progress = (ProgressBar) bindings[11];
          View overlay = (View) bindings[10];
          TextView descriptionTitle = (TextView) bindings[5];
          MaterialButton cancelButton = (MaterialButton) bindings[8];
          ChipGroup descriptionGroup = (ChipGroup) bindings[6];
          Chip descriptionChip = (Chip) bindings[7];
          ChipPanelBinding binding = new ChipPanelBinding(component, view, startButton, rootLayout, durationGroup, durationChip, progress, overlay, cancelButton, descriptionGroup,
              descriptionChip);
          binding.dirtyFlags = -1L;
          // rootLayout is slot 0, so clearing it through the field resets the same root tag that
          // other cases reset with a cast.
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_LAYOUTABOUT: {
          if (!"layout/layout_about_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_about is invalid. Received: "));
          }
          Object viewsWithIds = ToolbarBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ToolbarBinding.viewsWithIds);
          TextView appName = (TextView) bindings[3];
          Toolbar toolbar = (Toolbar) bindings[1];
          LinearLayout links = (LinearLayout) bindings[4];
          TextView firstLink = (TextView) bindings[6];
          TextView secondLink = (TextView) bindings[7];
          TextView title = (TextView) bindings[2];
          TextView version = (TextView) bindings[5];
          ToolbarBinding binding = new ToolbarBinding(component, view, appName, toolbar, links, firstLink, secondLink, version);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_LAYOUTBLUETITLEBAR: {
          if (!"layout/layout_blue_title_bar_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_blue_title_bar is invalid. Received: "));
          }
          Object viewsWithIds = IconLabelBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, IconLabelBinding.viewsWithIds);
          TextView title = (TextView) bindings[2];
          ImageView icon = (ImageView) bindings[1];
          IconLabelBinding binding = new IconLabelBinding(component, view, title, icon);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_LAYOUTCONFIRMDELAY: {
          if (!"layout/layout_confirm_delay_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_confirm_delay is invalid. Received: "));
          }
          Object viewsWithIds = DialogBinding.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, DialogBinding.viewsWithIds);
          TextView message = (TextView) bindings[1];
          Button positiveButton = (Button) bindings[3];
          Button negativeButton = (Button) bindings[2];
          DialogBinding binding = new DialogBinding(component, view, message, positiveButton, negativeButton);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_LAYOUTREQUESTPIN: {
          if (!"layout/layout_request_pin_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_request_pin is invalid. Received: "));
          }
          Object viewsWithIds = RequestPinBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, RequestPinBindingImpl.viewsWithIds);
          Button button = (Button) bindings[6];
          TextView title = (TextView) bindings[1];
          TextView errorText = (TextView) bindings[5];
          TextView message = (TextView) bindings[2];
          TextInputEditText pinInput = (TextInputEditText) bindings[4];
          TextInputLayout pinLayout = (TextInputLayout) bindings[3];
          RequestPinBindingImpl binding = new RequestPinBindingImpl(component, view, button, title, errorText, pinInput, pinLayout);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_LAYOUTWARNINGPHASE: {
          if (!"layout/layout_warning_phase_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for layout_warning_phase is invalid. Received: "));
          }
          Object viewsWithIds = SlideToActBindingImpl.viewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, SlideToActBindingImpl.viewsWithIds);
          TextView title = (TextView) bindings[2];
          ImageView icon = (ImageView) bindings[1];
          TextView hint = (TextView) bindings[5];
          SlideToActView slider = (SlideToActView) bindings[4];
          TextView countdown = (TextView) bindings[3];
          SlideToActBindingImpl binding = new SlideToActBindingImpl(component, view, title, icon, hint, slider, countdown);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_MANDOWNNOMOVEMENTSCREEN: {
          if (!"layout/man_down_no_movement_screen_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for man_down_no_movement_screen is invalid. Received: "));
          }
          Object includes = AlarmScreenBindingImpl.includes;
          // 9 slots. Slot 0 is the scroll view root and slot 1 is its ConstraintLayout child, and
          // both get their tags cleared. Slots 2 to 5 are included layouts.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, AlarmScreenBindingImpl.includes, AlarmScreenBindingImpl.viewsWithIds);
          RecyclerTitleBindingBase lowerButtons = (RecyclerTitleBindingBase) bindings[5];
          FlagBinding lowerLabel = (FlagBinding) bindings[4];
          View divider = (View) bindings[6];
          RecyclerTitleBindingBase upperButtons = (RecyclerTitleBindingBase) bindings[3];
          FlagBinding upperLabel = (FlagBinding) bindings[2];
          ScrollView scrollView = (ScrollView) bindings[0];
          ImageView icon = (ImageView) bindings[8];
          TextView message = (TextView) bindings[7];
          AlarmScreenBindingImpl binding = new AlarmScreenBindingImpl(component, view, lowerButtons, lowerLabel, upperButtons, upperLabel, scrollView, icon, message);
          binding.dirtyFlags = -1L;
          // All four included bindings are linked before setRootTag and invalidateAll, so the
          // first rebind reaches them as well.
          binding.setContainedBinding(binding.lowerButtons);
          binding.setContainedBinding(binding.lowerLabel);
          binding.setContainedBinding(binding.upperButtons);
          binding.setContainedBinding(binding.upperLabel);
          binding.scrollView.setTag(null);
          ((ConstraintLayout) bindings[1]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_TOOLBAR: {
          if (!"layout/toolbar_0".equals(tag)) {
            throw new IllegalArgumentException(StringFormatter.prefixed(tag, "The tag for toolbar is invalid. Received: "));
          }
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
          Toolbar toolbar = (Toolbar) bindings[0];
          TextView title = (TextView) bindings[1];
          ToolbarTitleBindingImpl binding = new ToolbarTitleBindingImpl(component, view, toolbar, title);
          binding.dirtyFlags = -1L;
          // Here the toolbar is the root at slot 0 and the title is slot 1. Both were found by
          // tag, since no id table is passed, so both tags are cleared.
          binding.toolbar.setTag(null);
          binding.title.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
      }
    }
    // Null means this mapper does not own the layout, which leaves it to other mappers such as
    // those from collectDependencies. A known key with no matching case would also end here.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. No layout in this table builds a binding
   * through it: the result is null unless a known layout's first view has no tag, which throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, which also keeps views[0] below in
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A missing tag on a known layout throws, just as in
      // the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Lists the other mappers that own layouts outside this table: the base adapters library and two
   * other modules. The capacity of 3 matches the three entries added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteascomlogger.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteidentityprovider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a root tag string back to a layout id. 0 stands for "no layout", the same value
   * SparseIntArray gives for a missing key in getDataBinder.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag is answered with 0 without a lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutNameIds.ids.get(tag);
    // A null lookup result becomes 0 instead of being unboxed, so an unknown tag gives 0 rather
    // than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns whatever name the lookup holds for the id, with no fallback value.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BrIdNames.names.get(localId);
    return tmpVal;
  }
}
