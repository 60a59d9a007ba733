/*
 * Maps inflated views to their generated data-binding classes for two dialog layouts, the hidden
 * menu and the settings dialog. A layout resource id is first turned into a small internal index
 * by INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected layout tag
 * before the matching binding is built. collectDependencies chains the base-adapters mapper, while
 * convertBrIdToString and getLayoutId answer by lookup in the BR.keys and LayoutIds.layoutIds
 * tables.
 */
package com.ralvenex.uniteascomlogger;

import app.context.StringFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import logging.BR;
import logging.LayoutIds;
import com.ralvenex.personalalarm.R;

import databinding.HiddenMenuDialogBinding;

import databinding.SettingsDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal binding index used below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
  static {
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hidden_menu_dialog, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_dialog, 2);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a layout not listed above gives 0 and
    // the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string is accepted; any other tag throws IllegalArgumentException
          // rather than returning null.
          if("layout/hidden_menu_dialog_0".equals(tag)) {
            return new HiddenMenuDialogBinding(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format(tag, "The tag for hidden_menu_dialog is invalid. Received: "));
        }
        case  2: {
          if("layout/settings_dialog_0".equals(tag)) {
            return new SettingsDialogBinding(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format(tag, "The tag for settings_dialog is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // With several root views only the first one's tag is checked, and no binding is ever
    // returned: each path ends in null or the missing-tag exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = BR.keys.get(localId);
    return tmpVal;
  }

  @Override
  public final int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // A tag absent from the table maps to 0, the same value returned for a null tag.
    Integer tmpVal = (Integer) LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
