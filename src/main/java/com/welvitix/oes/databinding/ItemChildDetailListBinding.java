/*
 * Binds the item_child_detail_list layout, whose root is a RelativeLayout, to a divider, a
 * TextNumberView and two TextViews. The inflate overloads inflate without attaching, optionally
 * add the root to a parent, then call bind. bind resolves each child by id in a fixed order and
 * throws a NullPointerException naming the first one absent, so a returned binding has every field
 * set.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;
import com.welvitix.oes.view.TextNumberView;

public final class ItemChildDetailListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the divider id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextNumberView tnTotal;

  @NonNull
  public final TextView tvBatch;

  @NonNull
  public final TextView tvDate;

  private ItemChildDetailListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextNumberView tnTotal, @NonNull TextView tvBatch, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.divider = divider;
    this.tnTotal = tnTotal;
    this.tvBatch = tvBatch;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the layout's RelativeLayout comes back as root; with
    // attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_child_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static ItemChildDetailListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Checked after divider, so with both divider and tn_total missing the message names
      // divider.
      id = R.id.tn_total;
      TextNumberView tnTotal = ViewBindings.findChildViewById(rootView, id);
      if (tnTotal == null) {
        break missingId;
      }

      id = R.id.tv_batch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemChildDetailListBinding((RelativeLayout) rootView, divider, tnTotal, tvBatch,
          tvDate);
    }
    // id is the one whose lookup failed; its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
