/*
 * Inflates ft_login_activity_netcofig_list and binds its two children under a LinearLayout root: a
 * SwipeRecyclerView list and an add text view. bind fails with a NullPointerException that names
 * the first missing id.
 */
package com.welvitix.ft_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_login.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FtLoginActivityNetcofigListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id rv_content; the layout must hold a SwipeRecyclerView under this id for the
   * typed lookup in bind to succeed.
   */
  @NonNull
  public final SwipeRecyclerView rvContent;

  @NonNull
  public final TextView tvAdd;

  private FtLoginActivityNetcofigListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView rvContent, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtLoginActivityNetcofigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtLoginActivityNetcofigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached. attachToParent adds it
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.ft_login_activity_netcofig_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtLoginActivityNetcofigListBinding bind(@NonNull View rootView) {
    int id;
    // rv_content is looked up before tv_add, so when both are missing the message names
    // rv_content.
    missingId: {
      id = R.id.rv_content;
      SwipeRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new FtLoginActivityNetcofigListBinding((LinearLayout) rootView, rvContent, tvAdd);
    }
    // The id left from the failed step, for example R.id.tv_add, becomes its resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
