/*
 * Wraps one inflated fragment_out_edit layout and exposes its twenty-one child views as final
 * fields, each looked up once by id. Both inflate methods end in bind, which is also the entry
 * point for a root inflated elsewhere, and bind is the only caller of the private constructor.
 * Lookups run in a fixed order and stop at the first absent view, whose resource name goes into a
 * NullPointerException, so a returned binding never holds a null field. The root must be a
 * RelativeLayout because bind casts it before constructing the binding.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * All fields are final and set once, so a binding keeps referring to the same view objects; a
 * fresh inflation needs a fresh binding.
 */
public final class FragmentOutEditBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that type; every other field was
   * found beneath this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOf;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout ivTop;

  @NonNull
  public final ImageView ivWh;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final DrawableCenterTextView lvApprove;

  @NonNull
  public final DrawableCenterTextView lvBluetooth;

  @NonNull
  public final LinearLayout lvBottom;

  @NonNull
  public final DrawableCenterTextView lvCamera;

  @NonNull
  public final DrawableCenterTextView lvReflect;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout rvOffice;

  @NonNull
  public final RelativeLayout rvTime;

  @NonNull
  public final RelativeLayout rvWarehose;

  @NonNull
  public final TextView tvOf;

  @NonNull
  public final TextView tvOfTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvWh;

  @NonNull
  public final TextView tvWhTitle;

  @NonNull
  public final View viewBottom;

  /**
   * Reached only after every lookup in bind returned a view, so no argument is null; it stores
   * them and does nothing more.
   */
  private FragmentOutEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOf,
      @NonNull ImageView ivTime, @NonNull LinearLayout ivTop, @NonNull ImageView ivWh,
      @NonNull LinearLayout llScan, @NonNull DrawableCenterTextView lvApprove,
      @NonNull DrawableCenterTextView lvBluetooth, @NonNull LinearLayout lvBottom,
      @NonNull DrawableCenterTextView lvCamera, @NonNull DrawableCenterTextView lvReflect,
      @NonNull RecyclerView rv, @NonNull RelativeLayout rvOffice, @NonNull RelativeLayout rvTime,
      @NonNull RelativeLayout rvWarehose, @NonNull TextView tvOf, @NonNull TextView tvOfTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull TextView tvWh,
      @NonNull TextView tvWhTitle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.ivOf = ivOf;
    this.ivTime = ivTime;
    this.ivTop = ivTop;
    this.ivWh = ivWh;
    this.llScan = llScan;
    this.lvApprove = lvApprove;
    this.lvBluetooth = lvBluetooth;
    this.lvBottom = lvBottom;
    this.lvCamera = lvCamera;
    this.lvReflect = lvReflect;
    this.rv = rv;
    this.rvOffice = rvOffice;
    this.rvTime = rvTime;
    this.rvWarehose = rvWarehose;
    this.tvOf = tvOf;
    this.tvOfTitle = tvOfTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvWh = tvWh;
    this.tvWhTitle = tvWhTitle;
    this.viewBottom = viewBottom;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes on the root element get no container to build layout
   * params from until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentOutEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so LayoutInflater returns this layout's own root instead of
    // the parent, while a non-null parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.fragment_out_edit, parent, false);
    // Attaching is done by hand instead, which means attachToParent true needs a non-null parent;
    // with null, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is assigned before each search rather than after, which is what lets the code after
    // the block report the right view; for example, with iv_of and iv_time present but iv_top
    // absent, id holds R.id.iv_top at the break and the later lookups never run.
    missingId: {
      id = R.id.iv_of;
      ImageView ivOf = ViewBindings.findChildViewById(rootView, id);
      if (ivOf == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_top;
      LinearLayout ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_wh;
      ImageView ivWh = ViewBindings.findChildViewById(rootView, id);
      if (ivWh == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.lv_approve;
      DrawableCenterTextView lvApprove = ViewBindings.findChildViewById(rootView, id);
      if (lvApprove == null) {
        break missingId;
      }

      id = R.id.lv_bluetooth;
      DrawableCenterTextView lvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (lvBluetooth == null) {
        break missingId;
      }

      id = R.id.lv_bottom;
      LinearLayout lvBottom = ViewBindings.findChildViewById(rootView, id);
      if (lvBottom == null) {
        break missingId;
      }

      id = R.id.lv_camera;
      DrawableCenterTextView lvCamera = ViewBindings.findChildViewById(rootView, id);
      if (lvCamera == null) {
        break missingId;
      }

      id = R.id.lv_reflect;
      DrawableCenterTextView lvReflect = ViewBindings.findChildViewById(rootView, id);
      if (lvReflect == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_office;
      RelativeLayout rvOffice = ViewBindings.findChildViewById(rootView, id);
      if (rvOffice == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RelativeLayout rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.rv_warehose;
      RelativeLayout rvWarehose = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehose == null) {
        break missingId;
      }

      id = R.id.tv_of;
      TextView tvOf = ViewBindings.findChildViewById(rootView, id);
      if (tvOf == null) {
        break missingId;
      }

      id = R.id.tv_of_title;
      TextView tvOfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_wh;
      TextView tvWh = ViewBindings.findChildViewById(rootView, id);
      if (tvWh == null) {
        break missingId;
      }

      id = R.id.tv_wh_title;
      TextView tvWhTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found; a root of another type fails this cast
      // with ClassCastException rather than a missing-view error.
      return new FragmentOutEditBinding((RelativeLayout) rootView, ivOf, ivTime, ivTop, ivWh,
          llScan, lvApprove, lvBluetooth, lvBottom, lvCamera, lvReflect, rv, rvOffice, rvTime,
          rvWarehose, tvOf, tvOfTitle, tvTime, tvTimeTitle, tvWh, tvWhTitle, viewBottom);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout and binding that are out of step break at bind time instead of
    // at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
