/*
 * Gives typed references to the root ConstraintLayout of the fragment_contract_detail layout and
 * three of its views: a RecyclerView, a SwipeRefreshLayout and a TextView. inflate builds the tree
 * and delegates to bind. bind finds each view by id in a fixed order and throws, naming the id, if
 * any one is missing.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class FragmentContractDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final SwipeRefreshLayout srRefreshLayout;

  @NonNull
  public final TextView tvCountView;

  /**
   * Only bind calls this, after confirming all three views exist.
   */
  private FragmentContractDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecyclerView, @NonNull SwipeRefreshLayout srRefreshLayout,
      @NonNull TextView tvCountView) {
    this.rootView = rootView;
    this.rvRecyclerView = rvRecyclerView;
    this.srRefreshLayout = srRefreshLayout;
    this.tvCountView = tvCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated tree detached, with no parent to resolve layout parameters against.
   */
  @NonNull
  public static FragmentContractDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static FragmentContractDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The parent is used only for layout parameters, and
    // attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.fragment_contract_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout for the cast at the return to succeed.
   */
  @NonNull
  public static FragmentContractDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out of this labelled block to the throw, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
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

      return new FragmentContractDetailBinding((ConstraintLayout) rootView, rvRecyclerView,
          srRefreshLayout, tvCountView);
    }
    // If rv_recyclerView is present but sr_refreshLayout is not, the second check breaks with id
    // equal to R.id.sr_refreshLayout, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
