/*
 * Binds the ft_bottomtabbar_activity_ca_get layout, whose root is a LinearLayout, to two
 * EditTextWithDelete fields and three TextViews. inflate builds the view tree and hands its root
 * to bind. bind searches for the five child IDs in a fixed order and throws on the first one it
 * cannot find, so a binding is never returned with a null field.
 */
package com.welvitix.ft_bottomtabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_bottomtabbar.R;
import com.welvitix.libs.view.EditTextWithDelete;

public final class FtBottomtabbarActivityCaGetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditTextWithDelete etCode;

  public final EditTextWithDelete etPin;

  public final TextView tvCancel;

  public final TextView tvOk;

  public final TextView tvSendCode;

  private FtBottomtabbarActivityCaGetBinding(LinearLayout rootView,
      EditTextWithDelete etCode, EditTextWithDelete etPin,
      TextView tvCancel, TextView tvOk, TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPin = etPin;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvSendCode = tvSendCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FtBottomtabbarActivityCaGetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because the root is added through
   * parent.addView. Passing parent to the inflater without attaching still lets it derive layout
   * parameters.
   */
  public static FtBottomtabbarActivityCaGetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_bottomtabbar_activity_ca_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FtBottomtabbarActivityCaGetBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the exception below.
    missingId: {
      id = R.id.et_code;
      EditTextWithDelete etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditTextWithDelete etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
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

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      return new FtBottomtabbarActivityCaGetBinding((LinearLayout) rootView, etCode, etPin,
          tvCancel, tvOk, tvSendCode);
    }
    // For example, a layout that lacks tv_send_code passes the first four checks, so id ends as
    // R.id.tv_send_code and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
