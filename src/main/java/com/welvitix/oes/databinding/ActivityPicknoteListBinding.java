/*
 * Binds the activity_picknote_list layout, a FrameLayout root, to an ImageView, a RecyclerView and
 * a SwipeRefreshLayout. The inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and hand it to bind. bind looks up the three children in a fixed order
 * and throws a NullPointerException naming the first absent id.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class ActivityPicknoteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCloudScan;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPicknoteListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCloudScan,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.ivCloudScan = ivCloudScan;
    this.recyclerview = recyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicknoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicknoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as this layout's root, which bind needs; the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_picknote_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityPicknoteListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // If both iv_cloud_scan and swipeRefreshLayout are absent, only iv_cloud_scan is reported,
      // because it is checked first.
      id = R.id.iv_cloud_scan;
      ImageView ivCloudScan = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudScan == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityPicknoteListBinding((FrameLayout) rootView, ivCloudScan, recyclerview,
          swipeRefreshLayout);
    }
    // id is the last one assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
