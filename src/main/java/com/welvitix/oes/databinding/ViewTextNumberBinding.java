/*
 * Binds view_text_number, a LinearLayout with two TextViews kept as number and text. inflate
 * builds the layout and routes it through bind. bind requires both children, in that order, and
 * throws on the first one that is missing.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class ViewTextNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView text;

  private ViewTextNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView number,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.number = number;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.view_text_number, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextNumberBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // number is checked first. A layout missing only text fails with id set to R.id.text after
    // number has succeeded.
    missingId: {
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewTextNumberBinding((LinearLayout) rootView, number, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When inflate attached the root first, it remains in parent after this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
