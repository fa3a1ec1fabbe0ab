/*
 * Binds the fragment_bluetooth_result layout to typed, final view references, so callers need no
 * repeated lookups. Either inflate overload ends in bind. bind looks up ten child views by ID in a
 * fixed order and stops at the first one that is missing. Only when all ten are found does it pass
 * them, with the root cast to RelativeLayout, to the private constructor. The object holds no
 * other state, and getRoot returns that RelativeLayout.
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

public final class FragmentBluetoothResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btConnectLayout;

  @NonNull
  public final DrawableCenterTextView btnComplete;

  @NonNull
  public final ImageView ivBtDeviceArrow;

  @NonNull
  public final ImageView ivGunscanBlueIcon;

  @NonNull
  public final LinearLayout llBtDeviceName;

  @NonNull
  public final LinearLayout llBtState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtDeviceName;

  @NonNull
  public final TextView tvBtScanCount;

  @NonNull
  public final TextView tvTotalScanText;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view; that is what backs
   * the NonNull marks on each field.
   */
  private FragmentBluetoothResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btConnectLayout, @NonNull DrawableCenterTextView btnComplete,
      @NonNull ImageView ivBtDeviceArrow, @NonNull ImageView ivGunscanBlueIcon,
      @NonNull LinearLayout llBtDeviceName, @NonNull LinearLayout llBtState,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvBtDeviceName,
      @NonNull TextView tvBtScanCount, @NonNull TextView tvTotalScanText) {
    this.rootView = rootView;
    this.btConnectLayout = btConnectLayout;
    this.btnComplete = btnComplete;
    this.ivBtDeviceArrow = ivBtDeviceArrow;
    this.ivGunscanBlueIcon = ivGunscanBlueIcon;
    this.llBtDeviceName = llBtDeviceName;
    this.llBtState = llBtState;
    this.recyclerView = recyclerView;
    this.tvBtDeviceName = tvBtDeviceName;
    this.tvBtScanCount = tvBtScanCount;
    this.tvTotalScanText = tvTotalScanText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the parent is used only to build layout params for the root,
    // and the addView below does the attaching instead. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_bluetooth_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.bt_connect_layout;
      RelativeLayout btConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (btConnectLayout == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      DrawableCenterTextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.iv_bt_device_arrow;
      ImageView ivBtDeviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBtDeviceArrow == null) {
        break missingId;
      }

      id = R.id.iv_gunscan_blue_icon;
      ImageView ivGunscanBlueIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGunscanBlueIcon == null) {
        break missingId;
      }

      id = R.id.ll_bt_device_name;
      LinearLayout llBtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llBtDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_bt_state;
      LinearLayout llBtState = ViewBindings.findChildViewById(rootView, id);
      if (llBtState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bt_device_name;
      TextView tvBtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_bt_scan_count;
      TextView tvBtScanCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBtScanCount == null) {
        break missingId;
      }

      id = R.id.tv_total_scan_text;
      TextView tvTotalScanText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScanText == null) {
        break missingId;
      }

      return new FragmentBluetoothResultBinding((RelativeLayout) rootView, btConnectLayout,
          btnComplete, ivBtDeviceArrow, ivGunscanBlueIcon, llBtDeviceName, llBtState, recyclerView,
          tvBtDeviceName, tvBtScanCount, tvTotalScanText);
    }
    // Example: if only tv_total_scan_text is absent, the first nine lookups succeed and id stays
    // R.id.tv_total_scan_text. The message then ends with a name of the form
    // package:id/tv_total_scan_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
