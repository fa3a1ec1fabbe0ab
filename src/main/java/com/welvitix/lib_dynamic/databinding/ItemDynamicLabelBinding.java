/*
 * Declares the binding for a read-only dynamic row: two TextViews for the label and the value,
 * plus the itemData variable, while ItemDynamicLabelBindingImpl does the binding. Every inflate
 * and bind helper passes item_dynamic_label's id to ViewDataBinding, which asks the mapper for the
 * matching Impl.
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;

/**
 * Binding for item_dynamic_label: a read-only row with the label and the value of itemData.properties.
 */
public abstract class ItemDynamicLabelBinding extends ViewDataBinding {
  /**
   * Both views are taken from the mapped layout in the constructor.
   */
  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  /**
   * Set through setItemData in the Impl and returned unchanged by getItemData; it is null until
   * first set.
   */
  @Bindable
  protected DynamicModel mItemData;

  protected ItemDynamicLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemTitle, TextView itemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  /**
   * Stores the model and schedules a rebind; the texts change on the next binding pass.
   */
  public abstract void setItemData(@Nullable DynamicModel itemData);

  @Nullable
  public DynamicModel getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDynamicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicLabelBinding>inflateInternal(inflater, R.layout.item_dynamic_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the row comes back detached, ready for a list adapter
    // to add.
    return ViewDataBinding.<ItemDynamicLabelBinding>inflateInternal(inflater, R.layout.item_dynamic_label, null, false, component);
  }

  public static ItemDynamicLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws if the view's tag is not item_dynamic_label's.
    return (ItemDynamicLabelBinding)bind(component, view, R.layout.item_dynamic_label);
  }
}
