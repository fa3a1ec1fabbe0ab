/*
 * Gives typed access to the item_check_scan_result_transparent layout, which bind expects to hold
 * the same four ids as ItemCheckScanResultBinding: three text views and a status ImageView under a
 * LinearLayout root. The two classes differ only in the layout they inflate. Because they are
 * separate types, one cannot be passed where the other is expected even though their fields match.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemCheckScanResultTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBarcode;

  @NonNull
  public final TextView itemNameModel;

  @NonNull
  public final TextView itemOrder;

  @NonNull
  public final ImageView itemStatusIcon;

  /**
   * Private; bind calls it only after every view has been found.
   */
  private ItemCheckScanResultTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBarcode, @NonNull TextView itemNameModel, @NonNull TextView itemOrder,
      @NonNull ImageView itemStatusIcon) {
    this.rootView = rootView;
    this.itemBarcode = itemBarcode;
    this.itemNameModel = itemNameModel;
    this.itemOrder = itemOrder;
    this.itemStatusIcon = itemStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckScanResultTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container LayoutParams are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckScanResultTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_check_scan_result_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckScanResultTransparentBinding bind(@NonNull View rootView) {
    // If item_barcode and item_name_model resolve but item_order does not, id holds
    // R.id.item_order at the break, the message names item_order, and item_status_icon is never
    // searched.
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

      id = R.id.item_status_icon;
      ImageView itemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout gets past all four lookups and then throws
      // ClassCastException here.
      return new ItemCheckScanResultTransparentBinding((LinearLayout) rootView, itemBarcode,
          itemNameModel, itemOrder, itemStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a layout that lacks a required child, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
