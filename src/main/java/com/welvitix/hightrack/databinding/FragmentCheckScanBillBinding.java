/*
 * Binds the views of the fragment_check_scan_bill layout to typed fields below its RelativeLayout
 * root, including a ScanFinderView from the zxing client library. inflate builds the layout and
 * passes its root to bind. bind finds eight child views by id in a fixed order and takes the root
 * itself as scanLayout. It constructs the binding only if every lookup succeeded, and otherwise
 * throws a NullPointerException naming the missing id. getRoot and scanLayout therefore return the
 * same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.hightrack.R;

/**
 * Instances never change: all fields are final and assigned once by the private constructor. Only
 * bind reaches that constructor, after all lookups succeeded.
 */
public final class FragmentCheckScanBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llScanerInput;

  @NonNull
  public final LinearLayout llScanerLight;

  @NonNull
  public final FrameLayout rim;

  /**
   * Same object as rootView: bind assigns it from the root by a cast, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView tvScanTips;

  @NonNull
  public final TextView tvScanerLightIcon;

  @NonNull
  public final TextView tvScanerLightText;

  private FragmentCheckScanBillBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llScanerInput,
      @NonNull LinearLayout llScanerLight, @NonNull FrameLayout rim,
      @NonNull RelativeLayout scanLayout, @NonNull ScanFinderView scanView,
      @NonNull TextView tvScanTips, @NonNull TextView tvScanerLightIcon,
      @NonNull TextView tvScanerLightText) {
    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.llScanerInput = llScanerInput;
    this.llScanerLight = llScanerLight;
    this.rim = rim;
    this.scanLayout = scanLayout;
    this.scanView = scanView;
    this.tvScanTips = tvScanTips;
    this.tvScanerLightIcon = tvScanerLightIcon;
    this.tvScanerLightText = tvScanerLightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no container layout params are applied to
   * the root.
   */
  @NonNull
  public static FragmentCheckScanBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater only for layout params and keeps attach set to false, so the
   * inflater returns the layout root for bind rather than the parent. attachToParent then adds the
   * root by hand and requires a non-null parent.
   */
  @NonNull
  public static FragmentCheckScanBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_scan_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckScanBillBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. On a break it identifies the missing view for the
    // error message.
    int id;
    // Any failed lookup breaks out of this block past the constructor. For example, if rim is
    // absent, id stays R.id.rim, and scanView and the text views are never searched.
    missingId: {
      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_scaner_input;
      LinearLayout llScanerInput = ViewBindings.findChildViewById(rootView, id);
      if (llScanerInput == null) {
        break missingId;
      }

      id = R.id.ll_scaner_light;
      LinearLayout llScanerLight = ViewBindings.findChildViewById(rootView, id);
      if (llScanerLight == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants. This cast runs before the scanView lookup, so a root that is not a
      // RelativeLayout fails here with ClassCastException even if later views are also missing.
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

      id = R.id.tv_scaner_light_icon;
      TextView tvScanerLightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvScanerLightIcon == null) {
        break missingId;
      }

      id = R.id.tv_scaner_light_text;
      TextView tvScanerLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvScanerLightText == null) {
        break missingId;
      }

      return new FragmentCheckScanBillBinding((RelativeLayout) rootView, llBottomLayout,
          llScanerInput, llScanerLight, rim, scanLayout, scanView, tvScanTips, tvScanerLightIcon,
          tvScanerLightText);
    }
    // Reached only through a break. It turns the numeric id into its package:type/entry resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
