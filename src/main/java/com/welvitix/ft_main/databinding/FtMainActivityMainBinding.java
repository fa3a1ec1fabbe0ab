/*
 * Binds the main activity layout, whose root is a ConstraintLayout and which exposes no child
 * views. inflate creates the view tree, and bind wraps an existing root.
 */
package com.welvitix.ft_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvitix.ft_main.R;

public final class FtMainActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FtMainActivityMainBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtMainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtMainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.ft_main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtMainActivityMainBinding bind(@NonNull View rootView) {
    // This check makes a null root fail with a NullPointerException that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
    return new FtMainActivityMainBinding((ConstraintLayout) rootView);
  }
}
