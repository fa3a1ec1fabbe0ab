/*
 * Inflates the ft_contractapproval_item_mulit_select layout, or wraps a copy that is already
 * inflated, and exposes its check box, content container, title text and outer LinearLayout as
 * final fields. Both inflate overloads end in bind, which looks up each child by id and throws if
 * one is absent, so a binding that is returned never holds a null view.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

public final class FtContractapprovalItemMulitSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final TextView tvTitle;

  private FtContractapprovalItemMulitSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull LinearLayout llContent, @NonNull LinearLayout llItemRoot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.llContent = llContent;
    this.llItemRoot = llItemRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtContractapprovalItemMulitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtContractapprovalItemMulitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching
    // the root. Attaching happens only through addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ft_contractapproval_item_mulit_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtContractapprovalItemMulitSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still names the view that was not
    // found, so the throw after the block reports that exact id.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The item root is the view passed in, not a child, so it is cast rather than looked up;
      // llItemRoot and getRoot() are then the same object.
      LinearLayout llItemRoot = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FtContractapprovalItemMulitSelectBinding((LinearLayout) rootView, cbCheck,
          llContent, llItemRoot, tvTitle);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
