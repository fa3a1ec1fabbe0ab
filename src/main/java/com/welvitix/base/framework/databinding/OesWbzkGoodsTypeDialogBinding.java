/*
 * Binds the oes_wbzk_goods_type_dialog layout. inflate builds the view tree, and bind finds four
 * required TextViews and keeps them with the LinearLayout root in one immutable object. The child
 * IDs and fields are the same as in the bottom dialog binding. Only the inflated layout differs,
 * so each binding checks its own layout's copy of those IDs.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class OesWbzkGoodsTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBottomsheetCancel;

  @NonNull
  public final TextView tvEquip;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvTitle;

  private OesWbzkGoodsTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBottomsheetCancel, @NonNull TextView tvEquip, @NonNull TextView tvGoods,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBottomsheetCancel = tvBottomsheetCancel;
    this.tvEquip = tvEquip;
    this.tvGoods = tvGoods;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OesWbzkGoodsTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OesWbzkGoodsTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent supplies only layout parameters. If
    // attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.oes_wbzk_goods_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OesWbzkGoodsTypeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // id is set before each lookup, so after a break it holds the ID of the missing view.
    missingId: {
      id = R.id.tv_bottomsheet_cancel;
      TextView tvBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetCancel == null) {
        break missingId;
      }

      id = R.id.tv_equip;
      TextView tvEquip = ViewBindings.findChildViewById(rootView, id);
      if (tvEquip == null) {
        break missingId;
      }

      id = R.id.tv_goods;
      TextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new OesWbzkGoodsTypeDialogBinding((LinearLayout) rootView, tvBottomsheetCancel,
          tvEquip, tvGoods, tvTitle);
    }
    // Gets the resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
