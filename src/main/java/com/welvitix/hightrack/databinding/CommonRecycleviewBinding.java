/*
 * View binding for the common_recycleview layout, whose root must be a LinearLayout containing a
 * RecyclerView with id common_recycleview. inflate always inflates without attaching, adds the
 * root to parent only when asked, and then binds it. bind throws a NullPointerException naming the
 * id if the list is missing.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class CommonRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonRecycleview;

  private CommonRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonRecycleview) {
    this.rootView = rootView;
    this.commonRecycleview = commonRecycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_recycleview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRecycleviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_recycleview;
      // findChildViewById searches only below rootView, so a root that is itself the RecyclerView
      // would not be found.
      RecyclerView commonRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (commonRecycleview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new CommonRecycleviewBinding((LinearLayout) rootView, commonRecycleview);
    }
    // id still holds the one whose lookup failed, so the message names common_recycleview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
