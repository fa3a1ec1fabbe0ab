/*
 * Binds item_picknote_list_sub, a LinearLayout whose goods address and goods name TextViews are
 * kept as final fields. inflate creates the tree and hands it to bind. bind requires both children
 * and otherwise throws, naming the first absent id.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class ItemPicknoteListSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoodsAddr;

  @NonNull
  public final TextView tvGoodsName;

  private ItemPicknoteListSubBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoodsAddr,
      @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.tvGoodsAddr = tvGoodsAddr;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicknoteListSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicknoteListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; the row is attached below, and only when asked.
    View root = inflater.inflate(R.layout.item_picknote_list_sub, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicknoteListSubBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Address is checked before name, so when both are missing the message names tv_goods_addr.
    missingId: {
      id = R.id.tv_goods_addr;
      TextView tvGoodsAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAddr == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPicknoteListSubBinding((LinearLayout) rootView, tvGoodsAddr, tvGoodsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If inflate attached the row first, it stays in parent after this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
