/*
 * Wraps the root ConstraintLayout of the simple_empty_view layout, which exposes no child fields.
 * inflate builds the tree, and bind stores the root.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvitix.base.framework.R;

public final class SimpleEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SimpleEmptyViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.simple_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleEmptyViewBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so this check is what rejects
    // null instead of storing it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleEmptyViewBinding((ConstraintLayout) rootView);
  }
}
