/*
 * Binds the ft_highvalue_dialog_change_person layout, a LinearLayout root with an EditText, a
 * nested LinearLayout and two TextViews, to typed fields. Views are resolved once in bind, which
 * is reached either directly or through inflate. They are then read from the public final fields
 * for as long as the instance is kept.
 */
package com.welvitix.highvaluerecycling.databinding;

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

import com.welvitix.highvaluerecycling.R;

public final class FtHighvalueDialogChangePersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChangeRoom;

  @NonNull
  public final LinearLayout rlTop2;

  @NonNull
  public final TextView tvChangeRecipient;

  @NonNull
  public final TextView tvRecipient;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private FtHighvalueDialogChangePersonBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChangeRoom, @NonNull LinearLayout rlTop2,
      @NonNull TextView tvChangeRecipient, @NonNull TextView tvRecipient) {
    this.rootView = rootView;
    this.etChangeRoom = etChangeRoom;
    this.rlTop2 = rlTop2;
    this.tvChangeRecipient = tvChangeRecipient;
    this.tvRecipient = tvRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtHighvalueDialogChangePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueDialogChangePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout parameters without adding the
    // view, so attaching depends on the attachToParent flag alone.
    View root = inflater.inflate(R.layout.ft_highvalue_dialog_change_person, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueDialogChangePersonBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // Lookups run in the order et_change_room, rl_top2, tv_change_recipient, tv_recipient; when
      // several are missing, the first of these is the one reported.
      id = R.id.et_change_room;
      EditText etChangeRoom = ViewBindings.findChildViewById(rootView, id);
      if (etChangeRoom == null) {
        break missingId;
      }

      id = R.id.rl_top2;
      LinearLayout rlTop2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop2 == null) {
        break missingId;
      }

      id = R.id.tv_change_recipient;
      TextView tvChangeRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRecipient == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      return new FtHighvalueDialogChangePersonBinding((LinearLayout) rootView, etChangeRoom, rlTop2,
          tvChangeRecipient, tvRecipient);
    }
    // id still holds the last ID tried, which is the missing one, because each assignment happens
    // just before its lookup and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
