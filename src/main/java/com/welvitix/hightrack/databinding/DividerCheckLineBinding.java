/*
 * View binding for divider_check_line, a layout whose root has no child views to look up, so the
 * binding keeps only the root as a plain View.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.hightrack.R;

public final class DividerCheckLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerCheckLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerCheckLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerCheckLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_check_line, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerCheckLineBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail here with a message, instead of later when the
    // root is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerCheckLineBinding(rootView);
  }
}
