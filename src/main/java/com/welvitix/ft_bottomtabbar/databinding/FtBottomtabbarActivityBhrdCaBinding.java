/*
 * Binds the ft_bottomtabbar_activity_bhrd_ca layout, whose root is a LinearLayout, to typed
 * fields: one CheckBox, two EditTextWithShow fields, one EditTextWithDelete field and two
 * TextViews. inflate reads the layout and passes its root to bind. bind looks up each required
 * child by ID and builds the binding only when all six are found. The fields are final, so a
 * binding always refers to the views that were present when bind ran.
 */
package com.welvitix.ft_bottomtabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_bottomtabbar.R;
import com.welvitix.libs.view.EditTextWithDelete;
import com.welvitix.libs.view.EditTextWithShow;

public final class FtBottomtabbarActivityBhrdCaBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout and is returned by getRoot. bind casts the given view
   * to LinearLayout, so any other root type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final CheckBox cbBHRDRememberPwd;

  public final EditTextWithShow etPassword;

  public final EditTextWithShow etPin;

  public final EditTextWithDelete etUsername;

  public final TextView tvCancel;

  public final TextView tvOk;

  private FtBottomtabbarActivityBhrdCaBinding(LinearLayout rootView,
      CheckBox cbBHRDRememberPwd, EditTextWithShow etPassword,
      EditTextWithShow etPin, EditTextWithDelete etUsername,
      TextView tvCancel, TextView tvOk) {
    this.rootView = rootView;
    this.cbBHRDRememberPwd = cbBHRDRememberPwd;
    this.etPassword = etPassword;
    this.etPin = etPin;
    this.etUsername = etUsername;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FtBottomtabbarActivityBhrdCaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false so that it can supply layout
   * parameters. Attaching happens afterwards through addView, which needs a non-null parent when
   * attachToParent is true.
   */
  public static FtBottomtabbarActivityBhrdCaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_bottomtabbar_activity_bhrd_ca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FtBottomtabbarActivityBhrdCaBinding bind(View rootView) {
    // id always holds the last ID looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cbBHRDRememberPwd;
      CheckBox cbBHRDRememberPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbBHRDRememberPwd == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextWithShow etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditTextWithShow etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditTextWithDelete etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new FtBottomtabbarActivityBhrdCaBinding((LinearLayout) rootView, cbBHRDRememberPwd,
          etPassword, etPin, etUsername, tvCancel, tvOk);
    }
    // For example, if et_pin is absent, the check box and the password field are found first, id
    // is left at R.id.et_pin, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
