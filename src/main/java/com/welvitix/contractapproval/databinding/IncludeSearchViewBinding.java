/*
 * Wraps the include_search_view layout, whose root is itself the search view, in a binding.
 * Inflating hands the new root to bind, which does no child lookups and only casts that root.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.welvitix.contractapproval.R;

public final class IncludeSearchViewBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  @NonNull
  public final SearchView svSearchView;

  private IncludeSearchViewBinding(@NonNull SearchView rootView,
      @NonNull SearchView svSearchView) {
    this.rootView = rootView;
    this.svSearchView = svSearchView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchViewBinding bind(@NonNull View rootView) {
    // This guard makes a null root fail with a named exception before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and svSearchView are the same object. A root of any other type throws
    // ClassCastException here.
    SearchView svSearchView = (SearchView) rootView;

    return new IncludeSearchViewBinding((SearchView) rootView, svSearchView);
  }
}
