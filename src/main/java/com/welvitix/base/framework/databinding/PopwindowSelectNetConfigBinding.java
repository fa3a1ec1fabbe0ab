/*
 * Binds the popwindow_select_net_config layout, whose ScrollView root holds the one required
 * RecyclerView. inflate builds the tree, and bind looks up the list and wraps it with the root in
 * an immutable object.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class PopwindowSelectNetConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView rvNetConfigs;

  private PopwindowSelectNetConfigBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView rvNetConfigs) {
    this.rootView = rootView;
    this.rvNetConfigs = rvNetConfigs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSelectNetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowSelectNetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.popwindow_select_net_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowSelectNetConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // A null lookup breaks to the throw below, where id still names the missing view.
    missingId: {
      id = R.id.rvNetConfigs;
      RecyclerView rvNetConfigs = ViewBindings.findChildViewById(rootView, id);
      if (rvNetConfigs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new PopwindowSelectNetConfigBinding((ScrollView) rootView, rvNetConfigs);
    }
    // Gets the resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
