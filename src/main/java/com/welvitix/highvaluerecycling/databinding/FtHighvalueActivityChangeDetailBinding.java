/*
 * Wraps the ft_highvalue_activity_change_detail layout, a HorizontalScrollView root holding a
 * RecyclerView, in a typed holder. Callers create it through inflate, which inflates the layout
 * and passes the root to bind, or they call bind directly on a view they already have. bind finds
 * the RecyclerView once, and the instance then hands out the same views with no further lookup.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

public final class FtHighvalueActivityChangeDetailBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FtHighvalueActivityChangeDetailBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FtHighvalueActivityChangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueActivityChangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters; attaching
    // is done separately below, and the root is added at most once.
    View root = inflater.inflate(R.layout.ft_highvalue_activity_change_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueActivityChangeDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a
      // HorizontalScrollView.
      return new FtHighvalueActivityChangeDetailBinding((HorizontalScrollView) rootView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
