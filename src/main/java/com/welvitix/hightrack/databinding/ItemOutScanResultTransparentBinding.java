/*
 * Binds the item_out_scan_result_transparent layout to the same three text fields as
 * ItemOutScanResultBinding: barcode, name-and-model and order, under a LinearLayout root. The two
 * classes use the same view IDs, item_barcode, item_name_model and item_order, but share no type
 * other than ViewBinding. bind is the single point where the children are resolved, and both
 * inflate overloads end there.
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

public final class ItemOutScanResultTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBarcode;

  @NonNull
  public final TextView itemNameModel;

  @NonNull
  public final TextView itemOrder;

  private ItemOutScanResultTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBarcode, @NonNull TextView itemNameModel, @NonNull TextView itemOrder) {
    this.rootView = rootView;
    this.itemBarcode = itemBarcode;
    this.itemNameModel = itemNameModel;
    this.itemOrder = itemOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutScanResultTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutScanResultTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This resource ID is the only difference from ItemOutScanResultBinding in how the views are
    // built.
    View root = inflater.inflate(R.layout.item_out_scan_result_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutScanResultTransparentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_barcode;
      TextView itemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemBarcode == null) {
        break missingId;
      }

      id = R.id.item_name_model;
      TextView itemNameModel = ViewBindings.findChildViewById(rootView, id);
      if (itemNameModel == null) {
        break missingId;
      }

      id = R.id.item_order;
      TextView itemOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemOrder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a root of
      // another type shows up as ClassCastException only when every child exists.
      return new ItemOutScanResultTransparentBinding((LinearLayout) rootView, itemBarcode,
          itemNameModel, itemOrder);
    }
    // For example, a root that has item_barcode and item_name_model but lacks item_order gives a
    // message ending in the item_order entry name, since id was last set to R.id.item_order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
