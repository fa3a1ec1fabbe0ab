/*
 * Binds the item_common_selection layout, whose root is a CardView, to a typed field for its one
 * text view. inflate builds the view tree from that layout and delegates to bind. bind resolves
 * the text view by ID and only then calls the private constructor, so every instance has both
 * references set.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemCommonSelectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemCommonText;

  private ItemCommonSelectionBinding(@NonNull CardView rootView,
      @NonNull TextView itemCommonText) {
    this.rootView = rootView;
    this.itemCommonText = itemCommonText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout parameters
    // while leaving attachment to the caller. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_common_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSelectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_common_text;
      TextView itemCommonText = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonText == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView, and a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemCommonSelectionBinding((CardView) rootView, itemCommonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
