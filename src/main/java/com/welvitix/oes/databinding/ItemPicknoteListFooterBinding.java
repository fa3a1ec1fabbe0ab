/*
 * Binds item_picknote_list_footer, a LinearLayout root holding one goods name TextView. inflate
 * builds the tree and passes it to bind. bind checks that single child and either wraps the root
 * or throws.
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

public final class ItemPicknoteListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoodsName;

  private ItemPicknoteListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicknoteListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicknoteListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picknote_list_footer, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicknoteListFooterBinding bind(@NonNull View rootView) {
    // With a single lookup there is no label block. The id is read again only on the failure path,
    // to name it in the message.
    TextView tvGoodsName = ViewBindings.findChildViewById(rootView, R.id.tv_goods_name);
    if (tvGoodsName == null) {
      int id = R.id.tv_goods_name;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the footer's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ItemPicknoteListFooterBinding((LinearLayout) rootView, tvGoodsName);
  }
}
