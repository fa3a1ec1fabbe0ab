/*
 * Inflates the activity_dynamic_flow layout and binds three of its views, an ImageView, a
 * RecyclerView and a plain View, under a ConstraintLayout root. inflate builds the view tree and
 * hands it to bind. bind must find all three ids before the private constructor runs, and
 * otherwise throws naming the id it could not find.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ActivityDynamicFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final View toolbarLayoutDynamicFlow;

  private ActivityDynamicFlowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RecyclerView rvRecyclerView, @NonNull View toolbarLayoutDynamicFlow) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rvRecyclerView = rvRecyclerView;
    this.toolbarLayoutDynamicFlow = toolbarLayoutDynamicFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not generated from any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is always the layout root, which bind expects.
    // The optional parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_dynamic_flow, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicFlowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // The toolbar view is stored as a plain View, so a view of any class under this id passes
      // the lookup.
      id = R.id.toolbar_layout_dynamic_flow;
      View toolbarLayoutDynamicFlow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutDynamicFlow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDynamicFlowBinding((ConstraintLayout) rootView, ivIcon, rvRecyclerView,
          toolbarLayoutDynamicFlow);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
