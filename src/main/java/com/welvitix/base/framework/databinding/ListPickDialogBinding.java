/*
 * Binds the list_pick_dialog layout to typed fields. inflate builds the view tree, and bind looks
 * up its five required children and stores them with the root in one immutable object. Each public
 * field is non-null once construction succeeds. A missing ID, or a root that is not a
 * LinearLayout, makes bind throw rather than return a partial binding.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ListPickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivDialogBack;

  @NonNull
  public final ImageView ivSearchContentDelete;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Private, so instances are only created by bind after it has checked each view.
   */
  private ListPickDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dialogList,
      @NonNull EditText etSearchContent, @NonNull ImageView ivDialogBack,
      @NonNull ImageView ivSearchContentDelete, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.etSearchContent = etSearchContent;
    this.ivDialogBack = ivDialogBack;
    this.ivSearchContentDelete = ivSearchContentDelete;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters.
    // Attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_pick_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPickDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // Each lookup sets id before searching, so after a break, id names the view that was not
    // found.
    missingId: {
      id = R.id.dialog_list;
      RecyclerView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_dialog_back;
      ImageView ivDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBack == null) {
        break missingId;
      }

      id = R.id.iv_search_content_delete;
      ImageView ivSearchContentDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchContentDelete == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ListPickDialogBinding((LinearLayout) rootView, dialogList, etSearchContent,
          ivDialogBack, ivSearchContentDelete, searchLayout);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
