/*
 * Gives typed references to the root ConstraintLayout and eleven named views of the
 * fragment_approved_list layout. Callers get an instance from inflate, which builds the view tree
 * and passes it to bind, or they call bind directly on a tree that is already inflated. bind looks
 * up each required id in a fixed order and throws as soon as one is missing, so a returned binding
 * always has every field set. The fields are final and hold the views found when bind ran.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;
import com.welvitix.libs.view.DrawableCenterTextView;

public final class FragmentApprovedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final View splitLine1;

  @NonNull
  public final View splitLine2;

  @NonNull
  public final SwipeRefreshLayout srRefreshLayout;

  @NonNull
  public final SearchView svSearchView;

  @NonNull
  public final DrawableCenterTextView tvButtonAgree;

  @NonNull
  public final DrawableCenterTextView tvButtonReject;

  @NonNull
  public final DrawableCenterTextView tvButtonSelectAll;

  @NonNull
  public final TextView tvCountView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentApprovedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView rvRecyclerView,
      @NonNull FrameLayout searchLayout, @NonNull View splitLine1, @NonNull View splitLine2,
      @NonNull SwipeRefreshLayout srRefreshLayout, @NonNull SearchView svSearchView,
      @NonNull DrawableCenterTextView tvButtonAgree, @NonNull DrawableCenterTextView tvButtonReject,
      @NonNull DrawableCenterTextView tvButtonSelectAll, @NonNull TextView tvCountView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.rvRecyclerView = rvRecyclerView;
    this.searchLayout = searchLayout;
    this.splitLine1 = splitLine1;
    this.splitLine2 = splitLine2;
    this.srRefreshLayout = srRefreshLayout;
    this.svSearchView = svSearchView;
    this.tvButtonAgree = tvButtonAgree;
    this.tvButtonReject = tvButtonReject;
    this.tvButtonSelectAll = tvButtonSelectAll;
    this.tvCountView = tvCountView;
  }

  /**
   * Returns the same ConstraintLayout that bind cast the inflated root to, not a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the tree stays detached.
   */
  @NonNull
  public static FragmentApprovedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentApprovedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout root get LayoutParams suited to that container, while
    // attachment is always deferred: false here, then an explicit addView below only if asked.
    View root = inflater.inflate(R.layout.fragment_approved_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the cast on return throws ClassCastException, and each
   * required id must resolve to a view of the declared type somewhere inside it.
   */
  @NonNull
  public static FragmentApprovedListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labelled block: any lookup that comes back null breaks out to the throw below, so only the
    // path where every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.bottom_layout;
      // A null result means no view with this id exists in the tree under rootView.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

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

      id = R.id.split_line_1;
      View splitLine1 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine1 == null) {
        break missingId;
      }

      id = R.id.split_line_2;
      View splitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine2 == null) {
        break missingId;
      }

      id = R.id.sr_refreshLayout;
      SwipeRefreshLayout srRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sv_searchView;
      SearchView svSearchView = ViewBindings.findChildViewById(rootView, id);
      if (svSearchView == null) {
        break missingId;
      }

      id = R.id.tv_button_agree;
      DrawableCenterTextView tvButtonAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonAgree == null) {
        break missingId;
      }

      id = R.id.tv_button_reject;
      DrawableCenterTextView tvButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonReject == null) {
        break missingId;
      }

      id = R.id.tv_button_select_all;
      DrawableCenterTextView tvButtonSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_count_view;
      TextView tvCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvCountView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentApprovedListBinding((ConstraintLayout) rootView, bottomLayout,
          rvRecyclerView, searchLayout, splitLine1, splitLine2, srRefreshLayout, svSearchView,
          tvButtonAgree, tvButtonReject, tvButtonSelectAll, tvCountView);
    }
    // The lookup order decides which id is reported. If bottom_layout and rv_recyclerView are
    // found but searchLayout is absent, the third check breaks with id still equal to
    // R.id.searchLayout, so the message names that entry even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller that does not catch it fails with the missing
    // resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
