/*
 * Binds the ft_highvalue_item_change_detail layout, a LinearLayout root with six TextViews, to
 * typed fields. inflate takes an optional parent and attach flag, creates the tree unattached and
 * delegates to bind. bind fetches the six TextViews in declaration order and either builds the
 * holder with all of them or throws, naming the first one not found. The header binding in the
 * same package looks up the same six IDs into fields of the same names, so a change to these IDs
 * affects both.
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

public final class FtHighvalueItemChangeDetailBinding implements ViewBinding {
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

  private FtHighvalueItemChangeDetailBinding(@NonNull LinearLayout rootView,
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
  public static FtHighvalueItemChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueItemChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever attachToParent says, so the root is added only by
    // the addView below and never twice.
    View root = inflater.inflate(R.layout.ft_highvalue_item_change_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueItemChangeDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // All six IDs are TextViews. If, for example, new_room_name and operate_date are both
      // absent, only new_room_name appears in the exception, because the block exits at its check.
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

      id = R.id.operater_name;
      TextView operaterName = ViewBindings.findChildViewById(rootView, id);
      if (operaterName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new FtHighvalueItemChangeDetailBinding((LinearLayout) rootView, newRequisitionsName,
          newRoomName, oldRequisitionsName, oldRoomName, operateDate, operaterName);
    }
    // Built from the resource name rather than the raw integer, so the message names the layout ID
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
