/*
 * View binding for divider_check_no_bg, whose root is a single Space with no children; inflate and
 * bind only capture that root.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.hightrack.R;

public final class DividerCheckNoBgBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private DividerCheckNoBgBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerCheckNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerCheckNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the Space itself; it is added to parent afterwards only if
    // asked.
    View root = inflater.inflate(R.layout.divider_check_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerCheckNoBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Rejects a null view up front, before the cast below.
      throw new NullPointerException("rootView");
    }

    // The cast requires the root view to be a Space; any other view type throws
    // ClassCastException.
    return new DividerCheckNoBgBinding((Space) rootView);
  }
}
