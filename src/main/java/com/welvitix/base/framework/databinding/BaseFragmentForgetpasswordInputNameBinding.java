/*
 * Wraps one inflated layout with two EditTextWithDelete fields, an ImageView and a TextView,
 * exposing them with the root as final fields. Inflating goes through bind, which looks up the
 * four required child ids in order and fails with a NullPointerException naming the first one
 * absent.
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

public final class BaseFragmentForgetpasswordInputNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditTextWithDelete etAccount;

  @NonNull
  public final EditTextWithDelete etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvNext;

  private BaseFragmentForgetpasswordInputNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditTextWithDelete etAccount,
      @NonNull EditTextWithDelete etPassword, @NonNull ImageView ivBack, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.tvNext = tvNext;
  }

  /**
   * Returns the view passed to bind, which is also clRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from; the caller
   * adds the root itself.
   */
  @NonNull
  public static BaseFragmentForgetpasswordInputNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentForgetpasswordInputNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_fragment_forgetpassword_input_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpasswordInputNameBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_account;
      // The generic lookup is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of taking the missing-view path.
      EditTextWithDelete etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextWithDelete etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The only successful exit; every break skips it and falls through to the error lines below
      // the block.
      return new BaseFragmentForgetpasswordInputNameBinding((ConstraintLayout) rootView, clRoot,
          etAccount, etPassword, ivBack, tvNext);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
