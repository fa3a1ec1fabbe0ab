/*
 * Binds the fragment_patient_detail layout: sixteen descendants of a RelativeLayout root are found
 * by id and held in final fields for direct access. Inflation, with or without a parent, funnels
 * into bind, and bind alone constructs instances through the private constructor. A lookup that
 * returns null ends the search at once and turns into a NullPointerException naming that view's
 * resource, so callers either get a fully populated binding or none.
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
 * Holds no state beyond the views themselves; nothing here sets text, images or adapters.
 */
public final class FragmentPatientDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView doctorDept;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView hosCode;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llDoctor;

  /**
   * The view with id ll_header must be a RelativeLayout, as the assignment in bind casts the
   * generic lookup result to this type and fails with ClassCastException otherwise.
   */
  @NonNull
  public final RelativeLayout llHeader;

  @NonNull
  public final LinearLayout llPatient;

  @NonNull
  public final TextView patientCode;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final TextView patientSex;

  @NonNull
  public final ImageView patientStatusImg;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final DrawableCenterTextView tvBluetooth;

  @NonNull
  public final DrawableCenterTextView tvCamera;

  @NonNull
  public final View viewLine;

  /**
   * Invoked from bind only, once each of the sixteen lookups has succeeded.
   */
  private FragmentPatientDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView datetime, @NonNull TextView doctorDept, @NonNull TextView doctorName,
      @NonNull TextView hosCode, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llDoctor, @NonNull RelativeLayout llHeader,
      @NonNull LinearLayout llPatient, @NonNull TextView patientCode, @NonNull TextView patientName,
      @NonNull TextView patientSex, @NonNull ImageView patientStatusImg,
      @NonNull RecyclerView rvDetails, @NonNull DrawableCenterTextView tvBluetooth,
      @NonNull DrawableCenterTextView tvCamera, @NonNull View viewLine) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.doctorDept = doctorDept;
    this.doctorName = doctorName;
    this.hosCode = hosCode;
    this.llBottomLayout = llBottomLayout;
    this.llDoctor = llDoctor;
    this.llHeader = llHeader;
    this.llPatient = llPatient;
    this.patientCode = patientCode;
    this.patientName = patientName;
    this.patientSex = patientSex;
    this.patientStatusImg = patientStatusImg;
    this.rvDetails = rvDetails;
    this.tvBluetooth = tvBluetooth;
    this.tvCamera = tvCamera;
    this.viewLine = viewLine;
  }

  /**
   * Covariant override, so getRoot yields the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the returned root has no parent until the caller
   * adds it.
   */
  @NonNull
  public static FragmentPatientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent;
    // the parent, if given, only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_patient_detail, parent, false);
    // Adding the view manually keeps the binding as the return value; passing true here with a
    // null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the constructor's argument order; for example, if datetime through ll_patient
    // are all found but patient_code is absent, id holds R.id.patient_code at the break and
    // rv_details and the views after it are never searched.
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.doctor_dept;
      TextView doctorDept = ViewBindings.findChildViewById(rootView, id);
      if (doctorDept == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.hos_code;
      TextView hosCode = ViewBindings.findChildViewById(rootView, id);
      if (hosCode == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_doctor;
      LinearLayout llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = R.id.ll_header;
      RelativeLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_patient;
      LinearLayout llPatient = ViewBindings.findChildViewById(rootView, id);
      if (llPatient == null) {
        break missingId;
      }

      id = R.id.patient_code;
      TextView patientCode = ViewBindings.findChildViewById(rootView, id);
      if (patientCode == null) {
        break missingId;
      }

      id = R.id.patient_name;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.patient_sex;
      TextView patientSex = ViewBindings.findChildViewById(rootView, id);
      if (patientSex == null) {
        break missingId;
      }

      id = R.id.patient_status_img;
      ImageView patientStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (patientStatusImg == null) {
        break missingId;
      }

      id = R.id.rv_details;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth;
      DrawableCenterTextView tvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      DrawableCenterTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Only reached when no break fired; the cast of rootView to RelativeLayout is the only check
      // on the root's type.
      return new FragmentPatientDetailBinding((RelativeLayout) rootView, datetime, doctorDept,
          doctorName, hosCode, llBottomLayout, llDoctor, llHeader, llPatient, patientCode,
          patientName, patientSex, patientStatusImg, rvDetails, tvBluetooth, tvCamera, viewLine);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown immediately, so no partially filled binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
