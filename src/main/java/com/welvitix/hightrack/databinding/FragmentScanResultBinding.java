/*
 * Binds the scan-result layout, a RelativeLayout root holding a completion button, a list, a rim
 * frame, a finder view and a tips label, to typed fields. Callers use inflate, which builds the
 * view tree and passes it to bind. bind looks up each child by ID and either returns a binding
 * holding them all or throws, naming the first ID it could not find.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * Holds references resolved once in bind, so callers reach child views without repeated lookups;
 * every field is final and set only by the private constructor.
 */
public final class FragmentScanResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableCenterTextView btnComplete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView tvScanTips;

  private FragmentScanResultBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableCenterTextView btnComplete, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rim, @NonNull RelativeLayout scanLayout,
      @NonNull ScanFinderView scanView, @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.recyclerView = recyclerView;
    this.rim = rim;
    this.scanLayout = scanLayout;
    this.scanView = scanView;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the inflater apply the parent's layout params
    // without attaching. The view is added by hand only when asked, and parent must then be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so after a break the message below names
    // exactly the view that was missing; the first absent child ends the search.
    missingId: {
      id = R.id.btn_complete;
      DrawableCenterTextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      // No lookup here: scanLayout is the root itself, cast to RelativeLayout, so it and getRoot
      // return the same view.
      RelativeLayout scanLayout = (RelativeLayout) rootView;

      id = R.id.scanView;
      ScanFinderView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      return new FragmentScanResultBinding((RelativeLayout) rootView, btnComplete, recyclerView,
          rim, scanLayout, scanView, tvScanTips);
    }
    // Reached only through a break; it turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
