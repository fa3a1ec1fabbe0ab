package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file item_select_type.xml.
 */
public final class ItemSelectTypeBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * This field is final and non-null.
   */
  private final LinearLayout rootView;

  /**
   * The view with ID iv_select.
   */
  public final ImageView ivSelect;

  /**
   * The view with ID ll_type.
   */
  public final LinearLayout llType;

  /**
   * The view with ID tv_type.
   */
  public final TextView tvType;

  /**
   * The constructor is private; bind() is its only caller and passes all three children non-null.
   */
  private ItemSelectTypeBinding(@NonNull LinearLayout rootView, @Nullable ImageView ivSelect,
      @Nullable LinearLayout llType, @Nullable TextView tvType) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llType = llType;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the view is added to parent below only when requested, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The lookup searches only the root's descendants, so ll_type must be a separate
      // LinearLayout inside the root, and the root itself cannot fill this field.
      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all lookups and then fails on this cast with
      // ClassCastException.
      return new ItemSelectTypeBinding((LinearLayout) rootView, ivSelect, llType, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
