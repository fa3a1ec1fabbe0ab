/*
 * Wraps one inflated layout whose root holds two TextViews, exposing them and the root as final
 * fields. bind looks up both ids in order, building the binding when both exist and otherwise
 * throwing a NullPointerException that names the missing id.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class BaseFragmentForgetpasswordResetSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvHint;

  private BaseFragmentForgetpasswordResetSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvGoLogin, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvGoLogin = tvGoLogin;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentForgetpasswordResetSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentForgetpasswordResetSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params from it, while false
    // keeps it detached until the addView below.
    View root = inflater.inflate(R.layout.base_fragment_forgetpassword_reset_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpasswordResetSuccessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException before
      // tv_go_login is searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new BaseFragmentForgetpasswordResetSuccessBinding((ConstraintLayout) rootView, clRoot,
          tvGoLogin, tvHint);
    }
    // If only tv_hint is missing, tv_go_login was found first and id now holds tv_hint, so the
    // message names tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
