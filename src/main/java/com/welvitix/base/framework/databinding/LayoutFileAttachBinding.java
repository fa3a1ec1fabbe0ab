/*
 * Binds layout_file_attach, a LinearLayout root that is also exposed as layoutViewFileAttach and
 * holds one required RecyclerView, rv_view_file_attach. Both inflate overloads lead to bind. bind
 * uses the root for the container field, searches for the list, and throws a NullPointerException
 * naming the id if the list is absent.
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

public final class LayoutFileAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutViewFileAttach;

  @NonNull
  public final RecyclerView rvViewFileAttach;

  /**
   * Private; bind passes the same root view as both rootView and layoutViewFileAttach.
   */
  private LayoutFileAttachBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutViewFileAttach, @NonNull RecyclerView rvViewFileAttach) {
    this.rootView = rootView;
    this.layoutViewFileAttach = layoutViewFileAttach;
    this.rvViewFileAttach = rvViewFileAttach;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. The following addView attaches the view on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_file_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileAttachBinding bind(@NonNull View rootView) {
    // The container field is the root itself, so no lookup is done for it. A root that is not a
    // LinearLayout throws ClassCastException.
    LinearLayout layoutViewFileAttach = (LinearLayout) rootView;

    // With a single required child, the check and error path are inline rather than in a labeled
    // block.
    int id = R.id.rv_view_file_attach;
    RecyclerView rvViewFileAttach = ViewBindings.findChildViewById(rootView, id);
    if (rvViewFileAttach == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and layoutViewFileAttach end up referring to the same object.
    return new LayoutFileAttachBinding((LinearLayout) rootView, layoutViewFileAttach,
        rvViewFileAttach);
  }
}
