/*
 * Binds the row layout item_material_ensure_2 to fourteen typed child views: text views, one
 * ImageView, two nested LinearLayouts and one NumView, all under a LinearLayout root. inflate
 * produces the row from the layout resource and passes it to bind. bind resolves every ID in a
 * fixed order and either returns the complete binding or throws for the first ID that fails.
 * Because the row's own layouts llMore and llMoreContent are exposed as fields, callers can reach
 * them directly, for example to change their visibility or contents, without a lookup of their
 * own.
 */
package com.welvitix.highvaluerecycling.databinding;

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

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.view.NumView;

/**
 * The binding holds references only; it stores no selection, count or expanded state of its own.
 */
public final class ItemMaterialEnsure2Binding implements ViewBinding {
  /**
   * The root is also a LinearLayout, but it is a separate view from llMore and llMoreContent,
   * which bind finds among the root's descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivMore;

  /**
   * llMore and llMoreContent are both LinearLayouts, so only their IDs tell them apart.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llMoreContent;

  /**
   * This field is typed as the app's NumView class, so bind fails if the view with this ID is of
   * another type.
   */
  @NonNull
  public final NumView numView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvGuige;

  @NonNull
  public final TextView tvLineCode;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPihao;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvXinghao;

  /**
   * The fourteen child arguments are checked for null in bind before this runs, so the constructor
   * only stores them.
   */
  private ItemMaterialEnsure2Binding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull ImageView ivMore, @NonNull LinearLayout llMore, @NonNull LinearLayout llMoreContent,
      @NonNull NumView numView, @NonNull TextView tvCode, @NonNull TextView tvCompany,
      @NonNull TextView tvGuige, @NonNull TextView tvLineCode, @NonNull TextView tvMore,
      @NonNull TextView tvName, @NonNull TextView tvPihao, @NonNull TextView tvPrice,
      @NonNull TextView tvXinghao) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivMore = ivMore;
    this.llMore = llMore;
    this.llMoreContent = llMoreContent;
    this.numView = numView;
    this.tvCode = tvCode;
    this.tvCompany = tvCompany;
    this.tvGuige = tvGuige;
    this.tvLineCode = tvLineCode;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPihao = tvPihao;
    this.tvPrice = tvPrice;
    this.tvXinghao = tvXinghao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialEnsure2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. When it is false, a parent may still be
   * passed so that the row picks up layout params for that parent's type.
   */
  @NonNull
  public static ItemMaterialEnsure2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root. Attaching here would make inflate return
    // the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_material_ensure_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialEnsure2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // On any break, control skips the return and reaches the resource-name lookup with id set to
    // the ID that failed.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_more;
      // The root itself cannot satisfy this lookup, because only its descendants are searched, so
      // a row root carrying the ll_more ID would still count as missing.
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_more_content;
      LinearLayout llMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (llMoreContent == null) {
        break missingId;
      }

      id = R.id.numView;
      NumView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_guige;
      TextView tvGuige = ViewBindings.findChildViewById(rootView, id);
      if (tvGuige == null) {
        break missingId;
      }

      id = R.id.tv_line_code;
      TextView tvLineCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCode == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pihao;
      TextView tvPihao = ViewBindings.findChildViewById(rootView, id);
      if (tvPihao == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_xinghao;
      TextView tvXinghao = ViewBindings.findChildViewById(rootView, id);
      if (tvXinghao == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws a ClassCastException
      // rather than the missing-view error.
      return new ItemMaterialEnsure2Binding((LinearLayout) rootView, delete, ivMore, llMore,
          llMoreContent, numView, tvCode, tvCompany, tvGuige, tvLineCode, tvMore, tvName, tvPihao,
          tvPrice, tvXinghao);
    }
    // The message carries the full resource name of the first missing ID in lookup order. For
    // instance, a row lacking only tv_more fails after ten successful lookups and names
    // id/tv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
