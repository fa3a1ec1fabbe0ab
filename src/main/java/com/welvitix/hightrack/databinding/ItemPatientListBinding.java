/*
 * Maps the item_patient_list layout, whose root is a CardView, to ten typed descendants: seven
 * text views, one status image and two LinearLayout groups. inflate turns the layout into views
 * and passes the root to bind. bind checks the ten IDs in the order the fields are written and
 * builds the binding only when all of them exist. The result holds only view references, and
 * because every field is final it never changes which views it points to.
 */
package com.welvitix.hightrack.databinding;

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

import com.welvitix.hightrack.R;

public final class ItemPatientListBinding implements ViewBinding {
  /**
   * Declared as a CardView, unlike ItemOutBillBinding whose root is a LinearLayout holding a
   * CardView, so getRoot returns the card itself and bind casts to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemDatetime;

  @NonNull
  public final TextView itemDoctorDept;

  @NonNull
  public final TextView itemDoctorName;

  @NonNull
  public final TextView itemHosCode;

  @NonNull
  public final TextView itemPatientCode;

  @NonNull
  public final TextView itemPatientName;

  @NonNull
  public final TextView itemPatientSex;

  @NonNull
  public final ImageView itemStatusImg;

  /**
   * Container views inside the card, found by ID the same way as the text views.
   */
  @NonNull
  public final LinearLayout llDoctor;

  @NonNull
  public final LinearLayout llPatient;

  /**
   * Parameter order matches the field order and the lookup order in bind, which must stay aligned
   * when a view is added or removed.
   */
  private ItemPatientListBinding(@NonNull CardView rootView, @NonNull TextView itemDatetime,
      @NonNull TextView itemDoctorDept, @NonNull TextView itemDoctorName,
      @NonNull TextView itemHosCode, @NonNull TextView itemPatientCode,
      @NonNull TextView itemPatientName, @NonNull TextView itemPatientSex,
      @NonNull ImageView itemStatusImg, @NonNull LinearLayout llDoctor,
      @NonNull LinearLayout llPatient) {
    this.rootView = rootView;
    this.itemDatetime = itemDatetime;
    this.itemDoctorDept = itemDoctorDept;
    this.itemDoctorName = itemDoctorName;
    this.itemHosCode = itemHosCode;
    this.itemPatientCode = itemPatientCode;
    this.itemPatientName = itemPatientName;
    this.itemPatientSex = itemPatientSex;
    this.itemStatusImg = itemStatusImg;
    this.llDoctor = llDoctor;
    this.llPatient = llPatient;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are generated for the card, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the card, not the parent, comes back from the
    // inflater and reaches bind.
    View root = inflater.inflate(R.layout.item_patient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first lookup: if item_datetime is missing, the remaining nine views are never
      // searched.
      id = R.id.item_datetime;
      TextView itemDatetime = ViewBindings.findChildViewById(rootView, id);
      if (itemDatetime == null) {
        break missingId;
      }

      id = R.id.item_doctor_dept;
      TextView itemDoctorDept = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctorDept == null) {
        break missingId;
      }

      id = R.id.item_doctor_name;
      TextView itemDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (itemDoctorName == null) {
        break missingId;
      }

      id = R.id.item_hos_code;
      TextView itemHosCode = ViewBindings.findChildViewById(rootView, id);
      if (itemHosCode == null) {
        break missingId;
      }

      id = R.id.item_patient_code;
      TextView itemPatientCode = ViewBindings.findChildViewById(rootView, id);
      if (itemPatientCode == null) {
        break missingId;
      }

      id = R.id.item_patient_name;
      TextView itemPatientName = ViewBindings.findChildViewById(rootView, id);
      if (itemPatientName == null) {
        break missingId;
      }

      id = R.id.item_patient_sex;
      TextView itemPatientSex = ViewBindings.findChildViewById(rootView, id);
      if (itemPatientSex == null) {
        break missingId;
      }

      // The single ImageView lookup sits between text views because the order follows field names,
      // not view types.
      id = R.id.item_status_img;
      ImageView itemStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusImg == null) {
        break missingId;
      }

      // Both LinearLayout groups come last, so an error naming ll_doctor or ll_patient means all
      // eight earlier views were found.
      id = R.id.ll_doctor;
      LinearLayout llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = R.id.ll_patient;
      LinearLayout llPatient = ViewBindings.findChildViewById(rootView, id);
      if (llPatient == null) {
        break missingId;
      }

      // The cast to CardView happens only here, after all ten children are confirmed, so a root of
      // another type fails with ClassCastException only when every child exists.
      return new ItemPatientListBinding((CardView) rootView, itemDatetime, itemDoctorDept,
          itemDoctorName, itemHosCode, itemPatientCode, itemPatientName, itemPatientSex,
          itemStatusImg, llDoctor, llPatient);
    }
    // For example, a card missing item_hos_code and ll_patient is reported as missing
    // item_hos_code, because id was last set there before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
