/*
 * Binds the fragment_select layout. The binding holds its RelativeLayout root, the LinearLayouts
 * llLoading and llParent, the RecyclerView rvList, the TextView tvBack and the EditText
 * tvSearchInput. The inflate overloads create the tree and delegate to bind, which searches the
 * five ids in declaration order. A binding is returned only when all five are found, otherwise
 * bind throws naming the first absent id.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

/**
 * Instances exist only after bind has resolved all five children, so no public field is null.
 */
public final class FragmentSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final EditText tvSearchInput;

  private FragmentSelectBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvList, @NonNull TextView tvBack,
      @NonNull EditText tvSearchInput) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.llParent = llParent;
    this.rvList = rvList;
    this.tvBack = tvBack;
    this.tvSearchInput = tvSearchInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent, so the caller decides where the root goes.
   */
  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; when attachToParent is true, addView on parent does
   * it instead, so parent must be non-null then.
   */
  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_search_input;
      // The lookup result is cast to EditText on assignment, so a view with this id of a different
      // class throws ClassCastException here.
      EditText tvSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInput == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new FragmentSelectBinding((RelativeLayout) rootView, llLoading, llParent, rvList,
          tvBack, tvSearchInput);
    }
    // If llLoading and llParent are found but rvList is missing, id is R.id.rv_list, and tvBack
    // and tvSearchInput are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
