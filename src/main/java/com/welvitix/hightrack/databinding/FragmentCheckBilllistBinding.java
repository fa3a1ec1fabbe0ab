/*
 * Binds the fragment_check_billlist layout to five typed references under a RelativeLayout root: a
 * SwipeRefreshLayout, a RecyclerView, a LabelsView, an ImageView and a FloatingActionButton. The
 * inflate overloads feed bind, which builds the binding only when every ID resolves.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.hightrack.R;
import com.welvitix.libs.view.LabelsView;

public final class FragmentCheckBilllistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloudScan;

  /**
   * Typed as LabelsView, so bind needs the labelsView ID to belong to that type or a subclass.
   */
  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * Held as a FloatingActionButton, so the view with ID tv_scan must be of that type or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FloatingActionButton tvScan;

  private FragmentCheckBilllistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloudScan, @NonNull LabelsView labelsView,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rv,
      @NonNull FloatingActionButton tvScan) {
    this.rootView = rootView;
    this.ivCloudScan = ivCloudScan;
    this.labelsView = labelsView;
    this.refresh = refresh;
    this.rv = rv;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBilllistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBilllistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. When attachToParent is
    // true the root is added to parent explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_check_billlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBilllistBinding bind(@NonNull View rootView) {
    int id;
    // Checks run iv_cloud_scan, labelsView, refresh, rv, tv_scan. For example, if refresh is
    // absent, rv and tv_scan are never searched and the error names refresh.
    missingId: {
      id = R.id.iv_cloud_scan;
      ImageView ivCloudScan = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudScan == null) {
        break missingId;
      }

      id = R.id.labelsView;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      FloatingActionButton tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      return new FragmentCheckBilllistBinding((RelativeLayout) rootView, ivCloudScan, labelsView,
          refresh, rv, tvScan);
    }
    // Converts the ID left in id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
