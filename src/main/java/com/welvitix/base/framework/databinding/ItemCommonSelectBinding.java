/*
 * Binds the item_common_select layout, whose root is itself a TextView, so the binding holds that
 * one view twice: as the root and as tvSelectName. No child lookup is made, so bind cannot fail on
 * a missing ID.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvitix.base.framework.R;

public final class ItemCommonSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSelectName;

  private ItemCommonSelectBinding(@NonNull TextView rootView, @NonNull TextView tvSelectName) {
    this.rootView = rootView;
    this.tvSelectName = tvSelectName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSelectBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvSelectName = (TextView) rootView;

    return new ItemCommonSelectBinding((TextView) rootView, tvSelectName);
  }
}
