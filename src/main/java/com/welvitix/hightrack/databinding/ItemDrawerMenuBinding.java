/*
 * Wraps the item_drawer_menu layout, a LinearLayout row with a name text view and a value text
 * view, in typed fields. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which checks the name child and
 * then the value child, and throws if either is absent.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemDrawerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDrawerMenuName;

  @NonNull
  public final TextView tvDrawerMenuValue;

  private ItemDrawerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDrawerMenuName, @NonNull TextView tvDrawerMenuValue) {
    this.rootView = rootView;
    this.tvDrawerMenuName = tvDrawerMenuName;
    this.tvDrawerMenuValue = tvDrawerMenuValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout parameters for the root, so its layout_
    // attributes take effect only once something else gives it parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_drawer_menu_name;
      TextView tvDrawerMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerMenuName == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it names the view that failed. If
      // both children are missing, only tv_drawer_menu_name is reported, because it is checked
      // first.
      id = R.id.tv_drawer_menu_value;
      TextView tvDrawerMenuValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerMenuValue == null) {
        break missingId;
      }

      return new ItemDrawerMenuBinding((LinearLayout) rootView, tvDrawerMenuName,
          tvDrawerMenuValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
