/*
 * Binds the item_detail_list2 layout, whose root is a CardView, to eleven typed children: layouts
 * for the title, text and count areas, a ScrollListView, two TextNumberViews, state views and
 * address and name text. Callers either inflate the layout or pass an inflated root to bind. Both
 * paths end in bind, which resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first absent id. On success every public field is final and
 * non-null, and getRoot returns the CardView itself.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.libs.view.ScrollListView;
import com.welvitix.oes.R;
import com.welvitix.oes.view.TextNumberView;

/**
 * Instances are created only by bind, because the constructor is private.
 */
public final class ItemDetailList2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so whatever view class holds the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ScrollListView scrollListView;

  /**
   * tnRemind and tnTotal share the TextNumberView type but are found under separate ids, so either
   * one can be the id reported missing.
   */
  @NonNull
  public final TextNumberView tnRemind;

  @NonNull
  public final TextNumberView tnTotal;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  private ItemDetailList2Binding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivState, @NonNull LinearLayout llCount, @NonNull LinearLayout llText,
      @NonNull LinearLayout llTitle, @NonNull ScrollListView scrollListView,
      @NonNull TextNumberView tnRemind, @NonNull TextNumberView tnTotal, @NonNull TextView tvAddr,
      @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivState = ivState;
    this.llCount = llCount;
    this.llText = llText;
    this.llTitle = llTitle;
    this.scrollListView = scrollListView;
    this.tnRemind = tnRemind;
    this.tnTotal = tnTotal;
    this.tvAddr = tvAddr;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's CardView rather than the parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_detail_list2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException at the final cast if rootView is not a CardView.
   */
  @NonNull
  public static ItemDetailList2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both ll_text and tv_name are missing, ll_text is the id
      // reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.scroll_list_view;
      ScrollListView scrollListView = ViewBindings.findChildViewById(rootView, id);
      if (scrollListView == null) {
        break missingId;
      }

      id = R.id.tn_remind;
      TextNumberView tnRemind = ViewBindings.findChildViewById(rootView, id);
      if (tnRemind == null) {
        break missingId;
      }

      id = R.id.tn_total;
      TextNumberView tnTotal = ViewBindings.findChildViewById(rootView, id);
      if (tnTotal == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ItemDetailList2Binding((CardView) rootView, divider, ivState, llCount, llText,
          llTitle, scrollListView, tnRemind, tnTotal, tvAddr, tvName, tvState);
    }
    // Every break leaves id set to the id that failed, and getResourceName resolves it to its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
