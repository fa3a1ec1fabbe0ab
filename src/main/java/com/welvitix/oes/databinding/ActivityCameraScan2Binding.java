/*
 * Binds the views of the activity_camera_scan2 layout, which include a ScanFinderView from the
 * zxing package and a FrameLayout named rim. The root is a RelativeLayout. inflate builds the tree
 * and passes the root to bind, which finds every required child by id and fails with the missing
 * id's resource name if any lookup comes back empty. Screens then use the public fields directly.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.R;

public final class ActivityCameraScan2Binding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores the same view here and in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final PicknoteProgressAndTextLayout progressText;

  @NonNull
  public final FrameLayout rim;

  /**
   * Filled by casting the root view, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView scanGoodsAddr;

  @NonNull
  public final TextView scanGoodsModel;

  @NonNull
  public final TextView scanGoodsName;

  @NonNull
  public final TextView scanRemainNum;

  @NonNull
  public final ScanFinderView scanview;

  @NonNull
  public final TextView tvLightswitch;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrivous;

  @NonNull
  public final TextView tvScanTips;

  private ActivityCameraScan2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSwitch,
      @NonNull PicknoteProgressAndTextLayout progressText, @NonNull FrameLayout rim,
      @NonNull RelativeLayout rootLayout, @NonNull TextView scanGoodsAddr,
      @NonNull TextView scanGoodsModel, @NonNull TextView scanGoodsName,
      @NonNull TextView scanRemainNum, @NonNull ScanFinderView scanview,
      @NonNull TextView tvLightswitch, @NonNull TextView tvNext, @NonNull TextView tvPrivous,
      @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.progressText = progressText;
    this.rim = rim;
    this.rootLayout = rootLayout;
    this.scanGoodsAddr = scanGoodsAddr;
    this.scanGoodsModel = scanGoodsModel;
    this.scanGoodsName = scanGoodsName;
    this.scanRemainNum = scanRemainNum;
    this.scanview = scanview;
    this.tvLightswitch = tvLightswitch;
    this.tvNext = tvNext;
    this.tvPrivous = tvPrivous;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityCameraScan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself; when attachToParent is true the root is added
   * afterwards, and parent must then be non-null.
   */
  @NonNull
  public static ActivityCameraScan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_scan2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a set order and stops at the first one that is not found. The id
   * variable is overwritten before each search, so after a break it identifies the view that
   * failed.
   */
  @NonNull
  public static ActivityCameraScan2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception, giving
    // one error path for all the lookups.
    missingId: {
      id = R.id.btn_switch;
      ImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.progress_text;
      PicknoteProgressAndTextLayout progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scan_goods_addr;
      TextView scanGoodsAddr = ViewBindings.findChildViewById(rootView, id);
      if (scanGoodsAddr == null) {
        break missingId;
      }

      id = R.id.scan_goods_model;
      TextView scanGoodsModel = ViewBindings.findChildViewById(rootView, id);
      if (scanGoodsModel == null) {
        break missingId;
      }

      id = R.id.scan_goods_name;
      TextView scanGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (scanGoodsName == null) {
        break missingId;
      }

      id = R.id.scan_remain_num;
      TextView scanRemainNum = ViewBindings.findChildViewById(rootView, id);
      if (scanRemainNum == null) {
        break missingId;
      }

      // The scanner view is found by id like the plain views; a layout without it stops binding
      // here.
      id = R.id.scanview;
      ScanFinderView scanview = ViewBindings.findChildViewById(rootView, id);
      if (scanview == null) {
        break missingId;
      }

      id = R.id.tv_lightswitch;
      TextView tvLightswitch = ViewBindings.findChildViewById(rootView, id);
      if (tvLightswitch == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_privous;
      TextView tvPrivous = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivous == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      // Only reached when all the lookups succeeded.
      return new ActivityCameraScan2Binding((RelativeLayout) rootView, btnSwitch, progressText, rim,
          rootLayout, scanGoodsAddr, scanGoodsModel, scanGoodsName, scanRemainNum, scanview,
          tvLightswitch, tvNext, tvPrivous, tvScanTips);
    }
    // Looks up the resource name of the id that failed so the message shows it by name rather than
    // as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
