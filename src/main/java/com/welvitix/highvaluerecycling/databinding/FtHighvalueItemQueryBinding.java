/*
 * Binds the card layout ft_highvalue_item_query to nineteen typed TextView references, one for
 * each field shown on a query result card. inflate builds the tree from the layout resource and
 * hands it to bind; bind can also be called on its own with a card that already exists. bind
 * resolves every ID in a fixed order and either returns a fully populated binding or throws naming
 * the first ID it could not find. No view here takes input, so the binding only gives callers
 * places to set text.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

/**
 * The object holds no state beyond view references; it does not copy or cache any text that
 * callers put into those views.
 */
public final class FtHighvalueItemQueryBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the public fields below cover only the card's descendants.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every one of the nineteen TextView fields is guaranteed non-null once construction succeeds,
   * so callers can set text without null checks.
   */
  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChargePerson;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvGuige;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPihao;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecycleDate;

  @NonNull
  public final TextView tvRecyclePerson;

  @NonNull
  public final TextView tvRequisitions;

  @NonNull
  public final TextView tvRequisitionsDate;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvUseDate;

  @NonNull
  public final TextView tvValidityDate;

  @NonNull
  public final TextView tvXinghao;

  /**
   * The parameter order must match the argument list in bind exactly, because all nineteen
   * parameters share the TextView type and a swap would compile but bind views to the wrong
   * fields.
   */
  private FtHighvalueItemQueryBinding(@NonNull CardView rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvChange, @NonNull TextView tvChargePerson, @NonNull TextView tvCode,
      @NonNull TextView tvCompany, @NonNull TextView tvGuige, @NonNull TextView tvName,
      @NonNull TextView tvPihao, @NonNull TextView tvPrice, @NonNull TextView tvRecycleDate,
      @NonNull TextView tvRecyclePerson, @NonNull TextView tvRequisitions,
      @NonNull TextView tvRequisitionsDate, @NonNull TextView tvRoom, @NonNull TextView tvState,
      @NonNull TextView tvStoreName, @NonNull TextView tvUseDate, @NonNull TextView tvValidityDate,
      @NonNull TextView tvXinghao) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvChange = tvChange;
    this.tvChargePerson = tvChargePerson;
    this.tvCode = tvCode;
    this.tvCompany = tvCompany;
    this.tvGuige = tvGuige;
    this.tvName = tvName;
    this.tvPihao = tvPihao;
    this.tvPrice = tvPrice;
    this.tvRecycleDate = tvRecycleDate;
    this.tvRecyclePerson = tvRecyclePerson;
    this.tvRequisitions = tvRequisitions;
    this.tvRequisitionsDate = tvRequisitionsDate;
    this.tvRoom = tvRoom;
    this.tvState = tvState;
    this.tvStoreName = tvStoreName;
    this.tvUseDate = tvUseDate;
    this.tvValidityDate = tvValidityDate;
    this.tvXinghao = tvXinghao;
  }

  /**
   * The return type is narrowed to CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FtHighvalueItemQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueItemQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment is always deferred so that
    // inflate returns the card root rather than the parent.
    View root = inflater.inflate(R.layout.ft_highvalue_item_query, parent, false);
    // When attachToParent is true, a non-null parent is required, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueItemQueryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block works as a single exit for failure. Every null result breaks out with id
    // set to the ID that failed, and only a pass with no nulls reaches the return.
    missingId: {
      id = R.id.tv_bar_code;
      // findChildViewById searches the descendants of rootView, so a root that is not a ViewGroup,
      // or that has no child with this ID, yields null and ends the pass here.
      TextView tvBarCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCode == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_charge_person;
      TextView tvChargePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvChargePerson == null) {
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

      id = R.id.tv_recycle_date;
      TextView tvRecycleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleDate == null) {
        break missingId;
      }

      id = R.id.tv_recycle_person;
      TextView tvRecyclePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclePerson == null) {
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

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_use_date;
      TextView tvUseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDate == null) {
        break missingId;
      }

      id = R.id.tv_validity_date;
      TextView tvValidityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityDate == null) {
        break missingId;
      }

      id = R.id.tv_xinghao;
      TextView tvXinghao = ViewBindings.findChildViewById(rootView, id);
      if (tvXinghao == null) {
        break missingId;
      }

      // The cast requires a CardView root; a layout whose root is of another type fails here with
      // a ClassCastException instead of the missing-view error.
      return new FtHighvalueItemQueryBinding((CardView) rootView, tvBarCode, tvChange,
          tvChargePerson, tvCode, tvCompany, tvGuige, tvName, tvPihao, tvPrice, tvRecycleDate,
          tvRecyclePerson, tvRequisitions, tvRequisitionsDate, tvRoom, tvState, tvStoreName,
          tvUseDate, tvValidityDate, tvXinghao);
    }
    // For example, if tv_state is absent but tv_bar_code through tv_room were all found, id is
    // R.id.tv_state and the message names that entry. Views later in the order are not checked, so
    // only one missing ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
