/*
 * Gives typed references to the fragment_contract_flow layout's root ConstraintLayout, an
 * ImageView and a RecyclerView. inflate creates the tree and passes it to bind. bind looks up
 * iv_icon and then rv_recyclerView, throwing with the name of the first one it cannot find.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class FragmentContractFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvRecyclerView;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private FragmentContractFlowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RecyclerView rvRecyclerView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rvRecyclerView = rvRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static FragmentContractFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentContractFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contract_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to ConstraintLayout only after both lookups succeed, so a missing view is
   * reported before a wrong root type.
   */
  @NonNull
  public static FragmentContractFlowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      return new FragmentContractFlowBinding((ConstraintLayout) rootView, ivIcon, rvRecyclerView);
    }
    // Because iv_icon is checked first, a tree missing both views reports iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
