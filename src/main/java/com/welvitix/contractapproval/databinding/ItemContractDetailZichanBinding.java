/*
 * Holds direct references to every field view of one inflated `item_contract_detail_zichan` row,
 * so callers can fill it without repeated view lookups. The root is a FrameLayout that contains 38
 * TextViews in 19 pairs: each value view has a sibling whose name ends in Title. Control runs from
 * either `inflate` overload into `bind`, which looks up each view by id in a fixed order and only
 * then calls the private constructor. If any id is absent, no binding object is produced; `bind`
 * throws a NullPointerException that names the first missing id.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * Every reference is final and is set once by the constructor, so an instance always points at the
 * views of the single row it was bound from. Binding another row needs a new instance from `bind`.
 */
public final class ItemContractDetailZichanBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`. It is the exact view passed to `bind`, cast to
   * FrameLayout, so a root of another type fails in `bind` with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each value view has a matching "Title" view for its label. All 38 are non-null once `bind`
   * returns, so callers can set text on them without null checks.
   */
  @NonNull
  public final TextView tvApplyDeptName;

  @NonNull
  public final TextView tvApplyDeptNameTitle;

  @NonNull
  public final TextView tvCompName;

  @NonNull
  public final TextView tvCompNameTitle;

  @NonNull
  public final TextView tvContractAmount;

  @NonNull
  public final TextView tvContractAmountTitle;

  @NonNull
  public final TextView tvContractMoney;

  @NonNull
  public final TextView tvContractMoneyTitle;

  @NonNull
  public final TextView tvContractPrice;

  @NonNull
  public final TextView tvContractPriceTitle;

  @NonNull
  public final TextView tvDetailNote;

  @NonNull
  public final TextView tvDetailNoteTitle;

  @NonNull
  public final TextView tvItemBudgNo;

  @NonNull
  public final TextView tvItemBudgNoTitle;

  @NonNull
  public final TextView tvItemModel;

  @NonNull
  public final TextView tvItemModelTitle;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemNameTitle;

  @NonNull
  public final TextView tvItemSpec;

  @NonNull
  public final TextView tvItemSpecTitle;

  @NonNull
  public final TextView tvKeepRepairTimes;

  @NonNull
  public final TextView tvKeepRepairTimesTitle;

  @NonNull
  public final TextView tvManufacturer;

  @NonNull
  public final TextView tvManufacturerTitle;

  @NonNull
  public final TextView tvRecCompName;

  @NonNull
  public final TextView tvRecCompNameTitle;

  @NonNull
  public final TextView tvRecDeptName;

  @NonNull
  public final TextView tvRecDeptNameTitle;

  @NonNull
  public final TextView tvSendDate;

  @NonNull
  public final TextView tvSendDateTitle;

  @NonNull
  public final TextView tvSysExt4;

  @NonNull
  public final TextView tvSysExt4Title;

  @NonNull
  public final TextView tvSysExt7;

  @NonNull
  public final TextView tvSysExt7Title;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvTimeUnitTitle;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final TextView tvUnitNameTitle;

  /**
   * Only `bind` calls this, and only after all 38 lookups have succeeded. The parameter order must
   * match the argument order in `bind` exactly, because every parameter has the same TextView
   * type. A swapped pair would compile but would write data into the wrong view.
   */
  private ItemContractDetailZichanBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvApplyDeptName, @NonNull TextView tvApplyDeptNameTitle,
      @NonNull TextView tvCompName, @NonNull TextView tvCompNameTitle,
      @NonNull TextView tvContractAmount, @NonNull TextView tvContractAmountTitle,
      @NonNull TextView tvContractMoney, @NonNull TextView tvContractMoneyTitle,
      @NonNull TextView tvContractPrice, @NonNull TextView tvContractPriceTitle,
      @NonNull TextView tvDetailNote, @NonNull TextView tvDetailNoteTitle,
      @NonNull TextView tvItemBudgNo, @NonNull TextView tvItemBudgNoTitle,
      @NonNull TextView tvItemModel, @NonNull TextView tvItemModelTitle,
      @NonNull TextView tvItemName, @NonNull TextView tvItemNameTitle,
      @NonNull TextView tvItemSpec, @NonNull TextView tvItemSpecTitle,
      @NonNull TextView tvKeepRepairTimes, @NonNull TextView tvKeepRepairTimesTitle,
      @NonNull TextView tvManufacturer, @NonNull TextView tvManufacturerTitle,
      @NonNull TextView tvRecCompName, @NonNull TextView tvRecCompNameTitle,
      @NonNull TextView tvRecDeptName, @NonNull TextView tvRecDeptNameTitle,
      @NonNull TextView tvSendDate, @NonNull TextView tvSendDateTitle,
      @NonNull TextView tvSysExt4, @NonNull TextView tvSysExt4Title, @NonNull TextView tvSysExt7,
      @NonNull TextView tvSysExt7Title, @NonNull TextView tvTimeUnit,
      @NonNull TextView tvTimeUnitTitle, @NonNull TextView tvUnitName,
      @NonNull TextView tvUnitNameTitle) {
    this.rootView = rootView;
    this.tvApplyDeptName = tvApplyDeptName;
    this.tvApplyDeptNameTitle = tvApplyDeptNameTitle;
    this.tvCompName = tvCompName;
    this.tvCompNameTitle = tvCompNameTitle;
    this.tvContractAmount = tvContractAmount;
    this.tvContractAmountTitle = tvContractAmountTitle;
    this.tvContractMoney = tvContractMoney;
    this.tvContractMoneyTitle = tvContractMoneyTitle;
    this.tvContractPrice = tvContractPrice;
    this.tvContractPriceTitle = tvContractPriceTitle;
    this.tvDetailNote = tvDetailNote;
    this.tvDetailNoteTitle = tvDetailNoteTitle;
    this.tvItemBudgNo = tvItemBudgNo;
    this.tvItemBudgNoTitle = tvItemBudgNoTitle;
    this.tvItemModel = tvItemModel;
    this.tvItemModelTitle = tvItemModelTitle;
    this.tvItemName = tvItemName;
    this.tvItemNameTitle = tvItemNameTitle;
    this.tvItemSpec = tvItemSpec;
    this.tvItemSpecTitle = tvItemSpecTitle;
    this.tvKeepRepairTimes = tvKeepRepairTimes;
    this.tvKeepRepairTimesTitle = tvKeepRepairTimesTitle;
    this.tvManufacturer = tvManufacturer;
    this.tvManufacturerTitle = tvManufacturerTitle;
    this.tvRecCompName = tvRecCompName;
    this.tvRecCompNameTitle = tvRecCompNameTitle;
    this.tvRecDeptName = tvRecDeptName;
    this.tvRecDeptNameTitle = tvRecDeptNameTitle;
    this.tvSendDate = tvSendDate;
    this.tvSendDateTitle = tvSendDateTitle;
    this.tvSysExt4 = tvSysExt4;
    this.tvSysExt4Title = tvSysExt4Title;
    this.tvSysExt7 = tvSysExt7;
    this.tvSysExt7Title = tvSysExt7Title;
    this.tvTimeUnit = tvTimeUnit;
    this.tvTimeUnitTitle = tvTimeUnitTitle;
    this.tvUnitName = tvUnitName;
    this.tvUnitNameTitle = tvUnitNameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout given to `bind`, not a copy. Adding this view to a parent
    // therefore moves the views that the public fields point at.
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. LayoutInflater then has no parent to turn the
   * XML root's layout_ attributes into LayoutParams, so they are dropped until the view is added
   * somewhere.
   */
  @NonNull
  public static ItemContractDetailZichanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractDetailZichanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when the caller asks to attach.
    // `parent` only supplies LayoutParams here. Attaching is done in the next step, so the
    // inflated root, not the parent, is what reaches `bind`. If `attachToParent` is true, `parent`
    // must be non-null, or `addView` throws.
    View root = inflater.inflate(R.layout.item_contract_detail_zichan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any `addView`, so the lookups run on the inflated subtree whether or
    // not it is now attached.
    return bind(root);
  }

  /**
   * `rootView` must be the FrameLayout root of this layout, because the lookups search its
   * descendants and the final step casts it. Binding a view from some other layout fails at the
   * first id it lacks.
   */
  @NonNull
  public static ItemContractDetailZichanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below, with `id` still holding the id that failed. Example: if `tv_item_spec` is
    // absent, the first 18 lookups succeed, `id` becomes `R.id.tv_item_spec`, the break fires, and
    // that id is the one named in the message.
    missingId: {
      // Lookups run in the same order as the fields. If several views are missing, only the first
      // one in this order is reported.
      id = R.id.tv_apply_dept_name;
      TextView tvApplyDeptName = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDeptName == null) {
        break missingId;
      }

      id = R.id.tv_apply_dept_name_title;
      TextView tvApplyDeptNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDeptNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_comp_name;
      TextView tvCompName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompName == null) {
        break missingId;
      }

      id = R.id.tv_comp_name_title;
      TextView tvCompNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_amount;
      TextView tvContractAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvContractAmount == null) {
        break missingId;
      }

      id = R.id.tv_contract_amount_title;
      TextView tvContractAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_money;
      TextView tvContractMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvContractMoney == null) {
        break missingId;
      }

      id = R.id.tv_contract_money_title;
      TextView tvContractMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_price;
      TextView tvContractPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvContractPrice == null) {
        break missingId;
      }

      id = R.id.tv_contract_price_title;
      TextView tvContractPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail_note;
      TextView tvDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNote == null) {
        break missingId;
      }

      id = R.id.tv_detail_note_title;
      TextView tvDetailNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_budg_no;
      TextView tvItemBudgNo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBudgNo == null) {
        break missingId;
      }

      id = R.id.tv_item_budg_no_title;
      TextView tvItemBudgNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBudgNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_model;
      TextView tvItemModel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemModel == null) {
        break missingId;
      }

      id = R.id.tv_item_model_title;
      TextView tvItemModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_name_title;
      TextView tvItemNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_spec;
      TextView tvItemSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpec == null) {
        break missingId;
      }

      id = R.id.tv_item_spec_title;
      TextView tvItemSpecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpecTitle == null) {
        break missingId;
      }

      id = R.id.tv_keep_repair_times;
      TextView tvKeepRepairTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepRepairTimes == null) {
        break missingId;
      }

      id = R.id.tv_keep_repair_times_title;
      TextView tvKeepRepairTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepRepairTimesTitle == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer;
      TextView tvManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_title;
      TextView tvManufacturerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerTitle == null) {
        break missingId;
      }

      id = R.id.tv_rec_comp_name;
      TextView tvRecCompName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCompName == null) {
        break missingId;
      }

      id = R.id.tv_rec_comp_name_title;
      TextView tvRecCompNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCompNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_rec_dept_name;
      TextView tvRecDeptName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecDeptName == null) {
        break missingId;
      }

      id = R.id.tv_rec_dept_name_title;
      TextView tvRecDeptNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecDeptNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_date;
      TextView tvSendDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDate == null) {
        break missingId;
      }

      id = R.id.tv_send_date_title;
      TextView tvSendDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_sys_ext4;
      TextView tvSysExt4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSysExt4 == null) {
        break missingId;
      }

      id = R.id.tv_sys_ext4_title;
      TextView tvSysExt4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSysExt4Title == null) {
        break missingId;
      }

      id = R.id.tv_sys_ext7;
      TextView tvSysExt7 = ViewBindings.findChildViewById(rootView, id);
      if (tvSysExt7 == null) {
        break missingId;
      }

      id = R.id.tv_sys_ext7_title;
      TextView tvSysExt7Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSysExt7Title == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      TextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_unit_title;
      TextView tvTimeUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnitTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tv_unit_name_title;
      TextView tvUnitNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitNameTitle == null) {
        break missingId;
      }

      // Reached only when all 38 lookups are non-null, which is what lets the fields carry
      // @NonNull. The cast is the only check on the root's type.
      return new ItemContractDetailZichanBinding((FrameLayout) rootView, tvApplyDeptName,
          tvApplyDeptNameTitle, tvCompName, tvCompNameTitle, tvContractAmount,
          tvContractAmountTitle, tvContractMoney, tvContractMoneyTitle, tvContractPrice,
          tvContractPriceTitle, tvDetailNote, tvDetailNoteTitle, tvItemBudgNo, tvItemBudgNoTitle,
          tvItemModel, tvItemModelTitle, tvItemName, tvItemNameTitle, tvItemSpec, tvItemSpecTitle,
          tvKeepRepairTimes, tvKeepRepairTimesTitle, tvManufacturer, tvManufacturerTitle,
          tvRecCompName, tvRecCompNameTitle, tvRecDeptName, tvRecDeptNameTitle, tvSendDate,
          tvSendDateTitle, tvSysExt4, tvSysExt4Title, tvSysExt7, tvSysExt7Title, tvTimeUnit,
          tvTimeUnitTitle, tvUnitName, tvUnitNameTitle);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole; no partly bound object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
