/*
 * Inflates the activity_dynamic_sign layout, whose root is a CoordinatorLayout, and binds fourteen
 * of its views by id. These include an AppBarLayout, a CollapsingToolbarLayout, an EditText, a
 * DrawPanelView and a SquareImageView. Both inflate overloads end in bind, which checks every id
 * in turn and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are public, final and non-null once
 * constructed, so the owning screen reads views straight from the instance.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welvitix.base.framework.R;
import com.welvitix.libs.view.DrawPanelView;
import com.welvitix.libs.view.SquareImageView;

public final class ActivityDynamicSignBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, narrowed to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnSignUndo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOperateBtns;

  @NonNull
  public final RelativeLayout llViewSign;

  @NonNull
  public final TextView remarkTip;

  @NonNull
  public final EditText signRemark;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final ImageView tvClearAll;

  @NonNull
  public final TextView tvConfuse;

  @NonNull
  public final TextView tvEditCount;

  @NonNull
  public final DrawPanelView viewSign;

  @NonNull
  public final SquareImageView viewSignNetwork;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees that all fifteen
   * arguments are non-null.
   */
  private ActivityDynamicSignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnSignUndo,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llOperateBtns,
      @NonNull RelativeLayout llViewSign, @NonNull TextView remarkTip,
      @NonNull EditText signRemark, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvAgree, @NonNull ImageView tvClearAll, @NonNull TextView tvConfuse,
      @NonNull TextView tvEditCount, @NonNull DrawPanelView viewSign,
      @NonNull SquareImageView viewSignNetwork) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSignUndo = btnSignUndo;
    this.llContent = llContent;
    this.llOperateBtns = llOperateBtns;
    this.llViewSign = llViewSign;
    this.remarkTip = remarkTip;
    this.signRemark = signRemark;
    this.toolbarLayout = toolbarLayout;
    this.tvAgree = tvAgree;
    this.tvClearAll = tvClearAll;
    this.tvConfuse = tvConfuse;
    this.tvEditCount = tvEditCount;
    this.viewSign = viewSign;
    this.viewSignNetwork = viewSignNetwork;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent. That root
    // is what bind searches and casts.
    View root = inflater.inflate(R.layout.activity_dynamic_sign, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicSignBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The fourteen lookups run in declaration order and the first null ends the block. A layout
    // lacking both tv_agree and view_sign therefore reports only tv_agree, since it comes first
    // and the break skips the rest.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_sign_undo;
      ImageView btnSignUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUndo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_operate_btns;
      LinearLayout llOperateBtns = ViewBindings.findChildViewById(rootView, id);
      if (llOperateBtns == null) {
        break missingId;
      }

      id = R.id.ll_view_sign;
      RelativeLayout llViewSign = ViewBindings.findChildViewById(rootView, id);
      if (llViewSign == null) {
        break missingId;
      }

      id = R.id.remark_tip;
      TextView remarkTip = ViewBindings.findChildViewById(rootView, id);
      if (remarkTip == null) {
        break missingId;
      }

      id = R.id.sign_remark;
      EditText signRemark = ViewBindings.findChildViewById(rootView, id);
      if (signRemark == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The collapsing toolbar comes from the Material library. Its class is checked only by this
      // typed assignment, which throws ClassCastException on a mismatch rather than breaking out.
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      ImageView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tv_confuse;
      TextView tvConfuse = ViewBindings.findChildViewById(rootView, id);
      if (tvConfuse == null) {
        break missingId;
      }

      id = R.id.tv_edit_count;
      TextView tvEditCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCount == null) {
        break missingId;
      }

      id = R.id.view_sign;
      // findChildViewById infers the DrawPanelView type from the assignment. A view of another
      // class under view_sign raises ClassCastException here instead of the missing-view error.
      DrawPanelView viewSign = ViewBindings.findChildViewById(rootView, id);
      if (viewSign == null) {
        break missingId;
      }

      id = R.id.view_sign_network;
      SquareImageView viewSignNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewSignNetwork == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws even though every child was
      // found.
      return new ActivityDynamicSignBinding((CoordinatorLayout) rootView, appBarLayout, btnSignUndo,
          llContent, llOperateBtns, llViewSign, remarkTip, signRemark, toolbarLayout, tvAgree,
          tvClearAll, tvConfuse, tvEditCount, viewSign, viewSignNetwork);
    }
    // getResourceName throws its own NotFoundException if id is not a known resource. Otherwise
    // the message carries the full resource name of the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
