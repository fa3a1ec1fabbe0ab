/*
 * Binds the camera scan screen's layout to typed fields. Both inflate methods build the view tree
 * from R.layout.activity_camera_scan and pass its root to bind. bind looks up each required child
 * by ID and hands them all to the private constructor. If a required child is absent, bind stops
 * at the first missing one and throws instead of returning a partial binding, so every public
 * field of a returned instance is non-null. Instances hold no other state, and every field is
 * final and set once.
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

/**
 * A view binding with a root view and direct references to each of its updatable subviews.
 * Instances are typically acquired with the {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods.
 */
public final class ActivityCameraScanBinding implements ViewBinding {
  /**
   * The exact view given to bind. getRoot returns it to satisfy the ViewBinding contract.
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
   * Same object as rootView, because bind casts the inflated root for both fields rather than
   * looking this one up.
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

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private ActivityCameraScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSwitch,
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

  @NonNull
  public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no layout parameters derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false; parent is passed only so the root's layout
   * parameters are built for that parent. Attaching is done afterwards with addView, so when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and stores each in id just before its lookup. When a
   * lookup returns null, the break therefore leaves id holding that view's ID.
   */
  @NonNull
  public static ActivityCameraScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The root is cast, not searched for, so it needs no null check. A root that isn't a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view
      // message.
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

      // Reached only when all twelve lookups succeeded. The root is cast again for the private
      // field, so rootView and rootLayout refer to one object.
      return new ActivityCameraScanBinding((RelativeLayout) rootView, btnSwitch, progressText, rim,
          rootLayout, scanGoodsAddr, scanGoodsModel, scanGoodsName, scanRemainNum, scanview,
          tvLightswitch, tvNext, tvPrivous, tvScanTips);
    }
    // Reached only through a break. Example: if btn_switch and progress_text are found but rim is
    // not, id is R.id.rim here. The message then ends with that ID's full resource name, in the
    // form package:id/rim.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing view in lookup order; views later in the sequence
    // are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
