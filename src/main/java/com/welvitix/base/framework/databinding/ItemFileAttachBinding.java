/*
 * Binds the item_file_attach layout, a LinearLayout root holding an AppCompatImageView and two
 * TextViews, to typed final fields. Inflate and bind share one path: build or accept the tree,
 * resolve iv_file_type, tv_file_download and tv_file_name in that order, then construct.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ItemFileAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under iv_file_type must be an AppCompatImageView or a subclass, or the lookup fails
   * with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivFileType;

  @NonNull
  public final TextView tvFileDownload;

  @NonNull
  public final TextView tvFileName;

  private ItemFileAttachBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivFileType, @NonNull TextView tvFileDownload,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.tvFileDownload = tvFileDownload;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_attach, parent, false);
    // Attaching happens before bind, so if a child is missing the root stays in parent even though
    // an exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileAttachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_file_type;
      AppCompatImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.tv_file_download;
      TextView tvFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDownload == null) {
        break missingId;
      }

      // Last of the three lookups; if only tv_file_name is missing, the first two succeed and the
      // message names tv_file_name.
      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new ItemFileAttachBinding((LinearLayout) rootView, ivFileType, tvFileDownload,
          tvFileName);
    }
    // Reached only via a break from the block above, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
