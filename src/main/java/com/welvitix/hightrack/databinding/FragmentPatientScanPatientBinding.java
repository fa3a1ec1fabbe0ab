/*
 * Binds the fragment_patient_scan_patient layout, a RelativeLayout root holding a FrameLayout, a
 * ZXing ScanFinderView and a TextView. inflate hands the new tree to bind, which looks up these
 * three children by id in order and throws a NullPointerException naming the first missing one.
 * The fourth field, zxinglayout, is not looked up at all: it is the root itself, so it can never
 * be missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.hightrack.R;

public final class FragmentPatientScanPatientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView tvScanTips;

  /**
   * Holds the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout zxinglayout;

  private FragmentPatientScanPatientBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout rim, @NonNull ScanFinderView scanView, @NonNull TextView tvScanTips,
      @NonNull RelativeLayout zxinglayout) {
    this.rootView = rootView;
    this.rim = rim;
    this.scanView = scanView;
    this.tvScanTips = tvScanTips;
    this.zxinglayout = zxinglayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientScanPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientScanPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's own root; the optional parent only supplies layout
    // params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.fragment_patient_scan_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientScanPatientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If rim is found but scanView is not, id is R.id.scanView at the break and tv_scan_tips is
    // skipped.
    missingId: {
      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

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

      // Takes the root itself rather than searching for a child, which is why no id check guards
      // it; the cast requires the root to be a RelativeLayout.
      RelativeLayout zxinglayout = (RelativeLayout) rootView;

      return new FragmentPatientScanPatientBinding((RelativeLayout) rootView, rim, scanView,
          tvScanTips, zxinglayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
