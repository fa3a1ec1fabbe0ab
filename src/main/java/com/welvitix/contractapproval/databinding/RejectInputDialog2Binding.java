/*
 * Wraps the inflated reject dialog layout, whose LinearLayout root holds one text input, two
 * spinners and three text views, each exposed as a field. inflate builds the view tree and hands
 * it to bind. bind resolves all six children by ID before the private constructor stores them. The
 * first child not found stops binding with an exception naming that ID.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file reject_input_dialog2.xml.
 */
public final class RejectInputDialog2Binding implements ViewBinding {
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
   * The view with ID reject_after.
   */
  public final Spinner rejectAfter;

  /**
   * The view with ID reject_list.
   */
  public final Spinner rejectList;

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

  private RejectInputDialog2Binding(@NonNull LinearLayout rootView,
      @Nullable EditText etInputdialogMessage, @Nullable Spinner rejectAfter,
      @Nullable Spinner rejectList, @Nullable TextView tvInputdialogAgree,
      @Nullable TextView tvInputdialogCancel, @Nullable TextView tvInputdialogTitle) {
    this.rootView = rootView;
    this.etInputdialogMessage = etInputdialogMessage;
    this.rejectAfter = rejectAfter;
    this.rejectList = rejectList;
    this.tvInputdialogAgree = tvInputdialogAgree;
    this.tvInputdialogCancel = tvInputdialogCancel;
    this.tvInputdialogTitle = tvInputdialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static RejectInputDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectInputDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the dialog's own root,
    // which bind requires. Attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.reject_input_dialog2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. Because this runs before bind, a layout missing a child is
      // added to parent before bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectInputDialog2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out here with id still naming that child. Example: if only
    // reject_list is missing, the first two lookups succeed and id ends as R.id.reject_list.
    missingId: {
      id = R.id.et_inputdialog_message;
      EditText etInputdialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (etInputdialogMessage == null) {
        break missingId;
      }

      id = R.id.reject_after;
      Spinner rejectAfter = ViewBindings.findChildViewById(rootView, id);
      if (rejectAfter == null) {
        break missingId;
      }

      id = R.id.reject_list;
      Spinner rejectList = ViewBindings.findChildViewById(rootView, id);
      if (rejectList == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new RejectInputDialog2Binding((LinearLayout) rootView, etInputdialogMessage,
          rejectAfter, rejectList, tvInputdialogAgree, tvInputdialogCancel, tvInputdialogTitle);
    }
    // Converts the numeric ID to its resource name, so the message identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
