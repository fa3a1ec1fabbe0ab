/*
 * Binds the item_dynamic_flow layout, a ConstraintLayout root with a divider View, an ImageButton
 * and nine TextViews, to typed final fields. Inflate hands the tree to bind, which looks up all
 * eleven children in a fixed order. It constructs the binding only if every one is present, and
 * otherwise throws naming the first absent ID. The fields are set once in the private constructor,
 * so a caller holding the binding always sees the same views.
 */
package com.welvitix.base.framework.databinding;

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

import com.welvitix.base.framework.R;

public final class ItemDynamicFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the element under divider may be any View subclass without the lookup
   * failing on a cast.
   */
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
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ItemDynamicFlowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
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
  public static ItemDynamicFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added after layout
    // params are applied, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_dynamic_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicFlowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from divider first to tv_user last. With tv_date absent, the first five succeed,
    // id is left at tv_date, the block exits, and tv_info through tv_user are never searched.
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

      // All eleven lookups succeeded; a root that is not a ConstraintLayout fails with
      // ClassCastException at this cast.
      return new ItemDynamicFlowBinding((ConstraintLayout) rootView, divider, ibMore, tvAction,
          tvAlign, tvApproveName, tvDate, tvInfo, tvInfoMore, tvSign, tvTime, tvUser);
    }
    // The message carries the resource name rather than the integer ID, so it shows which of the
    // eleven views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
