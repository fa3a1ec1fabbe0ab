/*
 * Binds the ft_rfid_fragment_blank layout to an object holding only its FrameLayout root. With no
 * child views to check, bind reduces to a null check and a cast.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.ft_rfid.R;

public final class FtRfidFragmentBlankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FtRfidFragmentBlankBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidFragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidFragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_rfid_fragment_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidFragmentBlankBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the root is not a FrameLayout.
    return new FtRfidFragmentBlankBinding((FrameLayout) rootView);
  }
}
