/*
 * Binds the fragment_material_gun_2 layout: a RelativeLayout root with seven required child views,
 * among them a RecyclerView and a submit control typed as AppCompatTextView. Callers either
 * inflate through one of the inflate overloads or wrap an existing tree with bind. bind checks the
 * ids in a fixed order and either constructs the binding or throws, so a returned instance never
 * has an unset field.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

public final class FragmentMaterialGun2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInputByHand;

  /**
   * Must be an AppCompatTextView or a subclass in the layout; a plain TextView with this id fails
   * in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnSubmit;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentMaterialGun2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnInputByHand, @NonNull AppCompatTextView btnSubmit,
      @NonNull TextView count, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull TextView patientName, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnInputByHand = btnInputByHand;
    this.btnSubmit = btnSubmit;
    this.count = count;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.patientName = patientName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialGun2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialGun2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. Attaching is left to the branch below,
    // so the returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.fragment_material_gun_2, parent, false);
    // addView is called on parent here, so attachToParent may be true only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialGun2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so at a break it names exactly the view that was
    // absent. Lookups stop at the first gap: with both patient_name and recyclerView absent, only
    // patient_name is reported.
    missingId: {
      id = R.id.btn_input_by_hand;
      TextView btnInputByHand = ViewBindings.findChildViewById(rootView, id);
      if (btnInputByHand == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.patient_name;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All seven views were found. The cast throws ClassCastException unless the root is a
      // RelativeLayout.
      return new FragmentMaterialGun2Binding((RelativeLayout) rootView, btnInputByHand, btnSubmit,
          count, llBottom, llTop, patientName, recyclerView);
    }
    // Reached only by a break. The id is turned into its package-qualified resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
