/*
 * Binds the four child views of the fragment_input_barcode_delivery layout to typed fields below
 * its LinearLayout root. The ic_light and tv_light views use AppCompat widgets. The flow is the
 * same as in the other bindings: inflate passes the root to bind. bind looks up btn_ok,
 * et_barcode, ic_light and tv_light in that order and constructs the binding only when all four
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

public final class FragmentInputBarcodeDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as DrawableCenterTextView. bind's assignment throws ClassCastException if the view
   * found under btn_ok in this layout is of another type.
   */
  @NonNull
  public final DrawableCenterTextView btnOk;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final AppCompatImageView icLight;

  @NonNull
  public final AppCompatTextView tvLight;

  private FragmentInputBarcodeDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView btnOk, @NonNull EditText etBarcode,
      @NonNull AppCompatImageView icLight, @NonNull AppCompatTextView tvLight) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etBarcode = etBarcode;
    this.icLight = icLight;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputBarcodeDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach stays false so that inflate returns the layout root that bind needs. Attaching then
   * happens by hand and requires a non-null parent.
   */
  @NonNull
  public static FragmentInputBarcodeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_barcode_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputBarcodeDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the constructor. For example, with ic_light
    // missing, id remains R.id.ic_light and tv_light is not searched.
    missingId: {
      id = R.id.btn_ok;
      DrawableCenterTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_barcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.ic_light;
      AppCompatImageView icLight = ViewBindings.findChildViewById(rootView, id);
      if (icLight == null) {
        break missingId;
      }

      id = R.id.tv_light;
      AppCompatTextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. It casts the root to LinearLayout,
      // which throws ClassCastException for any other root type.
      return new FragmentInputBarcodeDeliveryBinding((LinearLayout) rootView, btnOk, etBarcode,
          icLight, tvLight);
    }
    // Reached only through a break. It turns the numeric id into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
