/*
 * Declares the typed view holder for the single text-field row: final references to the star,
 * title and input views, plus the bindable item model. The inflate overloads create it from
 * R.layout.item_dynamic_text, with or without a parent. bind wraps a view that is already
 * inflated. The concrete subclass takes the model through setItemData and writes it into the views
 * on its next binding pass.
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;

public abstract class ItemDynamicTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemStar;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final EditText itemValue;

  /**
   * Protected so the subclass can read it while rebinding and while storing edits; getItemData
   * returns it as last set, possibly null.
   */
  @Bindable
  protected DynamicModel mItemData;

  protected ItemDynamicTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemStar, TextView itemTitle, EditText itemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemStar = itemStar;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  public abstract void setItemData(@Nullable DynamicModel itemData);

  @Nullable
  public DynamicModel getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component, and the public ones pass the default
    // component through to them.
    return ViewDataBinding.<ItemDynamicTextBinding>inflateInternal(inflater, R.layout.item_dynamic_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTextBinding>inflateInternal(inflater, R.layout.item_dynamic_text, null, false, component);
  }

  public static ItemDynamicTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_dynamic_text layout.
    return (ItemDynamicTextBinding)bind(component, view, R.layout.item_dynamic_text);
  }
}
