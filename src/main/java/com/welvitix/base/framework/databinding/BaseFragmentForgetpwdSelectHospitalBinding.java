/*
 * Wraps one inflated layout with a back ImageView and two TextViews, exposing them and the root as
 * final fields. Both inflate overloads defer to bind, which checks the three ids in order and
 * either returns a binding or throws a NullPointerException naming the first id absent. The fields
 * are final and never reassigned.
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

public final class BaseFragmentForgetpwdSelectHospitalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * References the same ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectHospital;

  /**
   * Private; instances exist only through bind, which guarantees no argument is null.
   */
  private BaseFragmentForgetpwdSelectHospitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack, @NonNull TextView tvNext,
      @NonNull TextView tvSelectHospital) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.tvNext = tvNext;
    this.tvSelectHospital = tvSelectHospital;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentForgetpwdSelectHospitalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; true with null throws
   * NullPointerException at addView.
   */
  @NonNull
  public static BaseFragmentForgetpwdSelectHospitalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_fragment_forgetpwd_select_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpwdSelectHospitalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_next;
      // The assignment casts the found view to TextView, so a view with this id of another class
      // throws ClassCastException, not the missing-view error.
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_select_hospital;
      TextView tvSelectHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHospital == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; any break skips straight to the error
      // lines.
      return new BaseFragmentForgetpwdSelectHospitalBinding((ConstraintLayout) rootView, clRoot,
          ivBack, tvNext, tvSelectHospital);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
