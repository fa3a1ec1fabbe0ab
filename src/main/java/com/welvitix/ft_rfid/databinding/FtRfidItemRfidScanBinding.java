/*
 * Binds the views of the ft_rfid_item_rfid_scan layout. The inflate overloads build the view tree
 * and pass its root to bind, which finds a check box and eight text views by id and keeps them in
 * final fields. Every lookup must succeed before the binding is built, so a layout that drops one
 * of these ids fails at bind time rather than later when a field is read.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_rfid.R;

public final class FtRfidItemRfidScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CardView, so the layout root must be a
   * CardView or bind throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView tvItemCheckArchCode;

  @NonNull
  public final TextView tvItemCheckBrand;

  @NonNull
  public final TextView tvItemCheckEquiHosCode;

  @NonNull
  public final TextView tvItemCheckEquiModel;

  @NonNull
  public final TextView tvItemCheckEquiName;

  @NonNull
  public final TextView tvItemCheckEquiSize;

  @NonNull
  public final TextView tvScanStatus;

  @NonNull
  public final TextView tvTag;

  private FtRfidItemRfidScanBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView tvItemCheckArchCode,
      @NonNull TextView tvItemCheckBrand, @NonNull TextView tvItemCheckEquiHosCode,
      @NonNull TextView tvItemCheckEquiModel, @NonNull TextView tvItemCheckEquiName,
      @NonNull TextView tvItemCheckEquiSize, @NonNull TextView tvScanStatus,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvItemCheckArchCode = tvItemCheckArchCode;
    this.tvItemCheckBrand = tvItemCheckBrand;
    this.tvItemCheckEquiHosCode = tvItemCheckEquiHosCode;
    this.tvItemCheckEquiModel = tvItemCheckEquiModel;
    this.tvItemCheckEquiName = tvItemCheckEquiName;
    this.tvItemCheckEquiSize = tvItemCheckEquiSize;
    this.tvScanStatus = tvScanStatus;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidItemRfidScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidItemRfidScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent, while attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.ft_rfid_item_rfid_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidItemRfidScanBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the id that
    // failed, so the code after the block can name it in the message.
    missingId: {
      // Lookups run in field order, and the first missing id ends the search, so only that one is
      // reported even if later ids are also missing.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_item_check_arch_code;
      TextView tvItemCheckArchCode = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckArchCode == null) {
        break missingId;
      }

      id = R.id.tv_item_check_brand;
      TextView tvItemCheckBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckBrand == null) {
        break missingId;
      }

      id = R.id.tv_item_check_equi_hos_code;
      TextView tvItemCheckEquiHosCode = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckEquiHosCode == null) {
        break missingId;
      }

      id = R.id.tv_item_check_equi_model;
      TextView tvItemCheckEquiModel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckEquiModel == null) {
        break missingId;
      }

      id = R.id.tv_item_check_equi_name;
      TextView tvItemCheckEquiName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckEquiName == null) {
        break missingId;
      }

      id = R.id.tv_item_check_equi_size;
      TextView tvItemCheckEquiSize = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckEquiSize == null) {
        break missingId;
      }

      id = R.id.tv_scan_status;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new FtRfidItemRfidScanBinding((CardView) rootView, checkbox, tvItemCheckArchCode,
          tvItemCheckBrand, tvItemCheckEquiHosCode, tvItemCheckEquiModel, tvItemCheckEquiName,
          tvItemCheckEquiSize, tvScanStatus, tvTag);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
