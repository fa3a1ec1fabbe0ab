/*
 * Binds the row layout item_material_camera_2, whose LinearLayout root holds one NumView and four
 * TextViews. inflate creates the row and delegates to bind, which resolves all five children by ID
 * in order and either constructs the binding or throws for the first ID it could not find. The
 * binding keeps only references to these views.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.view.NumView;

/**
 * A NumView is held next to the text views; its behaviour is defined by that class, not here.
 */
public final class ItemMaterialCamera2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumView numView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPihao;

  @NonNull
  public final TextView tvPrice;

  /**
   * Reached only from bind, after every child has been checked for null.
   */
  private ItemMaterialCamera2Binding(@NonNull LinearLayout rootView, @NonNull NumView numView,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvPihao,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.numView = numView;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvPihao = tvPihao;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialCamera2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; if attachToParent is requested, the next step performs the
    // attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_material_camera_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialCamera2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The NumView is looked up first, so a layout missing it reports R.id.numView even if other
      // IDs are absent too.
      id = R.id.numView;
      NumView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pihao;
      TextView tvPihao = ViewBindings.findChildViewById(rootView, id);
      if (tvPihao == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemMaterialCamera2Binding((LinearLayout) rootView, numView, tvCode, tvName,
          tvPihao, tvPrice);
    }
    // id holds whichever of the five IDs failed last, which is the first missing one in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
