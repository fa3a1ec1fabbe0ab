/*
 * Wraps a reject dialog layout whose LinearLayout root holds one text input and three text views.
 * These carry the same IDs as the spinner dialog's fields, minus its two spinners. Each inflate
 * overload ends in bind, which checks the four children in order. The binding is built only when
 * all four are present; otherwise bind throws with the first missing ID.
 */
package com.welvitix.contractapproval.databinding;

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

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file reject_input_dialog.xml.
 */
public final class RejectInputDialogBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * This field is final and non-null.
   */
  private final LinearLayout rootView;

  /**
   * The view with ID et_inputdialog_message.
   */
  public final EditText etInputdialogMessage;

  /**
   * The view with ID tv_inputdialog_agree.
   */
  public final TextView tvInputdialogAgree;

  /**
   * The view with ID tv_inputdialog_cancel.
   */
  public final TextView tvInputdialogCancel;

  /**
   * The view with ID tv_inputdialog_title.
   */
  public final TextView tvInputdialogTitle;

  /**
   * Reached only through bind, after each of the four views was found.
   */
  private RejectInputDialogBinding(@NonNull LinearLayout rootView,
      @Nullable EditText etInputdialogMessage, @Nullable TextView tvInputdialogAgree,
      @Nullable TextView tvInputdialogCancel, @Nullable TextView tvInputdialogTitle) {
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

  @NonNull
  public static RejectInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned is the dialog's own root, not parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.reject_input_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The add precedes bind, so a failing bind leaves the view
      // already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectInputDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Example: if et_inputdialog_message exists but tv_inputdialog_agree does not, the break
    // leaves id at R.id.tv_inputdialog_agree, and the cancel and title views are never looked up.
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

      // The cast throws ClassCastException unless the bound root is a LinearLayout.
      return new RejectInputDialogBinding((LinearLayout) rootView, etInputdialogMessage,
          tvInputdialogAgree, tvInputdialogCancel, tvInputdialogTitle);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
