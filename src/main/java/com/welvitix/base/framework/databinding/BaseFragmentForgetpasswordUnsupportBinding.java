/*
 * Wraps one inflated layout with a back ImageView and a back TextView, exposing both and the root
 * as final fields. inflate and bind both end with a fully built binding or a NullPointerException
 * naming the first id not found beneath the root.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class BaseFragmentForgetpasswordUnsupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvBack;

  private BaseFragmentForgetpasswordUnsupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from one.
   */
  @NonNull
  public static BaseFragmentForgetpasswordUnsupportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentForgetpasswordUnsupportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; with true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.base_fragment_forgetpassword_unsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpasswordUnsupportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so an
      // id placed on the root would count as missing.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      return new BaseFragmentForgetpasswordUnsupportBinding((ConstraintLayout) rootView, clRoot,
          ivBack, tvBack);
    }
    // getResourceName throws Resources.NotFoundException in place of the NullPointerException if
    // the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
