/*
 * Holds typed references to the views of the material_fragment_scanner_2 layout, whose root must
 * be a RelativeLayout. Callers can inflate the layout through one of the inflate overloads, or
 * pass a root that is already inflated to bind. Both paths end in bind, which looks up each
 * required child by ID and throws an exception naming the first one it cannot find. Every field is
 * final and set once by the private constructor, so callers read views from the fields and the
 * root from getRoot.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ScanFinderView;
import com.welvitix.highvaluerecycling.R;

/**
 * Instances are created only by bind, after every lookup has succeeded, so each public field below
 * refers to a view found under the same root.
 */
public final class MaterialFragmentScanner2Binding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; bind also stores the same object in the public
   * scanLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView banner;

  @NonNull
  public final TextView ibBack;

  @NonNull
  public final ImageView ivByHandle;

  @NonNull
  public final ImageView ivEnsure;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llFlag;

  @NonNull
  public final RelativeLayout llInfo;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final FrameLayout rim;

  /**
   * Not looked up by ID: bind assigns the root itself here, so scanLayout and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScanFinderView scanView;

  @NonNull
  public final TextView tvBillId;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvEquipNum;

  @NonNull
  public final TextView tvLoad;

  @NonNull
  public final TextView tvMateCode;

  @NonNull
  public final TextView tvMateTime;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final View view;

  @NonNull
  public final View viewMargin;

  /**
   * Private so that only bind can build an instance once it has checked each looked-up view for
   * null; the arguments are stored with no further checks.
   */
  private MaterialFragmentScanner2Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView banner, @NonNull TextView ibBack, @NonNull ImageView ivByHandle,
      @NonNull ImageView ivEnsure, @NonNull ImageView ivMore, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llFlag, @NonNull RelativeLayout llInfo, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llOne, @NonNull LinearLayout llSecond, @NonNull LinearLayout llThird,
      @NonNull LinearLayout llUserInfo, @NonNull FrameLayout rim,
      @NonNull RelativeLayout scanLayout, @NonNull ScanFinderView scanView,
      @NonNull TextView tvBillId, @NonNull TextView tvDept, @NonNull TextView tvDoctorName,
      @NonNull TextView tvEquipNum, @NonNull TextView tvLoad, @NonNull TextView tvMateCode,
      @NonNull TextView tvMateTime, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvScanTip, @NonNull TextView tvSex, @NonNull View view,
      @NonNull View viewMargin) {
    this.rootView = rootView;
    this.banner = banner;
    this.ibBack = ibBack;
    this.ivByHandle = ivByHandle;
    this.ivEnsure = ivEnsure;
    this.ivMore = ivMore;
    this.llCode = llCode;
    this.llFlag = llFlag;
    this.llInfo = llInfo;
    this.llMore = llMore;
    this.llOne = llOne;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.llUserInfo = llUserInfo;
    this.rim = rim;
    this.scanLayout = scanLayout;
    this.scanView = scanView;
    this.tvBillId = tvBillId;
    this.tvDept = tvDept;
    this.tvDoctorName = tvDoctorName;
    this.tvEquipNum = tvEquipNum;
    this.tvLoad = tvLoad;
    this.tvMateCode = tvMateCode;
    this.tvMateTime = tvMateTime;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvScanTip = tvScanTip;
    this.tvSex = tvSex;
    this.view = view;
    this.viewMargin = viewMargin;
  }

  /**
   * Returns RelativeLayout rather than View, narrowing the ViewBinding return type through a
   * covariant override.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialFragmentScanner2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; with a null parent the inflater does not apply the
    // root's layout_* attributes, so whoever adds the root later must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialFragmentScanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below; the parent
    // is still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.material_fragment_scanner_2, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialFragmentScanner2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it still names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, and leaving the block is the only way
    // to reach the throw below; a full pass returns from inside it.
    missingId: {
      id = R.id.banner;
      // Lookups search the views under rootView and run in field order, so when several views are
      // missing, only the first one in this sequence is reported.
      RecyclerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ib_back;
      TextView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_by_handle;
      ImageView ivByHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivByHandle == null) {
        break missingId;
      }

      id = R.id.iv_ensure;
      ImageView ivEnsure = ViewBindings.findChildViewById(rootView, id);
      if (ivEnsure == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_flag;
      LinearLayout llFlag = ViewBindings.findChildViewById(rootView, id);
      if (llFlag == null) {
        break missingId;
      }

      id = R.id.ll_info;
      RelativeLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.ll_third;
      LinearLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      // The cast happens between the rim and scanView lookups, so a root of another type that
      // still contains the earlier views fails here with ClassCastException instead of the
      // missing-view message.
      RelativeLayout scanLayout = (RelativeLayout) rootView;

      id = R.id.scanView;
      ScanFinderView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.tv_bill_id;
      TextView tvBillId = ViewBindings.findChildViewById(rootView, id);
      if (tvBillId == null) {
        break missingId;
      }

      id = R.id.tv_dept;
      TextView tvDept = ViewBindings.findChildViewById(rootView, id);
      if (tvDept == null) {
        break missingId;
      }

      id = R.id.tv_doctor_name;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tv_equip_num;
      TextView tvEquipNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipNum == null) {
        break missingId;
      }

      id = R.id.tv_load;
      TextView tvLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      id = R.id.tv_mate_code;
      TextView tvMateCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMateCode == null) {
        break missingId;
      }

      id = R.id.tv_mate_time;
      TextView tvMateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMateTime == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // All twenty-eight lookups and the root cast have succeeded here; the root is passed twice,
      // once as rootView and once as scanLayout.
      return new MaterialFragmentScanner2Binding((RelativeLayout) rootView, banner, ibBack,
          ivByHandle, ivEnsure, ivMore, llCode, llFlag, llInfo, llMore, llOne, llSecond, llThird,
          llUserInfo, rim, scanLayout, scanView, tvBillId, tvDept, tvDoctorName, tvEquipNum, tvLoad,
          tvMateCode, tvMateTime, tvMore, tvName, tvScanTip, tvSex, view, viewMargin);
    }
    // For example, if tv_dept is absent, id still equals R.id.tv_dept after the break,
    // getResourceName returns a name of the form package:id/tv_dept, and that is appended to the
    // message. The label and this local share a name but live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
