/*
 * Binds the item_choosecompcopy_child layout, a LinearLayout root with a single TextView, to a
 * typed final field. inflate builds the tree, and bind finds the TextView or throws.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ItemChoosecompcopyChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChildrenTitle;

  private ItemChoosecompcopyChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChildrenTitle) {
    this.rootView = rootView;
    this.tvChildrenTitle = tvChildrenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosecompcopyChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosecompcopyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_choosecompcopy_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosecompcopyChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here always means tv_children_title is missing, so the
      // message always names it.
      id = R.id.tv_children_title;
      TextView tvChildrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrenTitle == null) {
        break missingId;
      }

      return new ItemChoosecompcopyChildBinding((LinearLayout) rootView, tvChildrenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
