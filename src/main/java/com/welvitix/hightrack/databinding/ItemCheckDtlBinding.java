/*
 * Gives typed access to the children of the item_check_dtl layout, a CardView holding a state
 * image, two LinearLayouts and several text views. inflate builds the tree and passes it to bind.
 * bind resolves the eleven child ids in order, stops at the first absent one and throws with its
 * resource name; otherwise it returns a binding whose fields are all non-null. Setting text,
 * images or listeners is left to the code that holds the binding.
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

public final class ItemCheckDtlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout lvBatch;

  @NonNull
  public final TextView tvBatchNum;

  @NonNull
  public final TextView tvCanUseTime;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSepcTitle;

  @NonNull
  public final TextView tvSn;

  /**
   * Private; bind is the only caller and passes only views it has already null-checked.
   */
  private ItemCheckDtlBinding(@NonNull CardView rootView, @NonNull TextView btnRight,
      @NonNull ImageView ivState, @NonNull LinearLayout llRight, @NonNull LinearLayout lvBatch,
      @NonNull TextView tvBatchNum, @NonNull TextView tvCanUseTime, @NonNull TextView tvCode,
      @NonNull TextView tvGoodsNum, @NonNull TextView tvName, @NonNull TextView tvSepcTitle,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.ivState = ivState;
    this.llRight = llRight;
    this.lvBatch = lvBatch;
    this.tvBatchNum = tvBatchNum;
    this.tvCanUseTime = tvCanUseTime;
    this.tvCode = tvCode;
    this.tvGoodsNum = tvGoodsNum;
    this.tvName = tvName;
    this.tvSepcTitle = tvSepcTitle;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckDtlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container LayoutParams are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckDtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the CardView itself for bind; attaching is
    // done below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_check_dtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckDtlBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception after the block names the right view; a layout
    // without tv_goods_num passes the first seven checks and fails with id set to
    // R.id.tv_goods_num, and tv_name, tv_sepc_title and tv_sn are never searched.
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.lv_batch;
      LinearLayout lvBatch = ViewBindings.findChildViewById(rootView, id);
      if (lvBatch == null) {
        break missingId;
      }

      id = R.id.tv_batch_num;
      TextView tvBatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchNum == null) {
        break missingId;
      }

      id = R.id.tv_can_use_time;
      TextView tvCanUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCanUseTime == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView tvGoodsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sepc_title;
      TextView tvSepcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSepcTitle == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root that is not a CardView throws
      // ClassCastException here instead of the missing-view message.
      return new ItemCheckDtlBinding((CardView) rootView, btnRight, ivState, llRight, lvBatch,
          tvBatchNum, tvCanUseTime, tvCode, tvGoodsNum, tvName, tvSepcTitle, tvSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
