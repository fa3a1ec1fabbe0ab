/*
 * Maps this module's data-binding layouts to their generated binding classes for the androidx data
 * binding runtime. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's "layout/<name>_0"
 * string before the matching binding class is built. getLayoutId goes the other way, from such a
 * tag string to a resource id, and convertBrIdToString turns a binding variable id into its name.
 * collectDependencies returns the mappers of the libraries this module builds on, so lookups can
 * also reach their layouts.
 */
package com.welvitix.hightrack;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvitix.hightrack.databinding.ActivityCheckbillDetailNewBindingImpl;
import com.welvitix.hightrack.databinding.ActivityCheckbillListNewBindingImpl;
import com.welvitix.hightrack.databinding.FtHightrackActivityCheckBillDetailNew2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCHECKBILLDETAILNEW = 1;

  private static final int LAYOUT_ACTIVITYCHECKBILLLISTNEW = 2;

  private static final int LAYOUT_FTHIGHTRACKACTIVITYCHECKBILLDETAILNEW2 = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.hightrack.R.layout.activity_checkbill_detail_new, LAYOUT_ACTIVITYCHECKBILLDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.hightrack.R.layout.activity_checkbill_list_new, LAYOUT_ACTIVITYCHECKBILLLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.hightrack.R.layout.ft_hightrack_activity_check_bill_detail_new2, LAYOUT_FTHIGHTRACKACTIVITYCHECKBILLDETAILNEW2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 and skip straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag throws here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKBILLDETAILNEW: {
          // Only this exact tag builds the binding; any other tag for this layout throws, and the
          // message includes the tag received.
          if ("layout/activity_checkbill_detail_new_0".equals(tag)) {
            return new ActivityCheckbillDetailNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkbill_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKBILLLISTNEW: {
          if ("layout/activity_checkbill_list_new_0".equals(tag)) {
            return new ActivityCheckbillListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkbill_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FTHIGHTRACKACTIVITYCHECKBILLDETAILNEW2: {
          if ("layout/ft_hightrack_activity_check_bill_detail_new2_0".equals(tag)) {
            return new FtHightrackActivityCheckBillDetailNew2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ft_hightrack_activity_check_bill_detail_new2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case builds a binding here, so for any layout
      // the method either throws on a missing tag or returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_checkbill_list_new_0" gives
    // R.layout.activity_checkbill_list_new, while a tag not in sKeys gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not in InnerBrLookup, so unknown ids return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, and they are returned in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welvitix.base.framework.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_dynamic.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_mvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder so the tag map is built the first time getLayoutId reads sKeys, not
   * when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_checkbill_detail_new_0", com.welvitix.hightrack.R.layout.activity_checkbill_detail_new);
      sKeys.put("layout/activity_checkbill_list_new_0", com.welvitix.hightrack.R.layout.activity_checkbill_list_new);
      sKeys.put("layout/ft_hightrack_activity_check_bill_detail_new2_0", com.welvitix.hightrack.R.layout.ft_hightrack_activity_check_bill_detail_new2);
    }
  }

  /**
   * Maps binding variable ids 0 through 3 to their names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "itemData");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }
}
