/*
 * Maps layout resource ids and tag strings to view bindings for a single layout,
 * activity_dynamic_constract_mvvm. Both getDataBinder overloads translate the incoming resource id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then check the root view's tag before
 * building a binding. getLayoutId and convertBrIdToString answer the reverse lookups from two
 * static tables, and collectDependencies supplies four further mappers to consult.
 */
package com.welvitix.contractapproval;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvitix.contractapproval.databinding.ActivityDynamicConstractMvvmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDYNAMICCONSTRACTMVVM = 1;

  /**
   * Keys are resource ids and values are local constants starting at 1, so the missing-key default
   * of 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.contractapproval.R.layout.activity_dynamic_constract_mvvm, LAYOUT_ACTIVITYDYNAMICCONSTRACTMVVM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId yields 0 and falls through to return null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDYNAMICCONSTRACTMVVM: {
          // Only the tag ending in _0 is accepted; any other non-null tag throws instead of
          // returning null.
          if ("layout/activity_dynamic_constract_mvvm_0".equals(tag)) {
            return new ActivityDynamicConstractMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_constract_mvvm is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view returns null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags absent from the table map to 0, the same result a null tag gets.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for any id outside 0 through 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welvitix.base.framework.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_dynamic.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_mvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "itemData");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_dynamic_constract_mvvm_0", com.welvitix.contractapproval.R.layout.activity_dynamic_constract_mvvm);
    }
  }
}
