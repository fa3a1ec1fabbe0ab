/*
 * Binding for the item_dynamic_separate layout, holding its separator view and one bindable item
 * model whose setter a subclass implements. Every static inflate and bind overload passes
 * R.layout.item_dynamic_separate to ViewDataBinding, and the short ones add
 * DataBindingUtil.getDefaultComponent().
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;

public abstract class ItemDynamicSeparateBinding extends ViewDataBinding {
  /**
   * Separator view whose background the binding sets from the item model's color.
   */
  @NonNull
  public final View viewSeparate;

  /**
   * Last item model given to setItemData, or null before any call; getItemData returns it as it
   * is.
   */
  @Bindable
  protected DynamicModel mItemData;

  protected ItemDynamicSeparateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewSeparate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewSeparate = viewSeparate;
  }

  public abstract void setItemData(@Nullable DynamicModel itemData);

  public DynamicModel getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDynamicSeparateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicSeparateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemDynamicSeparateBinding>inflateInternal(inflater, R.layout.item_dynamic_separate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicSeparateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicSeparateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached, for the caller to place.
    return ViewDataBinding.<ItemDynamicSeparateBinding>inflateInternal(inflater, R.layout.item_dynamic_separate, null, false, component);
  }

  @NonNull
  public static ItemDynamicSeparateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicSeparateBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_dynamic_separate and casts the resulting binding to this
    // type.
    return (ItemDynamicSeparateBinding)bind(component, view, R.layout.item_dynamic_separate);
  }
}
