/*
 * Wraps the widget_app_edit_text layout: a LinearLayout root holding an EditText and three
 * ImageViews (clear, left and password). inflate hands the inflated root to bind, which finds each
 * child by ID and either builds the holder or throws, so a holder never has a null field.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class WidgetAppEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPassword;

  private WidgetAppEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivClear, @NonNull ImageView ivLeft, @NonNull ImageView ivPassword) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.ivLeft = ivLeft;
    this.ivPassword = ivPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent still supplies layout params. addView then attaches on
    // request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.widget_app_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppEditTextBinding bind(@NonNull View rootView) {
    // Lookups run in the order content, clear, left, password. The first null exits the labeled
    // block with id still set to that view, and its resource name goes into the exception text.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      // bind needs the root itself to be a LinearLayout, otherwise the cast throws.
      return new WidgetAppEditTextBinding((LinearLayout) rootView, etContent, ivClear, ivLeft,
          ivPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
