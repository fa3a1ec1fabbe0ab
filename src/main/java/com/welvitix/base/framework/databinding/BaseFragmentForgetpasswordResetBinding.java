/*
 * Wraps one inflated layout and exposes its root, also held as clRoot, and seven child views: two
 * EditTextWithDelete fields, three ImageViews and two TextViews. Callers obtain it through inflate
 * or by passing an already inflated root to bind; bind resolves the seven required child ids in a
 * fixed order and constructs the instance only after all are found. Fields are final, so a binding
 * keeps pointing at the views it was built with for its whole life.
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
import com.welvitix.libs.view.EditTextWithDelete;

public final class BaseFragmentForgetpasswordResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditTextWithDelete etPassword;

  @NonNull
  public final EditTextWithDelete etPasswordAgain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPasswordAgainShow;

  @NonNull
  public final ImageView ivPasswordShow;

  @NonNull
  public final TextView tvPasswordNeed;

  @NonNull
  public final TextView tvReset;

  /**
   * Takes the root twice, once typed for getRoot and once as clRoot; bind supplies the same object
   * to both.
   */
  private BaseFragmentForgetpasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditTextWithDelete etPassword,
      @NonNull EditTextWithDelete etPasswordAgain, @NonNull ImageView ivBack,
      @NonNull ImageView ivPasswordAgainShow, @NonNull ImageView ivPasswordShow,
      @NonNull TextView tvPasswordNeed, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.ivBack = ivBack;
    this.ivPasswordAgainShow = ivPasswordAgainShow;
    this.ivPasswordShow = ivPasswordShow;
    this.tvPasswordNeed = tvPasswordNeed;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentForgetpasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding the root afterwards means bind always receives
   * the layout's own root rather than the parent, which the inflater returns when it attaches.
   */
  @NonNull
  public static BaseFragmentForgetpasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_fragment_forgetpassword_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpasswordResetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out to the error lines, leaving id set to the id
    // that failed.
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_password;
      EditTextWithDelete etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      EditTextWithDelete etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name; if both iv_password_again_show and tv_reset
      // are missing, only iv_password_again_show is reported.
      id = R.id.iv_password_again_show;
      ImageView ivPasswordAgainShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordAgainShow == null) {
        break missingId;
      }

      id = R.id.iv_password_show;
      ImageView ivPasswordShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordShow == null) {
        break missingId;
      }

      id = R.id.tv_password_need;
      TextView tvPasswordNeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordNeed == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new BaseFragmentForgetpasswordResetBinding((ConstraintLayout) rootView, clRoot,
          etPassword, etPasswordAgain, ivBack, ivPasswordAgainShow, ivPasswordShow, tvPasswordNeed,
          tvReset);
    }
    // A missing et_password_again gives the message Missing required view with ID:
    // <package>:id/et_password_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
