/*
 * Binds the ft_rfid_activity_rfid_c72 layout and exposes only its ConstraintLayout root. No child
 * view is looked up, so bind succeeds for any ConstraintLayout passed to it.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvitix.ft_rfid.R;

public final class FtRfidActivityRfidC72Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FtRfidActivityRfidC72Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidActivityRfidC72Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidActivityRfidC72Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_rfid_activity_rfid_c72, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidActivityRfidC72Binding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new FtRfidActivityRfidC72Binding((ConstraintLayout) rootView);
  }
}
