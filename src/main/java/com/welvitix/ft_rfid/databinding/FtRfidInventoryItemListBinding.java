/*
 * Binds one row layout, ft_rfid_inventory_item_list, with a LinearLayout root and six required
 * TextViews named for epc, freq, id, pc, rssi and times values. inflate builds a row and hands it
 * to bind, which checks all six children before constructing. bind alone can rewrap a row view
 * that already exists, repeating the six lookups on every call.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_rfid.R;

public final class FtRfidInventoryItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView epcText;

  @NonNull
  public final TextView freqText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView pcText;

  @NonNull
  public final TextView rssiText;

  @NonNull
  public final TextView timesText;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees every
   * argument is non-null.
   */
  private FtRfidInventoryItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView epcText,
      @NonNull TextView freqText, @NonNull TextView idText, @NonNull TextView pcText,
      @NonNull TextView rssiText, @NonNull TextView timesText) {
    this.rootView = rootView;
    this.epcText = epcText;
    this.freqText = freqText;
    this.idText = idText;
    this.pcText = pcText;
    this.rssiText = rssiText;
    this.timesText = timesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidInventoryItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a list supplies its parent here with attachToParent false, the row gets layout params for
   * that parent without being added to it, as list adapters require.
   */
  @NonNull
  public static FtRfidInventoryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_rfid_inventory_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidInventoryItemListBinding bind(@NonNull View rootView) {
    // The lookups below go in id order epc, freq, id, pc, rssi, times. If several are missing, the
    // first of these is the one reported.
    int id;
    missingId: {
      id = R.id.epc_text;
      TextView epcText = ViewBindings.findChildViewById(rootView, id);
      if (epcText == null) {
        break missingId;
      }

      id = R.id.freq_text;
      TextView freqText = ViewBindings.findChildViewById(rootView, id);
      if (freqText == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.pc_text;
      TextView pcText = ViewBindings.findChildViewById(rootView, id);
      if (pcText == null) {
        break missingId;
      }

      id = R.id.rssi_text;
      TextView rssiText = ViewBindings.findChildViewById(rootView, id);
      if (rssiText == null) {
        break missingId;
      }

      id = R.id.times_text;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children were found.
      return new FtRfidInventoryItemListBinding((LinearLayout) rootView, epcText, freqText, idText,
          pcText, rssiText, timesText);
    }
    // Example: a row missing only rssi_text passes the first four lookups, breaks with id at
    // R.id.rssi_text, and throws a message ending in id/rssi_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
