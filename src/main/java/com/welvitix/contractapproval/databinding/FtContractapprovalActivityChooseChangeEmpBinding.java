/*
 * Gives typed references to the ft_contractapproval_activity_choose_change_emp layout, whose root
 * is a LinearLayout rather than a ConstraintLayout, and to its EditText, RecyclerView and
 * TextView. inflate builds the tree and calls bind. bind looks up etName, rvItems and tvSearch in
 * that order and throws, naming the first id it cannot find.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class FtContractapprovalActivityChooseChangeEmpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind, after all three views are found.
   */
  private FtContractapprovalActivityChooseChangeEmpBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etName, @NonNull RecyclerView rvItems, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etName = etName;
    this.rvItems = rvItems;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns a LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent for layout parameters.
   */
  @NonNull
  public static FtContractapprovalActivityChooseChangeEmpBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static FtContractapprovalActivityChooseChangeEmpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, if any, is the separate step
    // that follows.
    View root = inflater.inflate(R.layout.ft_contractapproval_activity_choose_change_emp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast at the return throws ClassCastException after all
   * lookups have passed.
   */
  @NonNull
  public static FtContractapprovalActivityChooseChangeEmpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new FtContractapprovalActivityChooseChangeEmpBinding((LinearLayout) rootView, etName,
          rvItems, tvSearch);
    }
    // If etName resolves but rvItems does not, the second check breaks with id equal to
    // R.id.rvItems, and tvSearch is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
