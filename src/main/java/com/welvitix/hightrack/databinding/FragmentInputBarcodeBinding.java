/*
 * Binds the two child views of the fragment_input_barcode layout, a Button and an EditText, to
 * fields below its LinearLayout root. inflate builds the layout and hands the root to bind. bind
 * finds both views by id and throws a NullPointerException naming the first one absent.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class FragmentInputBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etBarcode;

  private FragmentInputBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etBarcode) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etBarcode = etBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attach set to false so that the inflater returns the layout root for bind. A true
   * attachToParent then adds the root to parent by hand, so parent must be non-null.
   */
  @NonNull
  public static FragmentInputBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order. If btn_ok is absent, the break leaves id at R.id.btn_ok, so
    // et_barcode is never searched and the message names btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_barcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new FragmentInputBarcodeBinding((LinearLayout) rootView, btnOk, etBarcode);
    }
    // Reached only through a break. It resolves the id to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
