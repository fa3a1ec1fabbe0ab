/*
 * Gives typed references to the fragment_unapprove_list layout's root ConstraintLayout and four
 * views: a RecyclerView, a FrameLayout, a SwipeRefreshLayout and a TextView. An instance comes
 * from inflate, which inflates the layout and calls bind, or from bind on an existing tree. bind
 * resolves the ids in field order and throws, naming the first absent id, so a returned binding
 * has no null fields.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class FragmentUnapproveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final SwipeRefreshLayout srRefreshLayout;

  @NonNull
  public final TextView tvCountView;

  /**
   * Private, so instances are built only once bind has found all four views.
   */
  private FragmentUnapproveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecyclerView, @NonNull FrameLayout searchLayout,
      @NonNull SwipeRefreshLayout srRefreshLayout, @NonNull TextView tvCountView) {
    this.rootView = rootView;
    this.rvRecyclerView = rvRecyclerView;
    this.searchLayout = searchLayout;
    this.srRefreshLayout = srRefreshLayout;
    this.tvCountView = tvCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is neither given container layout
   * parameters nor attached.
   */
  @NonNull
  public static FragmentUnapproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true ends in a NullPointerException at addView.
   */
  @NonNull
  public static FragmentUnapproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's LayoutParams, but attachToRoot is false, so attaching happens
    // only through the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_unapprove_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each listed id must resolve to a view of the matching
   * type beneath it.
   */
  @NonNull
  public static FragmentUnapproveListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks here, and the throw after the block reports whatever id was set
    // last.
    missingId: {
      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.sr_refreshLayout;
      SwipeRefreshLayout srRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_view;
      TextView tvCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvCountView == null) {
        break missingId;
      }

      return new FragmentUnapproveListBinding((ConstraintLayout) rootView, rvRecyclerView,
          searchLayout, srRefreshLayout, tvCountView);
    }
    // With rv_recyclerView and searchLayout present but sr_refreshLayout absent, id is still
    // R.id.sr_refreshLayout at this point, so tv_count_view is not checked or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
