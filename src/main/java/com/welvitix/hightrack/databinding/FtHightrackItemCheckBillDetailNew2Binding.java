/*
 * A view binding for a card-shaped list item. `inflate` loads the layout
 * `ft_hightrack_item_check_bill_detail_new2` and hands its root to `bind`. `bind` looks up each
 * child by id in a fixed order, stops at the first one that is absent and throws an exception
 * naming that id. When every lookup succeeds, `bind` passes all the views to the private
 * constructor, which stores them in final fields. The binding therefore reflects the view tree as
 * it was at bind time, and later reads never search the tree again.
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
 * Holds one reference per required child of the item layout, plus the root card. Instances come
 * only from `bind`, so every field is set and none is ever null on a returned binding.
 */
public final class FtHightrackItemCheckBillDetailNew2Binding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`, which returns it typed as `CardView` rather than
   * plain `View`.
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

  /**
   * Typed as `TextView`, so the view at `btn_check` in the layout must be a `TextView` or a
   * subclass of it. Any other class fails with a `ClassCastException` inside `bind`, not with the
   * missing-view message.
   */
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
   * Declared as plain `View`, so the lookup accepts whatever view class the layout places at this
   * id. The same holds for `divider2`.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  /**
   * The only child typed as `NumEditView` from the base widget package. Every other child is a
   * `TextView` or a plain `View`.
   */
  @NonNull
  public final NumEditView etRatioChecked;

  @NonNull
  public final TextView factoryPn;

  @NonNull
  public final TextView factoryPnPackage;

  @NonNull
  public final TextView factoryPnPackageTitle;

  @NonNull
  public final TextView factoryPnSale;

  @NonNull
  public final TextView factoryPnSaleTitle;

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
   * Private, so `bind` is the single path that creates a binding. The parameter order must match
   * the argument list in the `return` at the end of `bind`. Because most parameters share the
   * `TextView` type, a swap there would still compile and would silently wire the wrong views to
   * the fields.
   */
  private FtHightrackItemCheckBillDetailNew2Binding(@NonNull CardView rootView,
      @NonNull TextView amtMoney, @NonNull TextView amtMoneyTitle, @NonNull TextView barCode,
      @NonNull TextView barCodeTitle, @NonNull TextView batchNo, @NonNull TextView batchNoTitle,
      @NonNull TextView btnCheck, @NonNull TextView canAcceptAmountTitle,
      @NonNull TextView certCode, @NonNull TextView certCodeTitle, @NonNull TextView disinfectDate,
      @NonNull TextView disinfectDateTitle, @NonNull View divider, @NonNull View divider2,
      @NonNull NumEditView etRatioChecked, @NonNull TextView factoryPn,
      @NonNull TextView factoryPnPackage, @NonNull TextView factoryPnPackageTitle,
      @NonNull TextView factoryPnSale, @NonNull TextView factoryPnSaleTitle,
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
    this.factoryPnPackage = factoryPnPackage;
    this.factoryPnPackageTitle = factoryPnPackageTitle;
    this.factoryPnSale = factoryPnSale;
    this.factoryPnSaleTitle = factoryPnSaleTitle;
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
   * Narrows the `ViewBinding` return type to `CardView`, so callers can use card-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under the usual `LayoutInflater` behaviour, the
   * root's `layout_*` attributes are then not turned into layout params until some container adds
   * the view.
   */
  @NonNull
  public static FtHightrackItemCheckBillDetailNew2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` may be null only when `attachToParent` is false. If it is true, `parent.addView` is
   * called on it, and a null parent throws there.
   */
  @NonNull
  public static FtHightrackItemCheckBillDetailNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes `false` as the attach flag, even when the caller asked for attachment. With
    // `true`, `LayoutInflater.inflate` would return the parent instead of the inflated root, and
    // the root is what `bind` needs. A non-null parent is still used to build layout params for
    // the root.
    View root = inflater.inflate(R.layout.ft_hightrack_item_check_bill_detail_new2, parent, false);
    // Attachment is done by hand after inflation, so the returned binding's root is the item view
    // itself in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share the same lookup logic, so an inflated layout that lacks any id
    // fails here exactly as a direct `bind` call would.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree holds every required id and whose root is a
   * `CardView`. It can be called again on a recycled view to get a fresh binding over the same
   * children.
   */
  @NonNull
  public static FtHightrackItemCheckBillDetailNew2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labelled block ends in `return`, so the code after it runs only when some lookup breaks
    // out. At that point `id` still holds the id that failed.
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // both `amt_money` and `type` are missing, the first check breaks out and only `amt_money`
      // appears in the message.
      id = R.id.amt_money;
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

      // Requests a plain `View`, so this step can fail only by absence, never by a type mismatch.
      id = R.id.divider;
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
      // Returning null here means the id is missing. A view present at this id but not a
      // `NumEditView` instead throws `ClassCastException` at this assignment, before the null
      // check.
      NumEditView etRatioChecked = ViewBindings.findChildViewById(rootView, id);
      if (etRatioChecked == null) {
        break missingId;
      }

      id = R.id.factory_pn;
      TextView factoryPn = ViewBindings.findChildViewById(rootView, id);
      if (factoryPn == null) {
        break missingId;
      }

      id = R.id.factory_pn_package;
      TextView factoryPnPackage = ViewBindings.findChildViewById(rootView, id);
      if (factoryPnPackage == null) {
        break missingId;
      }

      id = R.id.factory_pn_package_title;
      TextView factoryPnPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (factoryPnPackageTitle == null) {
        break missingId;
      }

      id = R.id.factory_pn_sale;
      TextView factoryPnSale = ViewBindings.findChildViewById(rootView, id);
      if (factoryPnSale == null) {
        break missingId;
      }

      id = R.id.factory_pn_sale_title;
      TextView factoryPnSaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (factoryPnSaleTitle == null) {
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

      // The last required lookup. Reaching the line after this check means all children resolved.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has passed. A root that holds all the
      // ids but is not a `CardView` therefore fails at this cast, not in the labelled block.
      return new FtHightrackItemCheckBillDetailNew2Binding((CardView) rootView, amtMoney,
          amtMoneyTitle, barCode, barCodeTitle, batchNo, batchNoTitle, btnCheck,
          canAcceptAmountTitle, certCode, certCodeTitle, disinfectDate, disinfectDateTitle, divider,
          divider2, etRatioChecked, factoryPn, factoryPnPackage, factoryPnPackageTitle,
          factoryPnSale, factoryPnSaleTitle, factoryPnTitle, invAmt, invAmtTitle, invCode,
          invCodeTitle, invModel, invModelTitle, invName, invNameTitle, invSpec, invSpecTitle,
          invUnitId, invUnitIdTitle, invaDate, invaDateTitle, price, priceTitle, status, title,
          type);
    }
    // Turns the numeric id into its full resource name, in the form `package:id/entry`, so the
    // message shows the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with some fields unfilled, which keeps the
    // `@NonNull` declarations on every field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
