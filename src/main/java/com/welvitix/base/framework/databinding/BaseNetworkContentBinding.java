/*
 * Wraps one inflated layout whose LinearLayout root holds a Toolbar and a ViewStub, exposing them
 * and the root as final fields. bind checks both ids in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class BaseNetworkContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the stub itself; once the stub is inflated it removes itself from the hierarchy, and
   * this field still points at the detached stub, not the inflated content.
   */
  @NonNull
  public final ViewStub vsContent;

  private BaseNetworkContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull Toolbar toolbar, @NonNull ViewStub vsContent) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.vsContent = vsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNetworkContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNetworkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_network_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNetworkContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casts before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // first.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      // The found view is cast to androidx.appcompat.widget.Toolbar on assignment, so a view of
      // another Toolbar class with this id throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vs_content;
      ViewStub vsContent = ViewBindings.findChildViewById(rootView, id);
      if (vsContent == null) {
        break missingId;
      }

      return new BaseNetworkContentBinding((LinearLayout) rootView, llRoot, toolbar, vsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
