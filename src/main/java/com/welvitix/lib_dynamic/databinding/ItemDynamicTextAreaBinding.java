/*
 * Declares the typed view holder for the text-area row. It keeps final references to the star,
 * title, input field, counter container and three counter text views, plus the bindable item
 * model. Callers get an instance through inflate, which inflates R.layout.item_dynamic_text_area,
 * or through bind, which wraps a view that is already inflated. The concrete subclass then takes
 * the model through setItemData and writes it into these views on its next binding pass.
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.model.DynamicModel;

public abstract class ItemDynamicTextAreaBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemStar;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final EditText itemValue;

  @NonNull
  public final ConstraintLayout layoutTextCount;

  @NonNull
  public final TextView tvCurrentTextCount;

  @NonNull
  public final TextView tvDividerTextCount;

  @NonNull
  public final TextView tvTotalTextCount;

  /**
   * Backing field for the bound model. It is protected so the subclass can read it while rebinding
   * and while storing edits back into it; getItemData returns it as last set, possibly null.
   */
  @Bindable
  protected DynamicModel mItemData;

  protected ItemDynamicTextAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemStar, TextView itemTitle, EditText itemValue, ConstraintLayout layoutTextCount,
      TextView tvCurrentTextCount, TextView tvDividerTextCount, TextView tvTotalTextCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemStar = itemStar;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
    this.layoutTextCount = layoutTextCount;
    this.tvCurrentTextCount = tvCurrentTextCount;
    this.tvDividerTextCount = tvDividerTextCount;
    this.tvTotalTextCount = tvTotalTextCount;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind, so the views change on
   * the next binding pass rather than inside this call.
   */
  public abstract void setItemData(@Nullable DynamicModel itemData);

  @Nullable
  public DynamicModel getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDynamicTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; the four-argument
    // overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTextAreaBinding>inflateInternal(inflater, R.layout.item_dynamic_text_area, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ItemDynamicTextAreaBinding>inflateInternal(inflater, R.layout.item_dynamic_text_area, null, false, component);
  }

  public static ItemDynamicTextAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTextAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_dynamic_text_area layout.
    return (ItemDynamicTextAreaBinding)bind(component, view, R.layout.item_dynamic_text_area);
  }
}
