/*
 * Binds the item_patient_detail_mate layout to public final fields: a LinearLayout root with ten
 * required descendants, namely two image views, a CardView, a LinearLayout and six text views.
 * Both inflate overloads inflate the layout and defer to bind. bind resolves the ten IDs in the
 * declared field order, arrow first and tv_over_count last, and passes them to the private
 * constructor only when each one is found. A missing child stops the search at once, so the thrown
 * NullPointerException names exactly one ID.
 */
package com.welvitix.hightrack.databinding;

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

import com.welvitix.hightrack.R;

public final class ItemPatientDetailMateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView itemDeleteBtn;

  @NonNull
  public final ImageView ivState;

  /**
   * A nested LinearLayout found by ID, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout llMateName;

  @NonNull
  public final TextView tvAppend;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOverCount;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind, so adding a view
   * means keeping all three in step.
   */
  private ItemPatientDetailMateBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView cardView, @NonNull TextView itemDeleteBtn, @NonNull ImageView ivState,
      @NonNull LinearLayout llMateName, @NonNull TextView tvAppend, @NonNull TextView tvCount,
      @NonNull TextView tvModel, @NonNull TextView tvName, @NonNull TextView tvOverCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cardView = cardView;
    this.itemDeleteBtn = itemDeleteBtn;
    this.ivState = ivState;
    this.llMateName = llMateName;
    this.tvAppend = tvAppend;
    this.tvCount = tvCount;
    this.tvModel = tvModel;
    this.tvName = tvName;
    this.tvOverCount = tvOverCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientDetailMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientDetailMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated LinearLayout rather than the
    // parent, and the cast in bind relies on that. The parent only supplies layout parameters, and
    // it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_patient_detail_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientDetailMateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run in field order, so for a root lacking both arrow and tv_count the
      // exception names arrow, the first one checked.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_delete_btn;
      TextView itemDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      // Typed as LinearLayout, so a view with this ID of another class fails the assignment with
      // ClassCastException instead of raising the missing-view error.
      id = R.id.ll_mate_name;
      LinearLayout llMateName = ViewBindings.findChildViewById(rootView, id);
      if (llMateName == null) {
        break missingId;
      }

      id = R.id.tv_append;
      TextView tvAppend = ViewBindings.findChildViewById(rootView, id);
      if (tvAppend == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_over_count;
      TextView tvOverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverCount == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null, which is what the constructor's
      // @NonNull parameters depend on.
      return new ItemPatientDetailMateBinding((LinearLayout) rootView, arrow, cardView,
          itemDeleteBtn, ivState, llMateName, tvAppend, tvCount, tvModel, tvName, tvOverCount);
    }
    // Runs only after a break, with id holding the last ID assigned, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
