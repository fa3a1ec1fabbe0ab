/*
 * Binds the item_equip_gs_list layout, a CardView root holding five TextViews, to typed final
 * fields. Inflate builds the tree, and bind resolves the five views by ID from tv_dict_class to
 * tv_dict_spec. bind throws on the first one missing, or else wraps the CardView and the views in
 * a binding.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ItemEquipGsListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvDictClass;

  @NonNull
  public final TextView tvDictCode;

  @NonNull
  public final TextView tvDictModel;

  @NonNull
  public final TextView tvDictName;

  @NonNull
  public final TextView tvDictSpec;

  private ItemEquipGsListBinding(@NonNull CardView rootView, @NonNull TextView tvDictClass,
      @NonNull TextView tvDictCode, @NonNull TextView tvDictModel, @NonNull TextView tvDictName,
      @NonNull TextView tvDictSpec) {
    this.rootView = rootView;
    this.tvDictClass = tvDictClass;
    this.tvDictCode = tvDictCode;
    this.tvDictModel = tvDictModel;
    this.tvDictName = tvDictName;
    this.tvDictSpec = tvDictSpec;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipGsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container layout params are applied to
    // the CardView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipGsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the CardView root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.item_equip_gs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipGsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dict_class;
      // If tv_dict_class is missing, id already holds it when the break runs, and none of the
      // other four are searched.
      TextView tvDictClass = ViewBindings.findChildViewById(rootView, id);
      if (tvDictClass == null) {
        break missingId;
      }

      id = R.id.tv_dict_code;
      TextView tvDictCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDictCode == null) {
        break missingId;
      }

      id = R.id.tv_dict_model;
      TextView tvDictModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDictModel == null) {
        break missingId;
      }

      id = R.id.tv_dict_name;
      TextView tvDictName = ViewBindings.findChildViewById(rootView, id);
      if (tvDictName == null) {
        break missingId;
      }

      id = R.id.tv_dict_spec;
      TextView tvDictSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvDictSpec == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, else ClassCastException.
      return new ItemEquipGsListBinding((CardView) rootView, tvDictClass, tvDictCode, tvDictModel,
          tvDictName, tvDictSpec);
    }
    // Reports by name the first of the five IDs, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
