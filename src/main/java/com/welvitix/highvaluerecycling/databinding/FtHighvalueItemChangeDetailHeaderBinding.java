/*
 * Binds the ft_highvalue_item_change_detail_header layout to a LinearLayout root and six TextViews
 * that use the same IDs and field names as the binding for ft_highvalue_item_change_detail.
 * Creation goes through inflate, which inflates detached and then calls bind, or through bind on
 * an existing view. bind checks each ID before any instance is made, so every field of a returned
 * object is non-null.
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

public final class FtHighvalueItemChangeDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newRequisitionsName;

  @NonNull
  public final TextView newRoomName;

  @NonNull
  public final TextView oldRequisitionsName;

  @NonNull
  public final TextView oldRoomName;

  @NonNull
  public final TextView operateDate;

  @NonNull
  public final TextView operaterName;

  /**
   * Private constructor; its only caller is bind, after every lookup has returned a view.
   */
  private FtHighvalueItemChangeDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newRequisitionsName, @NonNull TextView newRoomName,
      @NonNull TextView oldRequisitionsName, @NonNull TextView oldRoomName,
      @NonNull TextView operateDate, @NonNull TextView operaterName) {
    this.rootView = rootView;
    this.newRequisitionsName = newRequisitionsName;
    this.newRoomName = newRoomName;
    this.oldRequisitionsName = oldRequisitionsName;
    this.oldRoomName = oldRoomName;
    this.operateDate = operateDate;
    this.operaterName = operaterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtHighvalueItemChangeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueItemChangeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, parent must be
    // non-null, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.ft_highvalue_item_change_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueItemChangeDetailHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The order of checks decides what is reported: new_requisitions_name first through
      // operater_name last, so when several are missing, the earliest in this order is named.
      id = R.id.new_requisitions_name;
      TextView newRequisitionsName = ViewBindings.findChildViewById(rootView, id);
      if (newRequisitionsName == null) {
        break missingId;
      }

      id = R.id.new_room_name;
      TextView newRoomName = ViewBindings.findChildViewById(rootView, id);
      if (newRoomName == null) {
        break missingId;
      }

      id = R.id.old_requisitions_name;
      TextView oldRequisitionsName = ViewBindings.findChildViewById(rootView, id);
      if (oldRequisitionsName == null) {
        break missingId;
      }

      id = R.id.old_room_name;
      TextView oldRoomName = ViewBindings.findChildViewById(rootView, id);
      if (oldRoomName == null) {
        break missingId;
      }

      id = R.id.operate_date;
      TextView operateDate = ViewBindings.findChildViewById(rootView, id);
      if (operateDate == null) {
        break missingId;
      }

      // Last check; once operater_name is found, every field has a value and the block returns.
      id = R.id.operater_name;
      TextView operaterName = ViewBindings.findChildViewById(rootView, id);
      if (operaterName == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root given to bind is not a LinearLayout.
      return new FtHighvalueItemChangeDetailHeaderBinding((LinearLayout) rootView,
          newRequisitionsName, newRoomName, oldRequisitionsName, oldRoomName, operateDate,
          operaterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
