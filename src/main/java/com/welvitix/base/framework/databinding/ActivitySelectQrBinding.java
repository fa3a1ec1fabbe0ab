/*
 * Binds the activity_select_qr layout, a ConstraintLayout root holding an AppCompatImageView and a
 * ContentLoadingProgressBar. inflate builds the tree and bind fetches both children by id. bind
 * returns a binding only if both exist; otherwise it throws a NullPointerException naming the
 * absent one.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

@SuppressWarnings("ALL")
public final class ActivitySelectQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivQrImage;

  @NonNull
  public final ContentLoadingProgressBar pbQrLoading;

  /**
   * Only bind calls this, with both views already found.
   */
  private ActivitySelectQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQrImage,
      @NonNull ContentLoadingProgressBar pbQrLoading) {
    this.rootView = rootView;
    this.ivQrImage = ivQrImage;
    this.pbQrLoading = pbQrLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so bind receives the layout root; a null parent is fine
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_select_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectQrBinding bind(@NonNull View rootView) {
    int id;
    // A break from either null check skips the return and reaches the throw with id set to the
    // view that was missing, iv_qr_image checked first.
    missingId: {
      id = R.id.iv_qr_image;
      AppCompatImageView ivQrImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQrImage == null) {
        break missingId;
      }

      id = R.id.pb_qr_loading;
      ContentLoadingProgressBar pbQrLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbQrLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySelectQrBinding((ConstraintLayout) rootView, ivQrImage, pbQrLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
