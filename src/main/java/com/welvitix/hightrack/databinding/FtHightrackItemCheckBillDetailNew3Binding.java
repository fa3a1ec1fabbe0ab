/*
 * Gives typed, non-null access to the children of the ft_hightrack_item_check_bill_detail_new3
 * layout, whose root must be a CardView. Both inflate methods inflate the layout and end in bind,
 * while bind alone accepts a root that was inflated elsewhere. bind looks every expected child up
 * by id in a fixed order. Only when all are present does it hand them to the private constructor,
 * which stores them in public final fields. An instance keeps no other state, so it stays tied to
 * the one view tree it was built from.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.widget.NumEditView;
import com.welvitix.hightrack.R;

/**
 * Every reference is assigned once in the constructor and never changes, so reaching the views of
 * another inflated tree needs a new instance made with bind.
 */
public final class FtHightrackItemCheckBillDetailNew3Binding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as CardView so callers get the card without a
   * cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amtMoney;

  @NonNull
  public final TextView amtMoneyTitle;

  @NonNull
  public final TextView barCode;

  @NonNull
  public final TextView barCodeTitle;

  @NonNull
  public final TextView batchNo;

  @NonNull
  public final TextView batchNoTitle;

  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final TextView canAcceptAmountTitle;

  @NonNull
  public final TextView certCode;

  @NonNull
  public final TextView certCodeTitle;

  @NonNull
  public final TextView disinfectDate;

  @NonNull
  public final TextView disinfectDateTitle;

  /**
   * This field and divider2 are typed as plain View, so only base View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  /**
   * The only field whose type is a project widget rather than a framework view; its type is fixed
   * by this declaration and by the matching lookup in bind.
   */
  @NonNull
  public final NumEditView etRatioChecked;

  @NonNull
  public final TextView factoryPn;

  @NonNull
  public final TextView factoryPnTitle;

  @NonNull
  public final TextView invAmt;

  @NonNull
  public final TextView invAmtTitle;

  @NonNull
  public final TextView invCode;

  @NonNull
  public final TextView invCodeTitle;

  @NonNull
  public final TextView invModel;

  @NonNull
  public final TextView invModelTitle;

  @NonNull
  public final TextView invName;

  @NonNull
  public final TextView invNameTitle;

  @NonNull
  public final TextView invSpec;

  @NonNull
  public final TextView invSpecTitle;

  @NonNull
  public final TextView invUnitId;

  @NonNull
  public final TextView invUnitIdTitle;

  @NonNull
  public final TextView invaDate;

  @NonNull
  public final TextView invaDateTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * parameter. Most parameters share the TextView type, so swapping two arguments in the call at
   * the end of bind would still compile and silently bind the wrong views.
   */
  private FtHightrackItemCheckBillDetailNew3Binding(@NonNull CardView rootView,
      @NonNull TextView amtMoney, @NonNull TextView amtMoneyTitle, @NonNull TextView barCode,
      @NonNull TextView barCodeTitle, @NonNull TextView batchNo, @NonNull TextView batchNoTitle,
      @NonNull TextView btnCheck, @NonNull TextView canAcceptAmountTitle,
      @NonNull TextView certCode, @NonNull TextView certCodeTitle,
      @NonNull TextView disinfectDate, @NonNull TextView disinfectDateTitle, @NonNull View divider,
      @NonNull View divider2, @NonNull NumEditView etRatioChecked, @NonNull TextView factoryPn,
      @NonNull TextView factoryPnTitle, @NonNull TextView invAmt, @NonNull TextView invAmtTitle,
      @NonNull TextView invCode, @NonNull TextView invCodeTitle, @NonNull TextView invModel,
      @NonNull TextView invModelTitle, @NonNull TextView invName, @NonNull TextView invNameTitle,
      @NonNull TextView invSpec, @NonNull TextView invSpecTitle, @NonNull TextView invUnitId,
      @NonNull TextView invUnitIdTitle, @NonNull TextView invaDate,
      @NonNull TextView invaDateTitle, @NonNull TextView price, @NonNull TextView priceTitle,
      @NonNull TextView status, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.amtMoney = amtMoney;
    this.amtMoneyTitle = amtMoneyTitle;
    this.barCode = barCode;
    this.barCodeTitle = barCodeTitle;
    this.batchNo = batchNo;
    this.batchNoTitle = batchNoTitle;
    this.btnCheck = btnCheck;
    this.canAcceptAmountTitle = canAcceptAmountTitle;
    this.certCode = certCode;
    this.certCodeTitle = certCodeTitle;
    this.disinfectDate = disinfectDate;
    this.disinfectDateTitle = disinfectDateTitle;
    this.divider = divider;
    this.divider2 = divider2;
    this.etRatioChecked = etRatioChecked;
    this.factoryPn = factoryPn;
    this.factoryPnTitle = factoryPnTitle;
    this.invAmt = invAmt;
    this.invAmtTitle = invAmtTitle;
    this.invCode = invCode;
    this.invCodeTitle = invCodeTitle;
    this.invModel = invModel;
    this.invModelTitle = invModelTitle;
    this.invName = invName;
    this.invNameTitle = invNameTitle;
    this.invSpec = invSpec;
    this.invSpecTitle = invSpecTitle;
    this.invUnitId = invUnitId;
    this.invUnitIdTitle = invUnitIdTitle;
    this.invaDate = invaDate;
    this.invaDateTitle = invaDateTitle;
    this.price = price;
    this.priceTitle = priceTitle;
    this.status = status;
    this.title = title;
    this.type = type;
  }

  /**
   * Narrows the View return type of ViewBinding to CardView; the value is the same root that bind
   * received.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not built for any container and
   * nothing attaches the root; callers must add getRoot to a parent themselves if needed.
   */
  @NonNull
  public static FtHightrackItemCheckBillDetailNew3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHightrackItemCheckBillDetailNew3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind must receive; parent, when given, only supplies fitting
    // layout parameters.
    View root = inflater.inflate(R.layout.ft_hightrack_item_check_bill_detail_new3, parent, false);
    // Attaching happens by hand after inflation. Precondition: attachToParent true needs a
    // non-null parent, or addView throws NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing and bind throws, the root stays added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. Children are checked before rootView is cast, so a
   * root that is not a CardView raises ClassCastException only once every child has been found.
   */
  @NonNull
  public static FtHightrackItemCheckBillDetailNew3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single failure path: a failed lookup breaks out to the throw after
    // the block while id still holds the id just tried. Because lookups run in this fixed order,
    // the first missing one is reported; if both bar_code and price are absent, the message names
    // bar_code.
    missingId: {
      // id is reassigned before each lookup and is the only value the failure path reads.
      id = R.id.amt_money;
      // The generic result is cast to the variable's declared type, so a view of another class
      // under this id throws ClassCastException here rather than breaking out.
      TextView amtMoney = ViewBindings.findChildViewById(rootView, id);
      if (amtMoney == null) {
        break missingId;
      }

      id = R.id.amt_money_title;
      TextView amtMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (amtMoneyTitle == null) {
        break missingId;
      }

      id = R.id.bar_code;
      TextView barCode = ViewBindings.findChildViewById(rootView, id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.bar_code_title;
      TextView barCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (barCodeTitle == null) {
        break missingId;
      }

      id = R.id.batch_no;
      TextView batchNo = ViewBindings.findChildViewById(rootView, id);
      if (batchNo == null) {
        break missingId;
      }

      id = R.id.batch_no_title;
      TextView batchNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (batchNoTitle == null) {
        break missingId;
      }

      id = R.id.btn_check;
      TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.can_accept_amount_title;
      TextView canAcceptAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (canAcceptAmountTitle == null) {
        break missingId;
      }

      id = R.id.cert_code;
      TextView certCode = ViewBindings.findChildViewById(rootView, id);
      if (certCode == null) {
        break missingId;
      }

      id = R.id.cert_code_title;
      TextView certCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (certCodeTitle == null) {
        break missingId;
      }

      id = R.id.disinfect_date;
      TextView disinfectDate = ViewBindings.findChildViewById(rootView, id);
      if (disinfectDate == null) {
        break missingId;
      }

      id = R.id.disinfect_date_title;
      TextView disinfectDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (disinfectDateTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // Only View is requested, so any view class with the divider id passes this check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.et_ratio_checked;
      // A view under et_ratio_checked that is not a NumEditView fails here with
      // ClassCastException, before any later lookups run.
      NumEditView etRatioChecked = ViewBindings.findChildViewById(rootView, id);
      if (etRatioChecked == null) {
        break missingId;
      }

      id = R.id.factory_pn;
      TextView factoryPn = ViewBindings.findChildViewById(rootView, id);
      if (factoryPn == null) {
        break missingId;
      }

      id = R.id.factory_pn_title;
      TextView factoryPnTitle = ViewBindings.findChildViewById(rootView, id);
      if (factoryPnTitle == null) {
        break missingId;
      }

      id = R.id.inv_amt;
      TextView invAmt = ViewBindings.findChildViewById(rootView, id);
      if (invAmt == null) {
        break missingId;
      }

      id = R.id.inv_amt_title;
      TextView invAmtTitle = ViewBindings.findChildViewById(rootView, id);
      if (invAmtTitle == null) {
        break missingId;
      }

      id = R.id.inv_code;
      TextView invCode = ViewBindings.findChildViewById(rootView, id);
      if (invCode == null) {
        break missingId;
      }

      id = R.id.inv_code_title;
      TextView invCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (invCodeTitle == null) {
        break missingId;
      }

      id = R.id.inv_model;
      TextView invModel = ViewBindings.findChildViewById(rootView, id);
      if (invModel == null) {
        break missingId;
      }

      id = R.id.inv_model_title;
      TextView invModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (invModelTitle == null) {
        break missingId;
      }

      id = R.id.inv_name;
      TextView invName = ViewBindings.findChildViewById(rootView, id);
      if (invName == null) {
        break missingId;
      }

      id = R.id.inv_name_title;
      TextView invNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (invNameTitle == null) {
        break missingId;
      }

      id = R.id.inv_spec;
      TextView invSpec = ViewBindings.findChildViewById(rootView, id);
      if (invSpec == null) {
        break missingId;
      }

      id = R.id.inv_spec_title;
      TextView invSpecTitle = ViewBindings.findChildViewById(rootView, id);
      if (invSpecTitle == null) {
        break missingId;
      }

      id = R.id.inv_unitId;
      TextView invUnitId = ViewBindings.findChildViewById(rootView, id);
      if (invUnitId == null) {
        break missingId;
      }

      id = R.id.inv_unitId_title;
      TextView invUnitIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (invUnitIdTitle == null) {
        break missingId;
      }

      id = R.id.inva_date;
      TextView invaDate = ViewBindings.findChildViewById(rootView, id);
      if (invaDate == null) {
        break missingId;
      }

      id = R.id.inva_date_title;
      TextView invaDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (invaDateTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null as the fields'
      // annotations state; the order must match the constructor's parameter list exactly.
      return new FtHightrackItemCheckBillDetailNew3Binding((CardView) rootView, amtMoney,
          amtMoneyTitle, barCode, barCodeTitle, batchNo, batchNoTitle, btnCheck,
          canAcceptAmountTitle, certCode, certCodeTitle, disinfectDate, disinfectDateTitle, divider,
          divider2, etRatioChecked, factoryPn, factoryPnTitle, invAmt, invAmtTitle, invCode,
          invCodeTitle, invModel, invModelTitle, invName, invNameTitle, invSpec, invSpecTitle,
          invUnitId, invUnitIdTitle, invaDate, invaDateTitle, price, priceTitle, status, title,
          type);
    }
    // id is the first id whose lookup returned null; getResourceName expands it to the full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; it either returns a complete binding or throws, so callers need no
    // null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
