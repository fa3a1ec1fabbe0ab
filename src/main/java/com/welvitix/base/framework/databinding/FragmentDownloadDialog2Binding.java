/*
 * Binds the fragment_download_dialog_2 layout, whose LinearLayout root holds the TextViews
 * tvClose, tvConfirm and tvUpdateDes. The inflate overloads produce the tree and delegate to bind.
 * bind resolves the three views in order and either returns a complete binding or throws naming
 * the first id it could not find.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class FragmentDownloadDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvUpdateDes;

  private FragmentDownloadDialog2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvConfirm, @NonNull TextView tvUpdateDes) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvUpdateDes = tvUpdateDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no container params apply and
   * nothing is attached.
   */
  @NonNull
  public static FragmentDownloadDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater for layout params only; when attachToParent is true the root is
   * added with addView, so parent must be non-null then.
   */
  @NonNull
  public static FragmentDownloadDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_dialog_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadDialog2Binding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_close;
      // Each found view is cast to TextView on assignment, so an id attached to another view type
      // throws ClassCastException instead of breaking out.
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_update_des;
      TextView tvUpdateDes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDes == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new FragmentDownloadDialog2Binding((LinearLayout) rootView, tvClose, tvConfirm,
          tvUpdateDes);
    }
    // If tvClose is found but tvConfirm is missing, the break leaves id at R.id.tv_confirm, and
    // tv_update_des is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
