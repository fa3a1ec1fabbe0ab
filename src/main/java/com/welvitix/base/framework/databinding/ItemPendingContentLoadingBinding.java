/*
 * Binds item_pending_content_loading, a LinearLayout root that is also exposed as
 * llCommonItemNullRoot and holds one required TextView, tv_text1. Both inflate overloads hand the
 * tree to bind. bind casts the root and then looks up the single child, throwing a
 * NullPointerException with the resource name if the child is absent.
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

public final class ItemPendingContentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCommonItemNullRoot;

  @NonNull
  public final TextView tvText1;

  /**
   * Private; bind passes the root twice, once as rootView and once as llCommonItemNullRoot.
   */
  private ItemPendingContentLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCommonItemNullRoot, @NonNull TextView tvText1) {
    this.rootView = rootView;
    this.llCommonItemNullRoot = llCommonItemNullRoot;
    this.tvText1 = tvText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingContentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingContentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. Attaching is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pending_content_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingContentLoadingBinding bind(@NonNull View rootView) {
    // No lookup is needed here: the root view itself is the llCommonItemNullRoot view, so both
    // fields refer to the same object. A root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout llCommonItemNullRoot = (LinearLayout) rootView;

    // With only one required child, the check and the error path sit inline instead of inside a
    // labeled block.
    int id = R.id.tv_text1;
    TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
    if (tvText1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast again for rootView; it is the same object already held in
    // llCommonItemNullRoot.
    return new ItemPendingContentLoadingBinding((LinearLayout) rootView, llCommonItemNullRoot,
        tvText1);
  }
}
