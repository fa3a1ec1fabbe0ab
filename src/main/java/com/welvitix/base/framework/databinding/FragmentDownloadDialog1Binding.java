/*
 * Binds the fragment_download_dialog_1 layout. The binding holds its LinearLayout root, the
 * ImageViews iv1 and ivClose, and the TextViews tvUpdate, tvUpdateDes and tvVersionCode. The
 * inflate overloads create the tree and delegate to bind, which searches the five ids in
 * declaration order. bind returns a binding only when all five are present and otherwise throws
 * naming the first missing one.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

/**
 * Instances come only from bind through the private constructor, so every field refers to a view
 * inside rootView's tree.
 */
public final class FragmentDownloadDialog1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateDes;

  @NonNull
  public final TextView tvVersionCode;

  private FragmentDownloadDialog1Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView ivClose, @NonNull TextView tvUpdate, @NonNull TextView tvUpdateDes,
      @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivClose = ivClose;
    this.tvUpdate = tvUpdate;
    this.tvUpdateDes = tvUpdateDes;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attaching, so the result stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentDownloadDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation instead of by the inflater, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static FragmentDownloadDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_dialog_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadDialog1Binding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each lookup overwrites id before searching, which keeps id pointing at the view that was
    // being sought when a break happens.
    missingId: {
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_des;
      TextView tvUpdateDes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDes == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // The root of fragment_download_dialog_1 must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentDownloadDialog1Binding((LinearLayout) rootView, iv1, ivClose, tvUpdate,
          tvUpdateDes, tvVersionCode);
    }
    // If the first four views exist but tvVersionCode does not, four lookups succeed and the
    // message is built from R.id.tv_version_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
