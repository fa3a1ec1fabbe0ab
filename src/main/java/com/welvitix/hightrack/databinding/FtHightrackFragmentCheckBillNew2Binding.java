/*
 * Binds the check-bill fragment layout under a ConstraintLayout root: a search field, a scan icon,
 * a quick-all label, a swipe-enabled list, a pull-to-refresh container and the search row. inflate
 * builds the tree and passes it to bind. bind resolves the six children by ID in a fixed order and
 * either returns the binding or throws, naming the first ID not found.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvitix.hightrack.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Fields are assigned once in the private constructor; instances come only from inflate or bind.
 */
public final class FtHightrackFragmentCheckBillNew2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final TextView quickAll;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout searchLayout;

  private FtHightrackFragmentCheckBillNew2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull AppCompatImageView ivScan, @NonNull TextView quickAll,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivScan = ivScan;
    this.quickAll = quickAll;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtHightrackFragmentCheckBillNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHightrackFragmentCheckBillNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the inflater apply the parent's layout params
    // without attaching. The explicit addView below attaches only when asked.
    View root = inflater.inflate(R.layout.ft_hightrack_fragment_check_bill_new2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHightrackFragmentCheckBillNew2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order et_search, iv_scan, quick_all, recyclerView, refreshLayout,
    // search_layout. Because id always holds the one being tried, a missing view is reported by
    // its own name and later views are not searched.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.quick_all;
      TextView quickAll = ViewBindings.findChildViewById(rootView, id);
      if (quickAll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Under the recyclerView ID this layout must hold a SwipeRecyclerView, not the plain
      // RecyclerView the other bindings expect under the same ID. A view of a different type fails
      // the cast made on assignment.
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout rather than looked up; a root of another type fails
      // here.
      return new FtHightrackFragmentCheckBillNew2Binding((ConstraintLayout) rootView, etSearch,
          ivScan, quickAll, recyclerView, refreshLayout, searchLayout);
    }
    // Reached only through a break; the ID still held in id belongs to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
