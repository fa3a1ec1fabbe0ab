/*
 * Binds item_pdf_viewer, a ConstraintLayout root that contains one SubsamplingScaleImageView,
 * iv_pdf_image. Both inflate overloads pass the new tree to bind, which requires that child. bind
 * returns the holder only if the child exists; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvitix.base.framework.R;

public final class ItemPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView ivPdfImage;

  /**
   * Private; only bind creates instances, after confirming the image view exists.
   */
  private ItemPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView ivPdfImage) {
    this.rootView = rootView;
    this.ivPdfImage = ivPdfImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching happens below
    // only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pdf_image;
      // The lookup's result is assigned straight to SubsamplingScaleImageView, so a view with this
      // id but of another type throws ClassCastException rather than returning null.
      SubsamplingScaleImageView ivPdfImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type throws ClassCastException at
      // this cast.
      return new ItemPdfViewerBinding((ConstraintLayout) rootView, ivPdfImage);
    }
    // Reached only through the break above; id is still R.id.iv_pdf_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
