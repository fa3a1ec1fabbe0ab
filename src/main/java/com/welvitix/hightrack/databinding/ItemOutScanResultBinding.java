/*
 * Exposes the barcode, name-and-model and order text views of the item_out_scan_result layout,
 * rooted in a LinearLayout, through a binding object. Callers inflate through an inflate overload
 * or hand an existing root to bind. bind checks the three children in the order barcode,
 * name-model, order and creates the binding only once all are found. Its fields and lookups match
 * those of ItemOutScanResultTransparentBinding, but it inflates its own layout resource.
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

public final class ItemOutScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBarcode;

  @NonNull
  public final TextView itemNameModel;

  @NonNull
  public final TextView itemOrder;

  /**
   * Private, so bind is the only way to get an instance, and by then each argument has been
   * checked to be non-null.
   */
  private ItemOutScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView itemBarcode,
      @NonNull TextView itemNameModel, @NonNull TextView itemOrder) {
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
  public static ItemOutScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching waits for the check below so that
    // bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_out_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutScanResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_barcode;
      TextView itemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemBarcode == null) {
        break missingId;
      }

      // Reached only when item_barcode was found. item_name_model is looked up under rootView
      // independently of where item_barcode sits in the tree.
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

      return new ItemOutScanResultBinding((LinearLayout) rootView, itemBarcode, itemNameModel,
          itemOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
