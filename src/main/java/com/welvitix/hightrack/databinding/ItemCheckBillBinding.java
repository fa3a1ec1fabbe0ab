/*
 * Binds the item_check_bill card layout: one ImageView and four TextViews become public final
 * fields of a CardView-rooted binding. inflate builds the tree and delegates to bind, which finds
 * the five children by id and either constructs the binding or throws naming the first missing id.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemCheckBillBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only image child; bind requests it as an ImageView, so a different view class under
   * iv_state throws ClassCastException during binding.
   */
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

  private ItemCheckBillBinding(@NonNull CardView rootView, @NonNull ImageView ivState,
      @NonNull TextView tvBill, @NonNull TextView tvOffice, @NonNull TextView tvTime,
      @NonNull TextView tvWarehose) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvBill = tvBill;
    this.tvOffice = tvOffice;
    this.tvTime = tvTime;
    this.tvWarehose = tvWarehose;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attachToRoot is false; attachment is done
    // below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_check_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out to the throw below with id still set to that child's id; checks
    // run from iv_state through tv_warehose, so the earliest missing one in that order is
    // reported.
    missingId: {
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

      // Reached only with all five children found; the root is cast to CardView here.
      return new ItemCheckBillBinding((CardView) rootView, ivState, tvBill, tvOffice, tvTime,
          tvWarehose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
