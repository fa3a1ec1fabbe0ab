/*
 * Holds direct references to the views of one inflated `item_contract_flow` row. The root is a
 * ConstraintLayout that contains a divider, an ImageButton and nine TextViews. Either `inflate`
 * overload leads to `bind`, which finds each view by id in field order and builds the binding only
 * when all eleven are found. Otherwise it throws a NullPointerException naming the first id that
 * is missing.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class ItemContractFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAlign;

  @NonNull
  public final TextView tvApproveName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoMore;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  /**
   * Called only from `bind`, after every lookup has succeeded. Nine of the parameters are
   * TextViews, so their order must match the call in `bind`, or views would be silently swapped.
   */
  private ItemContractFlowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageButton ibMore, @NonNull TextView tvAction, @NonNull TextView tvAlign,
      @NonNull TextView tvApproveName, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvInfoMore, @NonNull TextView tvSign, @NonNull TextView tvTime,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.divider = divider;
    this.ibMore = ibMore;
    this.tvAction = tvAction;
    this.tvAlign = tvAlign;
    this.tvApproveName = tvApproveName;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvInfoMore = tvInfoMore;
    this.tvSign = tvSign;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not applied until the view is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the root itself, so `bind` receives
    // the row root rather than `parent`. When `attachToParent` is true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.item_contract_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContractFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this labeled block to the throw below, with `id` left on the
    // failed lookup. Example: if `tv_sign` is absent, the first eight lookups pass and the message
    // names `tv_sign`.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ib_more;
      ImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_align;
      TextView tvAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvAlign == null) {
        break missingId;
      }

      id = R.id.tv_approve_name;
      TextView tvApproveName = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_more;
      TextView tvInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMore == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null. The root is cast here without any other
      // type check.
      return new ItemContractFlowBinding((ConstraintLayout) rootView, divider, ibMore, tvAction,
          tvAlign, tvApproveName, tvDate, tvInfo, tvInfoMore, tvSign, tvTime, tvUser);
    }
    // Turns the failed numeric id into its resource name for the exception message. No partly
    // bound object is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
