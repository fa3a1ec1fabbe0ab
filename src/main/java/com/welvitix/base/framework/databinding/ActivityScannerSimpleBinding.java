/*
 * Exposes the views of the activity_scanner_simple layout, whose RelativeLayout root holds a
 * ScanFinderView, a FrameLayout, four LinearLayout groups and six TextViews. Both inflate
 * overloads build the layout and pass its root to bind. bind checks twelve child ids one after
 * another. It either returns a binding with every field set or throws a NullPointerException
 * naming the first missing id. getRoot returns the root, and so does scanLayout, which bind fills
 * by a cast instead of a lookup.
 */
package com.welvitix.base.framework.databinding;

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
import com.welvitix.base.framework.R;

@SuppressWarnings("ALL")
public final class ActivityScannerSimpleBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, the same object later stored in
   * scanLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llScanerBack;

  @NonNull
  public final LinearLayout llScanerLight;

  @NonNull
  public final FrameLayout rim;

  /**
   * Not an inner view: bind assigns the layout root to it, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView scannerTitle;

  @NonNull
  public final TextView tvChooseIcon;

  @NonNull
  public final TextView tvChooseText;

  @NonNull
  public final TextView tvScanTips;

  @NonNull
  public final TextView tvScanerLightIcon;

  @NonNull
  public final TextView tvScanerLightText;

  /**
   * Every argument comes from bind after its null check, so all thirteen public fields are
   * non-null once constructed.
   */
  private ActivityScannerSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llChoose,
      @NonNull LinearLayout llScanerBack, @NonNull LinearLayout llScanerLight,
      @NonNull FrameLayout rim, @NonNull RelativeLayout scanLayout,
      @NonNull ScanFinderView scanView, @NonNull TextView scannerTitle,
      @NonNull TextView tvChooseIcon, @NonNull TextView tvChooseText, @NonNull TextView tvScanTips,
      @NonNull TextView tvScanerLightIcon, @NonNull TextView tvScanerLightText) {
    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.llChoose = llChoose;
    this.llScanerBack = llScanerBack;
    this.llScanerLight = llScanerLight;
    this.rim = rim;
    this.scanLayout = scanLayout;
    this.scanView = scanView;
    this.scannerTitle = scannerTitle;
    this.tvChooseIcon = tvChooseIcon;
    this.tvChooseText = tvChooseText;
    this.tvScanTips = tvScanTips;
    this.tvScanerLightIcon = tvScanerLightIcon;
    this.tvScanerLightText = tvScanerLightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-generated layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater so the returned view is the layout root
    // rather than parent. Attaching happens below, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_scanner_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerSimpleBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the throw after the block can name the view that failed.
    int id;
    missingId: {
      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.ll_scaner_back;
      LinearLayout llScanerBack = ViewBindings.findChildViewById(rootView, id);
      if (llScanerBack == null) {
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

      // Cast, not looked up, and placed between rim and scanView, so a non-RelativeLayout root
      // throws ClassCastException only after the first five lookups pass.
      RelativeLayout scanLayout = (RelativeLayout) rootView;

      id = R.id.scanView;
      ScanFinderView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.scanner_title;
      TextView scannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (scannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_choose_icon;
      TextView tvChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseIcon == null) {
        break missingId;
      }

      id = R.id.tv_choose_text;
      TextView tvChooseText = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseText == null) {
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

      // Reached only when all twelve lookups returned views.
      return new ActivityScannerSimpleBinding((RelativeLayout) rootView, llBottomLayout, llChoose,
          llScanerBack, llScanerLight, rim, scanLayout, scanView, scannerTitle, tvChooseIcon,
          tvChooseText, tvScanTips, tvScanerLightIcon, tvScanerLightText);
    }
    // Example: a layout without tv_scan_tips passes the first nine lookups and breaks at the
    // tenth, so the message names tv_scan_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
