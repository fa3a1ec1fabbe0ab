/*
 * Gives typed access to the single tv_children_title text view in the item_choosecompcopy_child
 * layout, whose root must be a LinearLayout; bind throws with the resource name if that view is
 * absent.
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

public final class ItemChoosecompcopyChildBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot.
   */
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
    // attachToRoot is false so bind receives the LinearLayout root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choosecompcopy_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosecompcopyChildBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.tv_children_title when the error path is reached.
    missingId: {
      id = R.id.tv_children_title;
      TextView tvChildrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrenTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout but does contain the title throws ClassCastException
      // here.
      return new ItemChoosecompcopyChildBinding((LinearLayout) rootView, tvChildrenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when tv_children_title is missing under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
