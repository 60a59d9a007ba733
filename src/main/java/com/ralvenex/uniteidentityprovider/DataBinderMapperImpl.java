/*
 * Maps an inflated view to its generated data-binding class for the single alert_dialog layout.
 * The layout resource id is first turned into an internal index through INTERNAL_LAYOUT_ID_LOOKUP.
 * The view's tag must then equal the expected layout tag, and only after that is
 * AlertDialogBinding built. The other methods answer by lookup: collectDependencies adds the
 * base-adapters mapper, convertBrIdToString reads BR.keys and getLayoutId reads
 * LayoutIdLookup.layoutIds.
 */
package com.ralvenex.uniteidentityprovider;

import app.context.StringFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.provider.BR;
import app.provider.LayoutIdLookup;
import com.ralvenex.personalalarm.R;

import providerbinding.AlertDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal binding index used below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
  static {
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog, 1);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layout id reads back as 0 from the SparseIntArray, so such layouts skip the
    // checks and get null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Any other tag throws IllegalArgumentException instead of falling back to null.
          if("layout/alert_dialog_0".equals(tag)) {
            return new AlertDialogBinding(component, view, 0);
          }
          throw new IllegalArgumentException(StringFormatter.format(tag, "The tag for alert_dialog is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Multi-root inflation never yields a binding here; the first view's tag is only checked for
    // presence.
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
    // Null tags and tags absent from the table both give 0.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
