/*
 * Wraps an inflated fragment_auth_step4 view tree. It keeps the ConstraintLayout root together
 * with the ImageView ivAuthFlag and the TextViews tvAuth and tvSetAlias as final fields. Both
 * inflate overloads end in bind, and bind can also be called on a tree built elsewhere. An
 * instance is only created once every listed view has been found, so its public fields are never
 * null.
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

public final class FragmentAuthStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAuthFlag;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvSetAlias;

  private FragmentAuthStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAuthFlag, @NonNull TextView tvAuth, @NonNull TextView tvSetAlias) {
    this.rootView = rootView;
    this.ivAuthFlag = ivAuthFlag;
    this.tvAuth = tvAuth;
    this.tvSetAlias = tvSetAlias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentAuthStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater only so it can build matching layout params, and
   * attaching is done afterwards with addView, so attachToParent set to true needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentAuthStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthStep4Binding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_auth_flag;
      ImageView ivAuthFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthFlag == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_set_alias;
      TextView tvSetAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAlias == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new FragmentAuthStep4Binding((ConstraintLayout) rootView, ivAuthFlag, tvAuth,
          tvSetAlias);
    }
    // id still holds the last id tried, so if ivAuthFlag is found but tvAuth is not, the message
    // names tv_auth and tv_set_alias is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
