/*
 * Binding for the item_dynamic_layout layout. It holds the layout's RecyclerView and two bindable
 * variables, an item model and a child view model, and a subclass implements their setters. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_dynamic_layout. The overloads without a component pass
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
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;
import com.welvitix.lib_dynamic.viewmodel.DynamicChildViewModel;

public abstract class ItemDynamicLayoutBinding extends ViewDataBinding {
  /**
   * RecyclerView from the layout. The binding sets its adapter from the view model whenever the
   * view model changes or everything is invalidated, which replaces any adapter set on it
   * directly.
   */
  @NonNull
  public final RecyclerView flexRecyclerView;

  /**
   * Last item model passed to setItemData, or null before any call; getItemData returns it as it
   * is.
   */
  @Bindable
  protected DynamicModel mItemData;

  /**
   * Last view model passed to setVm, and the source of the RecyclerView adapter.
   */
  @Bindable
  protected DynamicChildViewModel mVm;

  protected ItemDynamicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView flexRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexRecyclerView = flexRecyclerView;
  }

  public abstract void setItemData(@Nullable DynamicModel itemData);

  public DynamicModel getItemData() {
    return mItemData;
  }

  public abstract void setVm(@Nullable DynamicChildViewModel vm);

  public DynamicChildViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ItemDynamicLayoutBinding>inflateInternal(inflater, R.layout.item_dynamic_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached, so the caller must add it to a hierarchy.
    return ViewDataBinding.<ItemDynamicLayoutBinding>inflateInternal(inflater, R.layout.item_dynamic_layout, null, false, component);
  }

  @NonNull
  public static ItemDynamicLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_dynamic_layout and casts the resulting binding to this
    // type.
    return (ItemDynamicLayoutBinding)bind(component, view, R.layout.item_dynamic_layout);
  }
}
