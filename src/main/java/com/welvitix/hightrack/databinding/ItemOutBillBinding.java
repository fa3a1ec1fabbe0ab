/*
 * Binds the item_out_bill layout to public final fields: a LinearLayout root holding a CardView, a
 * delete text view, a state image and four more text views. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up the seven children one by one, in the order the
 * fields are declared, and builds the instance only when all seven are present. The first absent
 * child ends the lookup and is reported by its resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemOutBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by ID, distinct from the LinearLayout that getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView itemDeleteBtn;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvOffice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWarehose;

  private ItemOutBillBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView itemDeleteBtn, @NonNull ImageView ivState, @NonNull TextView tvBill,
      @NonNull TextView tvOffice, @NonNull TextView tvTime, @NonNull TextView tvWarehose) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemDeleteBtn = itemDeleteBtn;
    this.ivState = ivState;
    this.tvBill = tvBill;
    this.tvOffice = tvOffice;
    this.tvTime = tvTime;
    this.tvWarehose = tvWarehose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching, so the returned root has
    // no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, the inflater returns the item_out_bill root itself, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.item_out_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutBillBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Each lookup overwrites id, so a layout missing both item_delete_btn and tv_time is
      // reported as missing item_delete_btn, the earlier check.
      id = R.id.item_delete_btn;
      TextView itemDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tv_office;
      TextView tvOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_warehose;
      TextView tvWarehose = ViewBindings.findChildViewById(rootView, id);
      if (tvWarehose == null) {
        break missingId;
      }

      return new ItemOutBillBinding((LinearLayout) rootView, cardView, itemDeleteBtn, ivState,
          tvBill, tvOffice, tvTime, tvWarehose);
    }
    // id must be a resource known to rootView's resources for getResourceName to succeed. The
    // message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
