/*
 * Binds the oes_wbzk_bottom_dialog layout to typed fields. inflate builds the view tree, and bind
 * finds its four required TextViews and stores them with the LinearLayout root in one immutable
 * object. Its fields and lookup IDs match those of the goods-type dialog binding, but it inflates
 * a different layout resource.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class OesWbzkBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBottomsheetCancel;

  @NonNull
  public final TextView tvEquip;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvTitle;

  private OesWbzkBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBottomsheetCancel, @NonNull TextView tvEquip, @NonNull TextView tvGoods,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBottomsheetCancel = tvBottomsheetCancel;
    this.tvEquip = tvEquip;
    this.tvGoods = tvGoods;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OesWbzkBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OesWbzkBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. addView below attaches instead and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.oes_wbzk_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OesWbzkBottomDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // Each failed lookup breaks to the error path with id holding the ID just searched. The block
    // returns only when all four views are found.
    missingId: {
      id = R.id.tv_bottomsheet_cancel;
      TextView tvBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetCancel == null) {
        break missingId;
      }

      id = R.id.tv_equip;
      TextView tvEquip = ViewBindings.findChildViewById(rootView, id);
      if (tvEquip == null) {
        break missingId;
      }

      id = R.id.tv_goods;
      TextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new OesWbzkBottomDialogBinding((LinearLayout) rootView, tvBottomsheetCancel, tvEquip,
          tvGoods, tvTitle);
    }
    // Converts the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
