/*
 * Binds the item_group_detail_list row, a CardView whose state image and count row are kept as
 * final fields. inflate builds the layout and hands its root to bind, and bind can also wrap an
 * existing view tree. Both paths end either in one constructor call or in an exception that names
 * the missing id.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class ItemGroupDetailListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llCount;

  private ItemGroupDetailListBinding(@NonNull CardView rootView, @NonNull ImageView ivState,
      @NonNull LinearLayout llCount) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.llCount = llCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here. Attaching is done by hand below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_group_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDetailListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Lookups run iv_state, then ll_count. If both are absent, only iv_state is named, because the
    // break stops at the first miss.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemGroupDetailListBinding((CardView) rootView, ivState, llCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If inflate attached the root before this throws, the row stays in parent with no binding
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
