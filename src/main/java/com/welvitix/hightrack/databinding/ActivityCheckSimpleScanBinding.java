/*
 * View binding for the quick spot-check scan screen layout. inflate turns the layout resource into
 * a view tree and passes its root to bind, which looks up the nine required child views by id and
 * stores them in public final fields for the activity to use. The root must be a LinearLayout.
 * Binding stops at the first id that cannot be found and throws a NullPointerException naming that
 * resource, so every listed view has to exist in the layout.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.hightrack.R;

/**
 * 快速点检扫描
 */
public final class ActivityCheckSimpleScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icInput;

  @NonNull
  public final AppCompatImageView icLight;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AppCompatTextView tvInput;

  @NonNull
  public final AppCompatTextView tvLight;

  @NonNull
  public final TextView tvScanTips;

  private ActivityCheckSimpleScanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icInput, @NonNull AppCompatImageView icLight,
      @NonNull FrameLayout rim, @NonNull RelativeLayout scanLayout,
      @NonNull ScanFinderView scanView, @NonNull TextView tvBack, @NonNull AppCompatTextView tvInput,
      @NonNull AppCompatTextView tvLight, @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.icInput = icInput;
    this.icLight = icLight;
    this.rim = rim;
    this.scanLayout = scanLayout;
    this.scanView = scanView;
    this.tvBack = tvBack;
    this.tvInput = tvInput;
    this.tvLight = tvLight;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckSimpleScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and the caller must
    // add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckSimpleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so bind receives
    // the layout's own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_check_simple_scan, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckSimpleScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.ic_input;
      AppCompatImageView icInput = ViewBindings.findChildViewById(rootView, id);
      if (icInput == null) {
        break missingId;
      }

      id = R.id.ic_light;
      AppCompatImageView icLight = ViewBindings.findChildViewById(rootView, id);
      if (icLight == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      RelativeLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.scanView;
      ScanFinderView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_light;
      AppCompatTextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCheckSimpleScanBinding((LinearLayout) rootView, icInput, icLight, rim,
          scanLayout, scanView, tvBack, tvInput, tvLight, tvScanTips);
    }
    // Reached only by a break, so id still holds the id of the lookup that failed; for example, it
    // is R.id.rim if the two image views were found but the frame was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
