/*
 * Binding for the item_dynamic_switch layout, exposing its five views and one bindable item model
 * whose setter a subclass implements. Every static inflate and bind overload hands
 * R.layout.item_dynamic_switch to ViewDataBinding. When no component is passed, it uses
 * DataBindingUtil.getDefaultComponent().
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;

public abstract class ItemDynamicSwitchBinding extends ViewDataBinding {
  /**
   * itemStar, itemValue and rightArrow are located by id only; executeBindings never writes them,
   * so callers set their content.
   */
  @NonNull
  public final TextView itemStar;

  /**
   * Checked from the item model's value on each rebind that follows a model change or
   * invalidateAll, which overwrites state set on it directly.
   */
  @NonNull
  public final Switch itemSwitch;

  /**
   * Title whose text comes from the model's label.
   */
  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final TextView rightArrow;

  /**
   * Last model passed to setItemData, or null until then; getItemData returns it as it is.
   */
  @Bindable
  protected DynamicModel mItemData;

  protected ItemDynamicSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemStar, Switch itemSwitch, TextView itemTitle, TextView itemValue,
      TextView rightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemStar = itemStar;
    this.itemSwitch = itemSwitch;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
    this.rightArrow = rightArrow;
  }

  public abstract void setItemData(@Nullable DynamicModel itemData);

  public DynamicModel getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDynamicSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemDynamicSwitchBinding>inflateInternal(inflater, R.layout.item_dynamic_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached, for the caller to add to a parent.
    return ViewDataBinding.<ItemDynamicSwitchBinding>inflateInternal(inflater, R.layout.item_dynamic_switch, null, false, component);
  }

  @NonNull
  public static ItemDynamicSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_dynamic_switch and casts the resulting binding to this
    // type.
    return (ItemDynamicSwitchBinding)bind(component, view, R.layout.item_dynamic_switch);
  }
}
