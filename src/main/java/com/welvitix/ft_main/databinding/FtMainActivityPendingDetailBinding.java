/*
 * Binds the pending detail screen layout, whose root is a LinearLayout. The binding holds the back
 * button, two filter rows with their arrow icons and labels, and the pending list. inflate builds
 * the view tree and passes it to bind. bind finds each required child by id and fails with the
 * name of the first one it cannot find.
 */
package com.welvitix.ft_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_main.R;

/**
 * Every field is set once in the constructor and is never null after a successful bind.
 */
public final class FtMainActivityPendingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back button image.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilterPopupArrow;

  @NonNull
  public final ImageView ivFilterYearArrow;

  /**
   * The category filter row, whose label is tvFilterCategory and whose arrow is
   * ivFilterPopupArrow.
   */
  @NonNull
  public final LinearLayout llFilter;

  /**
   * The year filter row, paired with tvFilterYear and ivFilterYearArrow.
   */
  @NonNull
  public final LinearLayout llFilterYear;

  /**
   * The list of pending items.
   */
  @NonNull
  public final RecyclerView rvPending;

  @NonNull
  public final TextView tvFilterCategory;

  @NonNull
  public final TextView tvFilterYear;

  private FtMainActivityPendingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFilterPopupArrow,
      @NonNull ImageView ivFilterYearArrow, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llFilterYear, @NonNull RecyclerView rvPending,
      @NonNull TextView tvFilterCategory, @NonNull TextView tvFilterYear) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFilterPopupArrow = ivFilterPopupArrow;
    this.ivFilterYearArrow = ivFilterYearArrow;
    this.llFilter = llFilter;
    this.llFilterYear = llFilterYear;
    this.rvPending = rvPending;
    this.tvFilterCategory = tvFilterCategory;
    this.tvFilterYear = tvFilterYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtMainActivityPendingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtMainActivityPendingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachment off and added afterward. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ft_main_activity_pending_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtMainActivityPendingDetailBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up, so that after a failed lookup the
    // message can name it.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. The constructor
    // runs only if all eight children are found.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filter_popup_arrow;
      ImageView ivFilterPopupArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterPopupArrow == null) {
        break missingId;
      }

      id = R.id.iv_filter_year_arrow;
      ImageView ivFilterYearArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterYearArrow == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter_year;
      LinearLayout llFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (llFilterYear == null) {
        break missingId;
      }

      id = R.id.rv_pending;
      RecyclerView rvPending = ViewBindings.findChildViewById(rootView, id);
      if (rvPending == null) {
        break missingId;
      }

      id = R.id.tv_filter_category;
      TextView tvFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCategory == null) {
        break missingId;
      }

      id = R.id.tv_filter_year;
      TextView tvFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new FtMainActivityPendingDetailBinding((LinearLayout) rootView, ivBack,
          ivFilterPopupArrow, ivFilterYearArrow, llFilter, llFilterYear, rvPending,
          tvFilterCategory, tvFilterYear);
    }
    // getResourceName turns the failing id into its resource name, so the error points at the
    // missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
