/*
 * Resolves data-binding layouts and variable ids for the app, and gathers the mappers of its
 * library packages. Both getDataBinder overloads look the layout id up in a table that holds no
 * entries, so they get 0, skip the tag check and return null. getLayoutId likewise finds nothing
 * in an empty map. Variable names come from a fixed four-entry table, and collectDependencies
 * gives the data-binding runtime one mapper per listed package.
 */
package com.welvitix.app.integrate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, and nothing is ever put into this table, so
    // every layoutId maps to 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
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
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; a tag that is not in the map also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give "_all", "itemData", "viewModel" and "vm"; any other id gives null, because
    // SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sixteen mappers are added below, so a capacity of 16 holds them without growing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welvitix.assetsinventory.DataBinderMapperImpl());
    result.add(new com.welvitix.base.framework.DataBinderMapperImpl());
    result.add(new com.welvitix.contractapproval.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_bottomtabbar.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_contacts.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_hospital.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_login.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_main.DataBinderMapperImpl());
    result.add(new com.welvitix.ft_my.DataBinderMapperImpl());
    result.add(new com.welvitix.hightrack.DataBinderMapperImpl());
    result.add(new com.welvitix.highvaluerecycling.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_dynamic.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_mvvm.DataBinderMapperImpl());
    result.add(new com.welvitix.oes.DataBinderMapperImpl());
    result.add(new com.welvitix.quote.DataBinderMapperImpl());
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
