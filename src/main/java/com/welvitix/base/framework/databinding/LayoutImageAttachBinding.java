/*
 * Binds layout_image_attach, a LinearLayout root that is also exposed as layoutViewImageAttach and
 * holds one required RecyclerView, rv_view_image_attach. The inflate overloads create the tree and
 * pass it to bind. bind takes the root as the container, finds the list, and throws a
 * NullPointerException with the resource name if the list is missing.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class LayoutImageAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutViewImageAttach;

  @NonNull
  public final RecyclerView rvViewImageAttach;

  /**
   * Private; bind supplies the same root for both rootView and layoutViewImageAttach.
   */
  private LayoutImageAttachBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutViewImageAttach, @NonNull RecyclerView rvViewImageAttach) {
    this.rootView = rootView;
    this.layoutViewImageAttach = layoutViewImageAttach;
    this.rvViewImageAttach = rvViewImageAttach;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. A true attachToParent then
    // adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageAttachBinding bind(@NonNull View rootView) {
    // No search is done for the container because it is the root view itself. A root that is not a
    // LinearLayout throws ClassCastException.
    LinearLayout layoutViewImageAttach = (LinearLayout) rootView;

    // Only one child is required, so the lookup and its error path are written inline.
    int id = R.id.rv_view_image_attach;
    RecyclerView rvViewImageAttach = ViewBindings.findChildViewById(rootView, id);
    if (rvViewImageAttach == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both the rootView and layoutViewImageAttach arguments are the same LinearLayout instance.
    return new LayoutImageAttachBinding((LinearLayout) rootView, layoutViewImageAttach,
        rvViewImageAttach);
  }
}
