/*
 * Inflates ft_my_fragment_my and binds eight child views under a LinearLayout root: a card view,
 * three text views, a portrait image view and three row containers. bind checks the views in field
 * order and throws a NullPointerException naming the first id it can't find. A returned binding
 * therefore always has every field set.
 */
package com.welvitix.ft_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_my.R;

public final class FtMyFragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is assigned once in the constructor. Field names are the layout ids in camel case;
   * for example, dept_name becomes deptName and user_name becomes userName.
   */
  @NonNull
  public final CardView cvSettingAttrs;

  @NonNull
  public final TextView deptName;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final LinearLayout llAppSetting;

  @NonNull
  public final LinearLayout llDoctorCare;

  @NonNull
  public final LinearLayout llHospitalSetOfBook;

  @NonNull
  public final TextView tvFlagNewVersion;

  @NonNull
  public final TextView userName;

  /**
   * Called only from bind, after every view has been found.
   */
  private FtMyFragmentMyBinding(@NonNull LinearLayout rootView, @NonNull CardView cvSettingAttrs,
      @NonNull TextView deptName, @NonNull ImageView ivPortrait, @NonNull LinearLayout llAppSetting,
      @NonNull LinearLayout llDoctorCare, @NonNull LinearLayout llHospitalSetOfBook,
      @NonNull TextView tvFlagNewVersion, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cvSettingAttrs = cvSettingAttrs;
    this.deptName = deptName;
    this.ivPortrait = ivPortrait;
    this.llAppSetting = llAppSetting;
    this.llDoctorCare = llDoctorCare;
    this.llHospitalSetOfBook = llHospitalSetOfBook;
    this.tvFlagNewVersion = tvFlagNewVersion;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtMyFragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtMyFragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.ft_my_fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtMyFragmentMyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, it names the missing view.
    int id;
    // Order decides the error: a layout lacking both dept_name and user_name reports dept_name,
    // because it is looked up first.
    missingId: {
      id = R.id.cv_setting_attrs;
      CardView cvSettingAttrs = ViewBindings.findChildViewById(rootView, id);
      if (cvSettingAttrs == null) {
        break missingId;
      }

      id = R.id.dept_name;
      TextView deptName = ViewBindings.findChildViewById(rootView, id);
      if (deptName == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.ll_app_setting;
      LinearLayout llAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAppSetting == null) {
        break missingId;
      }

      id = R.id.ll_doctor_care;
      LinearLayout llDoctorCare = ViewBindings.findChildViewById(rootView, id);
      if (llDoctorCare == null) {
        break missingId;
      }

      id = R.id.ll_hospital_set_of_book;
      LinearLayout llHospitalSetOfBook = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalSetOfBook == null) {
        break missingId;
      }

      id = R.id.tv_flag_new_version;
      TextView tvFlagNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagNewVersion == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new FtMyFragmentMyBinding((LinearLayout) rootView, cvSettingAttrs, deptName,
          ivPortrait, llAppSetting, llDoctorCare, llHospitalSetOfBook, tvFlagNewVersion, userName);
    }
    // For example, a missing iv_portrait gives a message ending in id/iv_portrait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
