/*
 * Holds typed references to the views of the activity_camera_datawedge layout, whose root is a
 * RelativeLayout. inflate creates the view tree and hands its root to bind. bind looks up each
 * required child by id and builds the holder, and a child that is not found stops construction
 * with an exception naming its id. Callers read the public fields instead of searching the tree
 * themselves.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.R;

public final class ActivityCameraDatawedgeBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnScanner;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final PicknoteProgressAndTextLayout progressText;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and rootView refer to one
   * object.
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
  public final TextView scanNeedNum;

  @NonNull
  public final TextView scanPickedNum;

  @NonNull
  public final TextView scanRemainNum;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrivous;

  private ActivityCameraDatawedgeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnScanner, @NonNull ImageView btnSwitch,
      @NonNull PicknoteProgressAndTextLayout progressText, @NonNull RelativeLayout rootLayout,
      @NonNull TextView scanGoodsAddr, @NonNull TextView scanGoodsModel,
      @NonNull TextView scanGoodsName, @NonNull TextView scanNeedNum,
      @NonNull TextView scanPickedNum, @NonNull TextView scanRemainNum, @NonNull TextView textView2,
      @NonNull TextView tvNext, @NonNull TextView tvPrivous) {
    this.rootView = rootView;
    this.btnScanner = btnScanner;
    this.btnSwitch = btnSwitch;
    this.progressText = progressText;
    this.rootLayout = rootLayout;
    this.scanGoodsAddr = scanGoodsAddr;
    this.scanGoodsModel = scanGoodsModel;
    this.scanGoodsName = scanGoodsName;
    this.scanNeedNum = scanNeedNum;
    this.scanPickedNum = scanPickedNum;
    this.scanRemainNum = scanRemainNum;
    this.textView2 = textView2;
    this.tvNext = tvNext;
    this.tvPrivous = tvPrivous;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached view tree with no parent.
   */
  @NonNull
  public static ActivityCameraDatawedgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the root by hand; passing parent still
   * lets the root get layout params suited to it. parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static ActivityCameraDatawedgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_datawedge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order. The first one not found breaks out of the
   * labeled block, and id still holds that child's resource id.
   */
  @NonNull
  public static ActivityCameraDatawedgeBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one shared exit, so the error path below is written
    // once.
    missingId: {
      // Each step sets id before its search, so after a break the message names the view that
      // failed.
      id = R.id.btn_scanner;
      ImageView btnScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnScanner == null) {
        break missingId;
      }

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

      // The root is cast without a check, so binding a view that is not a RelativeLayout throws
      // ClassCastException.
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

      id = R.id.scan_need_num;
      TextView scanNeedNum = ViewBindings.findChildViewById(rootView, id);
      if (scanNeedNum == null) {
        break missingId;
      }

      id = R.id.scan_picked_num;
      TextView scanPickedNum = ViewBindings.findChildViewById(rootView, id);
      if (scanPickedNum == null) {
        break missingId;
      }

      id = R.id.scan_remain_num;
      TextView scanRemainNum = ViewBindings.findChildViewById(rootView, id);
      if (scanRemainNum == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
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

      // Reached only when every lookup has found its view.
      return new ActivityCameraDatawedgeBinding((RelativeLayout) rootView, btnScanner, btnSwitch,
          progressText, rootLayout, scanGoodsAddr, scanGoodsModel, scanGoodsName, scanNeedNum,
          scanPickedNum, scanRemainNum, textView2, tvNext, tvPrivous);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
