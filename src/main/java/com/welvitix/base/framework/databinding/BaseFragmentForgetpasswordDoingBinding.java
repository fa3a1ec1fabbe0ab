/*
 * Wraps one inflated layout and holds its root plus six child views in final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which resolves each
 * required id in turn and builds an instance only when every one is found. The first id that
 * cannot be found stops the search and is reported by name in a NullPointerException.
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

public final class BaseFragmentForgetpasswordDoingBinding implements ViewBinding {
  /**
   * The same object as clRoot; bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditTextWithDelete etCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvContractWay;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Private, so every instance comes from bind after all six lookups have returned non-null views.
   */
  private BaseFragmentForgetpasswordDoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditTextWithDelete etCode,
      @NonNull ImageView ivBack, @NonNull TextView tvContractWay, @NonNull TextView tvHospital,
      @NonNull TextView tvNext, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etCode = etCode;
    this.ivBack = ivBack;
    this.tvContractWay = tvContractWay;
    this.tvHospital = tvHospital;
    this.tvNext = tvNext;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentForgetpasswordDoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root's layout params can be built from it;
   * attaching is a separate addView call, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static BaseFragmentForgetpasswordDoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_fragment_forgetpassword_doing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentForgetpasswordDoingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any id is searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first miss: with both et_code and tv_next
      // absent, only et_code is reported.
      id = R.id.et_code;
      EditTextWithDelete etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_contract_way;
      TextView tvContractWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContractWay == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      return new BaseFragmentForgetpasswordDoingBinding((ConstraintLayout) rootView, clRoot, etCode,
          ivBack, tvContractWay, tvHospital, tvNext, tvSendCode);
    }
    // Reached only by a break, with id holding the failed lookup; the message then reads like
    // Missing required view with ID: <package>:id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
