/*
 * Wraps the toolbar_content_layout root as a LinearLayout with no child references, so bind checks
 * only that the root exists and has that type. inflate creates the tree and passes it to bind.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.oes.R;

public final class ToolbarContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToolbarContentLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContentLayoutBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into an NPE with the message rootView. There are no
    // child ids here that a missing-view message could name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new ToolbarContentLayoutBinding((LinearLayout) rootView);
  }
}
