/*
 * Binds the item_changeable_detail_main layout, a LinearLayout root holding a title TextView and a
 * ScrollListView, to typed final fields. Both inflate overloads end in bind, which returns a
 * binding only when both children are found and otherwise throws naming the missing one.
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
import com.welvitix.libs.view.ScrollListView;

public final class ItemChangeableDetailMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollListView slvDetailMainList;

  @NonNull
  public final TextView tvDetailMainTitle;

  private ItemChangeableDetailMainBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollListView slvDetailMainList, @NonNull TextView tvDetailMainTitle) {
    this.rootView = rootView;
    this.slvDetailMainList = slvDetailMainList;
    this.tvDetailMainTitle = tvDetailMainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeableDetailMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeableDetailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; a null parent supplies none.
    View root = inflater.inflate(R.layout.item_changeable_detail_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeableDetailMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slv_detail_main_list;
      // findChildViewById is generic in its result type, so a view under this ID that is not a
      // ScrollListView fails with ClassCastException at this assignment, not with the missing-view
      // exception.
      ScrollListView slvDetailMainList = ViewBindings.findChildViewById(rootView, id);
      if (slvDetailMainList == null) {
        break missingId;
      }

      id = R.id.tv_detail_main_title;
      TextView tvDetailMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMainTitle == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout for this cast to succeed.
      return new ItemChangeableDetailMainBinding((LinearLayout) rootView, slvDetailMainList,
          tvDetailMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
