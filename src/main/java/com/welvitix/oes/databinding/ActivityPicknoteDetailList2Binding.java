/*
 * Binds the picking detail list layout, R.layout.activity_picknote_detail_list2, to typed fields
 * for a checkout view, a top container, a progress layout, a RecyclerView and a note TextView.
 * Either inflate overload builds the tree and calls bind. bind resolves each child by ID and
 * returns an instance only when all five are present; otherwise it throws, naming the first absent
 * ID.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.R;

/**
 * A view binding with a root view and direct references to each of its updatable subviews.
 * Instances are typically acquired with the {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods.
 */
public final class ActivityPicknoteDetailList2Binding implements ViewBinding {
  /**
   * The root, which must be a RelativeLayout; bind casts it without checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableCenterTextView btnCheckout;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final PicknoteProgressAndTextLayout progressBarDetail;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNote;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private ActivityPicknoteDetailList2Binding(@NonNull RelativeLayout rootView,
      @NonNull DrawableCenterTextView btnCheckout, @NonNull LinearLayout llTop,
      @NonNull PicknoteProgressAndTextLayout progressBarDetail,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.llTop = llTop;
    this.progressBarDetail = progressBarDetail;
    this.recyclerview = recyclerview;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicknoteDetailList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; the parent only shapes the root's layout parameters, and
   * addView attaches it afterwards. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityPicknoteDetailList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picknote_detail_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ID is assigned to id before its lookup, so a null result breaks out with id naming the
   * view that was not found.
   */
  @NonNull
  public static ActivityPicknoteDetailList2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_checkout;
      DrawableCenterTextView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.progress_bar_detail;
      PicknoteProgressAndTextLayout progressBarDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDetail == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Every lookup succeeded here, so each field of the new binding is non-null.
      return new ActivityPicknoteDetailList2Binding((RelativeLayout) rootView, btnCheckout, llTop,
          progressBarDetail, recyclerview, tvNote);
    }
    // Example: if btn_checkout and ll_top are found but progress_bar_detail is not, id holds
    // R.id.progress_bar_detail and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
