/*
 * Gives the login screen's code typed, non-null references to the views of the activity_login2
 * layout, so it never calls findViewById itself. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The root must be a CoordinatorLayout;
 * getRoot returns it, and clRoot exposes it too. Every field is final and set once by the private
 * constructor, so instances come only from inflate or bind.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.utils.VerifyCode;
import com.welvitix.libs.view.EditTextWithDelete;

@SuppressWarnings("ALL")
public final class ActivityLogin2Binding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose return type is narrowed to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox cbAutoLogin;

  @NonNull
  public final CheckBox cbRecordPwd;

  /**
   * Points at the same object as rootView: bind takes it by casting the root rather than by
   * searching for an id.
   */
  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final EditTextWithDelete etAccount;

  @NonNull
  public final EditTextWithDelete etPassword;

  @NonNull
  public final EditTextWithDelete etVerifyCode;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout llVerifyCode;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvCaScanLogin;

  @NonNull
  public final TextView tvChooseHospital;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvSelectNetConfig;

  @NonNull
  public final TextView tvSetNetwork;

  @NonNull
  public final VerifyCode vcCode;

  private ActivityLogin2Binding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox cbAutoLogin,
      @NonNull CheckBox cbRecordPwd, @NonNull CoordinatorLayout clRoot,
      @NonNull EditTextWithDelete etAccount, @NonNull EditTextWithDelete etPassword,
      @NonNull EditTextWithDelete etVerifyCode, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout llVerifyCode, @NonNull TextView tvAuth, @NonNull TextView tvCaScanLogin,
      @NonNull TextView tvChooseHospital, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvSelectNetConfig, @NonNull TextView tvSetNetwork,
      @NonNull VerifyCode vcCode) {
    this.rootView = rootView;
    this.cbAutoLogin = cbAutoLogin;
    this.cbRecordPwd = cbRecordPwd;
    this.clRoot = clRoot;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.fab = fab;
    this.llVerifyCode = llVerifyCode;
    this.tvAuth = tvAuth;
    this.tvCaScanLogin = tvCaScanLogin;
    this.tvChooseHospital = tvChooseHospital;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginTitle = tvLoginTitle;
    this.tvSelectNetConfig = tvSelectNetConfig;
    this.tvSetNetwork = tvSetNetwork;
    this.vcCode = vcCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attachment is
    // never done here because inflate with attachToRoot set returns the parent, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Set before every lookup and left unchanged on a break, so after leaving the block it holds
    // the id of the view that was not found.
    int id;
    // Any break jumps past the return to the throw below; falling through to the return means
    // every lookup succeeded.
    missingId: {
      id = R.id.cbAutoLogin;
      CheckBox cbAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoLogin == null) {
        break missingId;
      }

      id = R.id.cbRecordPwd;
      CheckBox cbRecordPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbRecordPwd == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after the two
      // CheckBox lookups have already passed.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      id = R.id.et_account;
      EditTextWithDelete etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextWithDelete etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditTextWithDelete etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ll_verify_code;
      LinearLayout llVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_ca_scan_login;
      TextView tvCaScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCaScanLogin == null) {
        break missingId;
      }

      id = R.id.tv_choose_hospital;
      TextView tvChooseHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseHospital == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_net_config;
      TextView tvSelectNetConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNetConfig == null) {
        break missingId;
      }

      id = R.id.tv_set_network;
      TextView tvSetNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNetwork == null) {
        break missingId;
      }

      id = R.id.vcCode;
      VerifyCode vcCode = ViewBindings.findChildViewById(rootView, id);
      if (vcCode == null) {
        break missingId;
      }

      // rootView and clRoot receive the same object, cast a second time.
      return new ActivityLogin2Binding((CoordinatorLayout) rootView, cbAutoLogin, cbRecordPwd,
          clRoot, etAccount, etPassword, etVerifyCode, fab, llVerifyCode, tvAuth, tvCaScanLogin,
          tvChooseHospital, tvForgetPassword, tvLogin, tvLoginTitle, tvSelectNetConfig, tvSetNetwork,
          vcCode);
    }
    // Example: if et_password is absent, the three lookups before it pass and its own check breaks
    // with id still equal to R.id.et_password. The message then ends with that entry's full
    // resource name in package:id/et_password form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
