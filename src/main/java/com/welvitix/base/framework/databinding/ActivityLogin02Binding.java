/*
 * Inflates the activity_login_02 layout under a RelativeLayout root and binds four views by id:
 * two TextViews and two EditTextWithDelete fields. inflate builds the tree and passes it to bind.
 * bind must find all four before the private constructor runs, and otherwise throws naming the
 * first missing id.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;
import com.welvitix.libs.view.EditTextWithDelete;

public final class ActivityLogin02Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnService;

  @NonNull
  public final EditTextWithDelete etAccount;

  @NonNull
  public final EditTextWithDelete etPassword;

  /**
   * Private, so bind is the only source of instances and never passes null.
   */
  private ActivityLogin02Binding(@NonNull RelativeLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView btnService, @NonNull EditTextWithDelete etAccount,
      @NonNull EditTextWithDelete etPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnService = btnService;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin02Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. The parent, if any, only
    // provides layout params, and the attach step below is explicit.
    View root = inflater.inflate(R.layout.activity_login_02, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin02Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups go in this order. If btn_login and btn_service are present but et_account is absent,
    // id is R.id.et_account at the break and that name goes into the exception.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_service;
      TextView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.et_account;
      // Both account and password views must be EditTextWithDelete; a different class under either
      // id throws ClassCastException at this typed assignment.
      EditTextWithDelete etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextWithDelete etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ActivityLogin02Binding((RelativeLayout) rootView, btnLogin, btnService, etAccount,
          etPassword);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
