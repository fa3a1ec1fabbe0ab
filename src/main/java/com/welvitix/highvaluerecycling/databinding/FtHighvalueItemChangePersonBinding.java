/*
 * Binds the card layout ft_highvalue_item_change_person to typed references for one checkbox and
 * fourteen text views. A caller uses inflate to build the view tree, or bind for a tree it already
 * has. Both paths end in bind, which looks up every child by ID and builds the object only if all
 * fifteen are found. The fields are final and set once by the private constructor, so a binding
 * always holds the same views as the tree it was made from.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

/**
 * Each instance belongs to exactly one inflated card, and any reference it holds stays valid while
 * that card's view tree exists.
 */
public final class FtHighvalueItemChangePersonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the card itself there and its
   * children through the public fields.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each of the fifteen public view fields is non-null, because bind throws before construction if
   * any lookup returns null.
   */
  @NonNull
  public final CheckBox cbItemCheckbox;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvGuige;

  @NonNull
  public final TextView tvLineCode;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPihao;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRequisitions;

  @NonNull
  public final TextView tvRequisitionsDate;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvXinghao;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private FtHighvalueItemChangePersonBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbItemCheckbox, @NonNull TextView delete, @NonNull TextView tvChange,
      @NonNull TextView tvCode, @NonNull TextView tvCompany, @NonNull TextView tvGuige,
      @NonNull TextView tvLineCode, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvPihao, @NonNull TextView tvPrice, @NonNull TextView tvRequisitions,
      @NonNull TextView tvRequisitionsDate, @NonNull TextView tvRoom, @NonNull TextView tvXinghao) {
    this.rootView = rootView;
    this.cbItemCheckbox = cbItemCheckbox;
    this.delete = delete;
    this.tvChange = tvChange;
    this.tvCode = tvCode;
    this.tvCompany = tvCompany;
    this.tvGuige = tvGuige;
    this.tvLineCode = tvLineCode;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvPihao = tvPihao;
    this.tvPrice = tvPrice;
    this.tvRequisitions = tvRequisitions;
    this.tvRequisitionsDate = tvRequisitionsDate;
    this.tvRoom = tvRoom;
    this.tvXinghao = tvXinghao;
  }

  /**
   * The return type is narrowed from View to CardView, which lets callers use card methods without
   * a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated card gets no layout params from a
   * parent and is left detached for the caller to place.
   */
  @NonNull
  public static FtHighvalueItemChangePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueItemChangePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params, and attachToRoot is always
    // false so that the returned root is the card and not the parent; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.ft_highvalue_item_change_person, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueItemChangePersonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break skips the return below and falls through to the error path. The id variable then
    // still holds the ID of the view that was not found, because each lookup assigns id just
    // before it runs.
    missingId: {
      id = R.id.cb_item_checkbox;
      CheckBox cbItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbItemCheckbox == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_guige;
      TextView tvGuige = ViewBindings.findChildViewById(rootView, id);
      if (tvGuige == null) {
        break missingId;
      }

      id = R.id.tv_line_code;
      TextView tvLineCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCode == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pihao;
      TextView tvPihao = ViewBindings.findChildViewById(rootView, id);
      if (tvPihao == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_requisitions;
      TextView tvRequisitions = ViewBindings.findChildViewById(rootView, id);
      if (tvRequisitions == null) {
        break missingId;
      }

      id = R.id.tv_requisitions_date;
      TextView tvRequisitionsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequisitionsDate == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tv_xinghao;
      TextView tvXinghao = ViewBindings.findChildViewById(rootView, id);
      if (tvXinghao == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CardView; any other root type throws a
      // ClassCastException here.
      return new FtHighvalueItemChangePersonBinding((CardView) rootView, cbItemCheckbox, delete,
          tvChange, tvCode, tvCompany, tvGuige, tvLineCode, tvMessage, tvName, tvPihao, tvPrice,
          tvRequisitions, tvRequisitionsDate, tvRoom, tvXinghao);
    }
    // This is reached only after a break. The resource name follows Android's package:type/entry
    // form, so a missing tv_room gives a message ending in
    // "com.welvitix.highvaluerecycling:id/tv_room". Lookups run in a fixed order, so if several
    // views are missing, only the first one in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
