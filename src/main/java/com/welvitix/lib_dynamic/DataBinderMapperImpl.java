/*
 * Maps this module's layouts to their binding classes for the data binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a small local number. The root
 * view's tag is then checked against that layout's expected tag before the matching binding is
 * built. getLayoutId goes the other way, from tag to resource id, and convertBrIdToString names
 * bindable variables. collectDependencies supplies the mappers of the modules this one builds on,
 * which answer the ids this class returns null or 0 for.
 */
package com.welvitix.lib_dynamic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.databinding.ActivityDynamicMvvmBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicLabelBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicLayoutBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicSeparateBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicSwitchBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicTextBindingImpl;
import com.welvitix.lib_dynamic.databinding.ItemDynamicTextAreaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the id is not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYDYNAMICMVVM = 1;

  private static final int LAYOUT_ITEMDYNAMICLABEL = 2;

  private static final int LAYOUT_ITEMDYNAMICLAYOUT = 3;

  private static final int LAYOUT_ITEMDYNAMICSEPARATE = 4;

  private static final int LAYOUT_ITEMDYNAMICSWITCH = 5;

  private static final int LAYOUT_ITEMDYNAMICTEXT = 6;

  private static final int LAYOUT_ITEMDYNAMICTEXTAREA = 7;

  /**
   * Filled once in the static block below, with one entry for each of the seven layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.activity_dynamic_mvvm, LAYOUT_ACTIVITYDYNAMICMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_label, LAYOUT_ITEMDYNAMICLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_layout, LAYOUT_ITEMDYNAMICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_separate, LAYOUT_ITEMDYNAMICSEPARATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_switch, LAYOUT_ITEMDYNAMICSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_text, LAYOUT_ITEMDYNAMICTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvitix.lib_dynamic.R.layout.item_dynamic_text_area, LAYOUT_ITEMDYNAMICTEXTAREA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids from other modules map to 0, skip the switch and end in null, leaving them to the
    // dependency mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each of these layouts carries a tag on its root; an untagged view cannot be matched and is
      // rejected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDYNAMICMVVM: {
          // Tag and layout id must agree exactly; for example, a view tagged
          // layout/item_dynamic_text_0 passed with item_dynamic_label's id throws rather than
          // getting the wrong binding.
          if ("layout/activity_dynamic_mvvm_0".equals(tag)) {
            return new ActivityDynamicMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICLABEL: {
          if ("layout/item_dynamic_label_0".equals(tag)) {
            return new ItemDynamicLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICLAYOUT: {
          if ("layout/item_dynamic_layout_0".equals(tag)) {
            return new ItemDynamicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICSEPARATE: {
          if ("layout/item_dynamic_separate_0".equals(tag)) {
            return new ItemDynamicSeparateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_separate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICSWITCH: {
          if ("layout/item_dynamic_switch_0".equals(tag)) {
            return new ItemDynamicSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICTEXT: {
          if ("layout/item_dynamic_text_0".equals(tag)) {
            return new ItemDynamicTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICTEXTAREA: {
          if ("layout/item_dynamic_text_area_0".equals(tag)) {
            return new ItemDynamicTextAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_text_area is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked and no binding is built, so the result is always
      // null; an untagged first view of one of these layouts still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // New mapper instances are created on every call; the runtime asks them about ids this mapper
    // does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welvitix.lib_mvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Local bindable ids to their names; 0 is _all, the id that stands for every property at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "itemData");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP: each root tag maps to its layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_dynamic_mvvm_0", com.welvitix.lib_dynamic.R.layout.activity_dynamic_mvvm);
      sKeys.put("layout/item_dynamic_label_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_label);
      sKeys.put("layout/item_dynamic_layout_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_layout);
      sKeys.put("layout/item_dynamic_separate_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_separate);
      sKeys.put("layout/item_dynamic_switch_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_switch);
      sKeys.put("layout/item_dynamic_text_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_text);
      sKeys.put("layout/item_dynamic_text_area_0", com.welvitix.lib_dynamic.R.layout.item_dynamic_text_area);
    }
  }
}
