/*
 * Holds typed references to the hospital picker's views: a name field, a list and a cancel text
 * under a LinearLayout root. inflate creates the view tree and bind finds each child by id once,
 * so callers use the final fields instead of searching. The one-argument inflate creates a
 * detached tree.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ActivityChooseHospitalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etHospitalName;

  public final RecyclerView rvHospitals;

  public final TextView tvCancel;

  private ActivityChooseHospitalBinding(LinearLayout rootView,
      EditText etHospitalName, RecyclerView rvHospitals,
      TextView tvCancel) {
    this.rootView = rootView;
    this.etHospitalName = etHospitalName;
    this.rvHospitals = rvHospitals;
    this.tvCancel = tvCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityChooseHospitalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChooseHospitalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only to get its layout params. Attaching is a separate addView, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_choose_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChooseHospitalBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name
    int id;
    // Views are checked in order: name field, list, cancel. The first missing one breaks out with
    // id still set to it, so the exception names that view and later ones are not checked.
    missingId: {
      id = R.id.et_hospital_name;
      EditText etHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (etHospitalName == null) {
        break missingId;
      }

      id = R.id.rv_hospitals;
      RecyclerView rvHospitals = ViewBindings.findChildViewById(rootView, id);
      if (rvHospitals == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityChooseHospitalBinding((LinearLayout) rootView, etHospitalName, rvHospitals,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
