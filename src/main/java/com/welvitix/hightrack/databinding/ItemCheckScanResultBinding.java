/*
 * Gives typed access to the item_check_scan_result layout: a LinearLayout root with three text
 * views and a status icon. inflate creates the tree and passes it to bind. bind looks up the four
 * ids in order and returns a binding only when all are present; otherwise it throws with the name
 * of the first one missing.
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

public final class ItemCheckScanResultBinding implements ViewBinding {
  /**
   * The layout root; the same view bind receives and getRoot returns.
   */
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
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private ItemCheckScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView itemBarcode,
      @NonNull TextView itemNameModel, @NonNull TextView itemOrder,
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
  public static ItemCheckScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the LinearLayout root itself; attaching happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_check_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckScanResultBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so the error path after the block names the view that
    // failed.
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

      // The cast happens after the lookups, so a root that is not a LinearLayout but has all four
      // children fails with ClassCastException, not the missing-view message.
      return new ItemCheckScanResultBinding((LinearLayout) rootView, itemBarcode, itemNameModel,
          itemOrder, itemStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id reaches this message, because each break skips the remaining
    // lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
