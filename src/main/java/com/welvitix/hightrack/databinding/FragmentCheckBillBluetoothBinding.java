/*
 * Binds the fragment_check_bill_bluetooth layout, whose root must be a RelativeLayout, to seven
 * typed view references. Either inflate overload ends in bind, which checks each ID in turn. It
 * either builds the binding or throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class FragmentCheckBillBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btConnectLayout;

  /**
   * Typed as a plain TextView, so any TextView or subclass found under empty_text satisfies bind.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView ivBtDeviceArrow;

  @NonNull
  public final ImageView ivGunscanBlueIcon;

  @NonNull
  public final LinearLayout llBtDeviceName;

  @NonNull
  public final LinearLayout llBtState;

  @NonNull
  public final TextView tvBtDeviceName;

  private FragmentCheckBillBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btConnectLayout, @NonNull TextView emptyText,
      @NonNull ImageView ivBtDeviceArrow, @NonNull ImageView ivGunscanBlueIcon,
      @NonNull LinearLayout llBtDeviceName, @NonNull LinearLayout llBtState,
      @NonNull TextView tvBtDeviceName) {
    this.rootView = rootView;
    this.btConnectLayout = btConnectLayout;
    this.emptyText = emptyText;
    this.ivBtDeviceArrow = ivBtDeviceArrow;
    this.ivGunscanBlueIcon = ivGunscanBlueIcon;
    this.llBtDeviceName = llBtDeviceName;
    this.llBtState = llBtState;
    this.tvBtDeviceName = tvBtDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBillBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the returned root is detached and has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBillBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params from parent
    // without being added twice. addView below does the single attach when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_bill_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBillBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a lookup returns null the break leaves id
    // pointing at that view; views later in the list are never searched.
    missingId: {
      id = R.id.bt_connect_layout;
      RelativeLayout btConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (btConnectLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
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

      id = R.id.tv_bt_device_name;
      TextView tvBtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtDeviceName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type throws
      // ClassCastException here, even though every child ID was found.
      return new FragmentCheckBillBluetoothBinding((RelativeLayout) rootView, btConnectLayout,
          emptyText, ivBtDeviceArrow, ivGunscanBlueIcon, llBtDeviceName, llBtState, tvBtDeviceName);
    }
    // getResourceName turns the integer ID into a readable name, such as package:id/empty_text,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
