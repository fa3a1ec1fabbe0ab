/*
 * Binds the dialog_scan_invalidate layout, whose root is a FrameLayout, to its icon ImageView and
 * tips TextView. Each inflate path ends in bind, which requires both children and otherwise throws
 * a NullPointerException naming the missing id.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class DialogScanInvalidateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final TextView tvTips;

  private DialogScanInvalidateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogIcon, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.dialogIcon = dialogIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanInvalidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's root is returned; attaching happens afterward only when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scan_invalidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static DialogScanInvalidateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // dialog_icon is checked before tv_tips, so it is the one reported when both are missing.
      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogScanInvalidateBinding((FrameLayout) rootView, dialogIcon, tvTips);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
