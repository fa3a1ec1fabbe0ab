/*
 * Wraps the inflated ft_login_activity_login3 layout, whose root must be a LinearLayout. Only that
 * root is exposed, because no child view is bound.
 */
package com.welvitix.ft_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.ft_login.R;

public final class FtLoginActivityLogin3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FtLoginActivityLogin3Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtLoginActivityLogin3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtLoginActivityLogin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for it without attaching
    // the view. The view is added by hand only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.ft_login_activity_login3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtLoginActivityLogin3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new FtLoginActivityLogin3Binding((LinearLayout) rootView);
  }
}
