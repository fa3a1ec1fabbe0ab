/*
 * Binds the item_choosecompcopy_group layout, a LinearLayout root with a single TextView, to a
 * typed final field. Inflate and bind share one path: build or accept the tree, find
 * tv_grouper_title, then construct.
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
    // Same as inflating with a null parent and no attaching; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosecompcopyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choosecompcopy_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosecompcopyGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_grouper_title;
      TextView tvGrouperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrouperTitle == null) {
        break missingId;
      }

      // Reached only when tv_grouper_title was found among the root's children; a root that is not
      // a LinearLayout throws ClassCastException at this cast.
      return new ItemChoosecompcopyGroupBinding((LinearLayout) rootView, tvGrouperTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
