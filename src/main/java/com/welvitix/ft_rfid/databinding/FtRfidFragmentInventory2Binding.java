/*
 * Binds the ft_rfid_fragment_inventory2 layout: a RelativeLayout root with four buttons (clear,
 * save, start, stop), a ListView, a HorizontalScrollView and seven TextViews. All thirteen views
 * are required. bind finds them one by one and constructs the object only after all are present,
 * and both inflate overloads end in bind.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_rfid.R;

public final class FtRfidFragmentInventory2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btStart;

  @NonNull
  public final Button btStop;

  /**
   * The epc_text, freq_text, id_text, pc_text, rssi_text and times_text ids are also used by the
   * row layout bound in FtRfidInventoryItemListBinding. Each binding searches only under the root
   * it is given.
   */
  @NonNull
  public final TextView epcText;

  @NonNull
  public final TextView freqText;

  @NonNull
  public final TextView idText;

  /**
   * Only the ListView itself is bound. Its rows are not part of this binding.
   */
  @NonNull
  public final ListView inventoryTagListView;

  @NonNull
  public final TextView pcText;

  @NonNull
  public final TextView rssiText;

  @NonNull
  public final HorizontalScrollView tagsFastListScrollView;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final TextView txtRealInventoryCount;

  /**
   * Private: the non-null guarantee for these arguments comes from bind's checks, since the
   * annotations are not enforced at runtime.
   */
  private FtRfidFragmentInventory2Binding(@NonNull RelativeLayout rootView, @NonNull Button btClear,
      @NonNull Button btSave, @NonNull Button btStart, @NonNull Button btStop,
      @NonNull TextView epcText, @NonNull TextView freqText, @NonNull TextView idText,
      @NonNull ListView inventoryTagListView, @NonNull TextView pcText, @NonNull TextView rssiText,
      @NonNull HorizontalScrollView tagsFastListScrollView, @NonNull TextView timesText,
      @NonNull TextView txtRealInventoryCount) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSave = btSave;
    this.btStart = btStart;
    this.btStop = btStop;
    this.epcText = epcText;
    this.freqText = freqText;
    this.idText = idText;
    this.inventoryTagListView = inventoryTagListView;
    this.pcText = pcText;
    this.rssiText = rssiText;
    this.tagsFastListScrollView = tagsFastListScrollView;
    this.timesText = timesText;
    this.txtRealInventoryCount = txtRealInventoryCount;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers can use
   * layout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidFragmentInventory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidFragmentInventory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that inflate returns the layout root, which bind
    // needs. Attaching here would make the inflater return parent instead.
    View root = inflater.inflate(R.layout.ft_rfid_fragment_inventory2, parent, false);
    // Attaching is done after inflation. Passing a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidFragmentInventory2Binding bind(@NonNull View rootView) {
    // Each lookup first records its id. A break after any null skips every later lookup and the
    // return, and the code after the block reports the recorded id.
    int id;
    missingId: {
      id = R.id.bt_clear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.bt_start;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.bt_stop;
      Button btStop = ViewBindings.findChildViewById(rootView, id);
      if (btStop == null) {
        break missingId;
      }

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

      id = R.id.inventory_tag_list_view;
      ListView inventoryTagListView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryTagListView == null) {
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

      id = R.id.tags_fast_list_scroll_view;
      HorizontalScrollView tagsFastListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagsFastListScrollView == null) {
        break missingId;
      }

      id = R.id.times_text;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }

      id = R.id.txtRealInventoryCount;
      TextView txtRealInventoryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtRealInventoryCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all children were found. So a missing
      // child is reported before any ClassCastException for a wrong root type.
      return new FtRfidFragmentInventory2Binding((RelativeLayout) rootView, btClear, btSave, btStart,
          btStop, epcText, freqText, idText, inventoryTagListView, pcText, rssiText,
          tagsFastListScrollView, timesText, txtRealInventoryCount);
    }
    // Example: a tree with bt_clear, bt_save and bt_start but no bt_stop leaves id at
    // R.id.bt_stop. The NullPointerException message then ends with its resource name, id/bt_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
