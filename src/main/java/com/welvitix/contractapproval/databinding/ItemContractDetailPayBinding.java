/*
 * Inflates the item_contract_detail_pay layout, or wraps an inflated copy, and holds references to
 * its FrameLayout root and twenty-four TextViews. Both inflate overloads pass their root to bind.
 * bind looks up every TextView by id in a fixed order and builds the binding only when all of them
 * are found. Otherwise it throws, naming the first id that was not found. The binding only keeps
 * references and sets no text itself.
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

public final class ItemContractDetailPayBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the item. bind casts the given root to this type and getRoot
   * returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields come in pairs: a value view and a matching view whose name ends in Title, twelve
   * pairs in all.
   */
  @NonNull
  public final TextView tvCompName;

  @NonNull
  public final TextView tvCompNameTitle;

  @NonNull
  public final TextView tvFundSourceName;

  @NonNull
  public final TextView tvFundSourceNameTitle;

  @NonNull
  public final TextView tvLastDate;

  @NonNull
  public final TextView tvLastDateTitle;

  @NonNull
  public final TextView tvPayCode;

  @NonNull
  public final TextView tvPayCodeTitle;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPayMoneyTitle;

  @NonNull
  public final TextView tvPayTypeName;

  @NonNull
  public final TextView tvPayTypeNameTitle;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentDateTitle;

  @NonNull
  public final TextView tvPaymentNo;

  @NonNull
  public final TextView tvPaymentNoTitle;

  @NonNull
  public final TextView tvPromiseScale;

  @NonNull
  public final TextView tvPromiseScaleTitle;

  @NonNull
  public final TextView tvPromiseSummary;

  @NonNull
  public final TextView tvPromiseSummaryTitle;

  @NonNull
  public final TextView tvVenAccount;

  @NonNull
  public final TextView tvVenAccountTitle;

  @NonNull
  public final TextView tvVenName;

  @NonNull
  public final TextView tvVenNameTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes each view after
   * checking that it exists. The arguments follow the same order as the fields.
   */
  private ItemContractDetailPayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCompName, @NonNull TextView tvCompNameTitle,
      @NonNull TextView tvFundSourceName, @NonNull TextView tvFundSourceNameTitle,
      @NonNull TextView tvLastDate, @NonNull TextView tvLastDateTitle, @NonNull TextView tvPayCode,
      @NonNull TextView tvPayCodeTitle, @NonNull TextView tvPayMoney,
      @NonNull TextView tvPayMoneyTitle, @NonNull TextView tvPayTypeName,
      @NonNull TextView tvPayTypeNameTitle, @NonNull TextView tvPaymentDate,
      @NonNull TextView tvPaymentDateTitle, @NonNull TextView tvPaymentNo,
      @NonNull TextView tvPaymentNoTitle, @NonNull TextView tvPromiseScale,
      @NonNull TextView tvPromiseScaleTitle, @NonNull TextView tvPromiseSummary,
      @NonNull TextView tvPromiseSummaryTitle, @NonNull TextView tvVenAccount,
      @NonNull TextView tvVenAccountTitle, @NonNull TextView tvVenName,
      @NonNull TextView tvVenNameTitle) {
    this.rootView = rootView;
    this.tvCompName = tvCompName;
    this.tvCompNameTitle = tvCompNameTitle;
    this.tvFundSourceName = tvFundSourceName;
    this.tvFundSourceNameTitle = tvFundSourceNameTitle;
    this.tvLastDate = tvLastDate;
    this.tvLastDateTitle = tvLastDateTitle;
    this.tvPayCode = tvPayCode;
    this.tvPayCodeTitle = tvPayCodeTitle;
    this.tvPayMoney = tvPayMoney;
    this.tvPayMoneyTitle = tvPayMoneyTitle;
    this.tvPayTypeName = tvPayTypeName;
    this.tvPayTypeNameTitle = tvPayTypeNameTitle;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentDateTitle = tvPaymentDateTitle;
    this.tvPaymentNo = tvPaymentNo;
    this.tvPaymentNoTitle = tvPaymentNoTitle;
    this.tvPromiseScale = tvPromiseScale;
    this.tvPromiseScaleTitle = tvPromiseScaleTitle;
    this.tvPromiseSummary = tvPromiseSummary;
    this.tvPromiseSummaryTitle = tvPromiseSummaryTitle;
    this.tvVenAccount = tvVenAccount;
    this.tvVenAccountTitle = tvVenAccountTitle;
    this.tvVenName = tvVenName;
    this.tvVenNameTitle = tvVenNameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractDetailPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractDetailPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_contract_detail_pay, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Freshly inflated roots and roots supplied from outside pass through the same presence checks
    // in bind.
    return bind(root);
  }

  @NonNull
  public static ItemContractDetailPayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it still names the view
    // that was not found.
    int id;
    // The labelled block acts as a single exit for failure: any break skips the constructor call
    // and falls through to the throw below.
    missingId: {
      id = R.id.tv_comp_name;
      // findChildViewById searches the views beneath the root; a null result means the inflated
      // layout has no view with this id.
      TextView tvCompName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompName == null) {
        break missingId;
      }

      id = R.id.tv_comp_name_title;
      TextView tvCompNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_fund_source_name;
      TextView tvFundSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFundSourceName == null) {
        break missingId;
      }

      id = R.id.tv_fund_source_name_title;
      TextView tvFundSourceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFundSourceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_date;
      TextView tvLastDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDate == null) {
        break missingId;
      }

      id = R.id.tv_last_date_title;
      TextView tvLastDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_code;
      TextView tvPayCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCode == null) {
        break missingId;
      }

      id = R.id.tv_pay_code_title;
      TextView tvPayCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCodeTitle == null) {
        break missingId;
      }

      // The lookups run in the order written. If tv_pay_money and tv_ven_name were both absent,
      // the error would name tv_pay_money, because it is reached first.
      id = R.id.tv_pay_money;
      TextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money_title;
      TextView tvPayMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_type_name;
      TextView tvPayTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTypeName == null) {
        break missingId;
      }

      id = R.id.tv_pay_type_name_title;
      TextView tvPayTypeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTypeNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_date;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_title;
      TextView tvPaymentDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_no;
      TextView tvPaymentNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentNo == null) {
        break missingId;
      }

      id = R.id.tv_payment_no_title;
      TextView tvPaymentNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_promise_scale;
      TextView tvPromiseScale = ViewBindings.findChildViewById(rootView, id);
      if (tvPromiseScale == null) {
        break missingId;
      }

      id = R.id.tv_promise_scale_title;
      TextView tvPromiseScaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromiseScaleTitle == null) {
        break missingId;
      }

      id = R.id.tv_promise_summary;
      TextView tvPromiseSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPromiseSummary == null) {
        break missingId;
      }

      id = R.id.tv_promise_summary_title;
      TextView tvPromiseSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromiseSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_ven_account;
      TextView tvVenAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvVenAccount == null) {
        break missingId;
      }

      id = R.id.tv_ven_account_title;
      TextView tvVenAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVenAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_ven_name;
      TextView tvVenName = ViewBindings.findChildViewById(rootView, id);
      if (tvVenName == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all twenty-four views were found.
      id = R.id.tv_ven_name_title;
      TextView tvVenNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVenNameTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; a root of another type throws
      // ClassCastException, not the missing-view error.
      return new ItemContractDetailPayBinding((FrameLayout) rootView, tvCompName, tvCompNameTitle,
          tvFundSourceName, tvFundSourceNameTitle, tvLastDate, tvLastDateTitle, tvPayCode,
          tvPayCodeTitle, tvPayMoney, tvPayMoneyTitle, tvPayTypeName, tvPayTypeNameTitle,
          tvPaymentDate, tvPaymentDateTitle, tvPaymentNo, tvPaymentNoTitle, tvPromiseScale,
          tvPromiseScaleTitle, tvPromiseSummary, tvPromiseSummaryTitle, tvVenAccount,
          tvVenAccountTitle, tvVenName, tvVenNameTitle);
    }
    // Example: if tv_comp_name is found but tv_comp_name_title is not, id still equals
    // R.id.tv_comp_name_title when control arrives here, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a binding
    // with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
