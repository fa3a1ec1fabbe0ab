/*
 * Binds the fragment_login_no_auth layout, whose ConstraintLayout root holds the three ImageViews
 * iv1, ivAuth and ivClose. The inflate overloads build the tree and pass it to bind. bind resolves
 * all three in order and returns a binding only when each one is found.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class FragmentLoginNoAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageView ivClose;

  private FragmentLoginNoAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView ivAuth, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivAuth = ivAuth;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the returned root has no container layout params.
   */
  @NonNull
  public static FragmentLoginNoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only guides layout params during inflation; attaching happens through addView
   * afterwards and needs a non-null parent.
   */
  @NonNull
  public static FragmentLoginNoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_no_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginNoAuthBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_1;
      // Each lookup result is cast to ImageView on assignment, so a view with this id of another
      // type throws ClassCastException.
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_auth;
      ImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new FragmentLoginNoAuthBinding((ConstraintLayout) rootView, iv1, ivAuth, ivClose);
    }
    // If iv1 and ivAuth exist but ivClose does not, id is R.id.iv_close here and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
