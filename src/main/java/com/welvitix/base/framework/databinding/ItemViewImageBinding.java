/*
 * Binds item_view_image, a ConstraintLayout root holding one required SquareImageView,
 * iv_attach_image. Both inflate overloads create the tree and hand it to bind, which looks up the
 * image view. bind returns the holder if the view is found; otherwise it throws a
 * NullPointerException naming the missing id.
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

import com.welvitix.base.framework.R;
import com.welvitix.libs.view.SquareImageView;

public final class ItemViewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView ivAttachImage;

  /**
   * Private; only bind builds instances, after the image view has been located.
   */
  private ItemViewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView ivAttachImage) {
    this.rootView = rootView;
    this.ivAttachImage = ivAttachImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attachToRoot stays false. When attachToParent
    // is true, the view is added below and a null parent would throw.
    View root = inflater.inflate(R.layout.item_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_attach_image;
      // The lookup result is assigned straight to SquareImageView, so a view with this id but of
      // another type throws ClassCastException rather than being treated as missing.
      SquareImageView ivAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImage == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemViewImageBinding((ConstraintLayout) rootView, ivAttachImage);
    }
    // Only reached after the break, so id still holds R.id.iv_attach_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
