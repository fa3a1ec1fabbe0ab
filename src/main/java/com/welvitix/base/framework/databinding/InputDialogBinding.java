/*
 * Binds the input_dialog layout, a LinearLayout root holding an EditText and three TextViews, to
 * typed final fields. Inflate creates the tree and bind resolves the four children in a fixed
 * order, from et_inputdialog_message to tv_inputdialog_title. A layout missing several of them
 * reports only the first in that order.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputdialogMessage;

  @NonNull
  public final TextView tvInputdialogAgree;

  @NonNull
  public final TextView tvInputdialogCancel;

  @NonNull
  public final TextView tvInputdialogTitle;

  private InputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputdialogMessage, @NonNull TextView tvInputdialogAgree,
      @NonNull TextView tvInputdialogCancel, @NonNull TextView tvInputdialogTitle) {
    this.rootView = rootView;
    this.etInputdialogMessage = etInputdialogMessage;
    this.tvInputdialogAgree = tvInputdialogAgree;
    this.tvInputdialogCancel = tvInputdialogCancel;
    this.tvInputdialogTitle = tvInputdialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are applied and the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    // addView runs before bind, so the root is already attached to parent when a missing child
    // makes bind throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_inputdialog_message;
      EditText etInputdialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (etInputdialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_inputdialog_agree;
      TextView tvInputdialogAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvInputdialogAgree == null) {
        break missingId;
      }

      id = R.id.tv_inputdialog_cancel;
      TextView tvInputdialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputdialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_inputdialog_title;
      TextView tvInputdialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputdialogTitle == null) {
        break missingId;
      }

      return new InputDialogBinding((LinearLayout) rootView, etInputdialogMessage,
          tvInputdialogAgree, tvInputdialogCancel, tvInputdialogTitle);
    }
    // Reached only by a break, with id set to the lookup that returned null; getResourceName gives
    // the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
