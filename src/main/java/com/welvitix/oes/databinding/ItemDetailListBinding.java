/*
 * Holds typed references to the eleven child views of the item_detail_list row, so callers do not
 * repeat id lookups. A caller can inflate, which builds the layout and passes its root to bind. A
 * caller can also call bind directly on a view tree that already exists. bind looks up each child
 * in a fixed order and builds the binding only when every child is found; otherwise it throws,
 * naming the first id that failed. The references are final, so each binding stays tied to the one
 * view tree it was built from.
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

public final class ItemDetailListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already been checked for null there.
   */
  private ItemDetailListBinding(@NonNull CardView rootView, @NonNull View divider,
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
  public static ItemDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root's layout attributes,
    // and the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params that fit the parent type
    // but keeps the view detached. Attaching through the inflater would return parent instead of
    // the row root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_detail_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Every lookup breaks to the same label, so the throw after the block runs only when some view
    // is missing. Example: if tv_addr is absent, the first eight lookups succeed, id holds
    // R.id.tv_addr at the break, and tv_name and tv_state are never checked. Only the first
    // missing id in this order is reported.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches only beneath rootView, so a view whose id sits on the root
      // itself is not found.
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

      // This runs only after all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a CardView, even though every child was found.
      return new ItemDetailListBinding((CardView) rootView, divider, ivState, llCount, llText,
          llTitle, scrollListView, tnRemind, tnTotal, tvAddr, tvName, tvState);
    }
    // The resource name, such as com.welvitix.oes:id/tv_addr, makes the message point at the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind is also the last step of both inflate overloads. When attachToParent was true, the row
    // is already in parent when this throws, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
