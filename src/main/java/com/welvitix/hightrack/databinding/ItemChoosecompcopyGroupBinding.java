/*
 * Holds a typed reference to the one text view of the item_choosecompcopy_group layout, whose root
 * is a LinearLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * finds the child by ID and builds the instance through the private constructor, and it can also
 * be called directly on a view inflated elsewhere.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemChoosecompcopyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrouperTitle;

  private ItemChoosecompcopyGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrouperTitle) {
    this.rootView = rootView;
    this.tvGrouperTitle = tvGrouperTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosecompcopyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosecompcopyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself rather than the
    // parent, and that root is what bind needs. The parent still supplies layout parameters, and
    // when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.item_choosecompcopy_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosecompcopyGroupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_grouper_title;
      TextView tvGrouperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrouperTitle == null) {
        break missingId;
      }

      return new ItemChoosecompcopyGroupBinding((LinearLayout) rootView, tvGrouperTitle);
    }
    // Reached only by break, while id still holds the ID whose lookup failed, so the message ends
    // with that view's package:id/entry name, here the tv_grouper_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
