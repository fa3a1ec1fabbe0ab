/*
 * Binds the fragment_check_bill_equip_detail layout, rooted in a ConstraintLayout, to twenty-nine
 * typed references. These are paired value and title TextViews, a NumEditView, a
 * DrawableCenterTextView and two views kept as plain View. Callers go through inflate or bind;
 * bind walks the IDs in a fixed order and throws on the first absent one. Otherwise it passes
 * every reference, in the same order, to the private constructor. The constructor's parameters are
 * positional, so bind's final call must match their order exactly, or two references of the same
 * type would be swapped without any error.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.widget.NumEditView;
import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

public final class FragmentCheckBillEquipDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the View given to bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barCode;

  @NonNull
  public final TextView barCodeTitle;

  @NonNull
  public final TextView batchNo;

  @NonNull
  public final TextView batchNoTitle;

  @NonNull
  public final TextView certCode;

  @NonNull
  public final TextView certCodeTitle;

  @NonNull
  public final TextView checkedCountTitle;

  @NonNull
  public final TextView disinfectDate;

  @NonNull
  public final TextView disinfectDateTitle;

  /**
   * Declared as View, so bind accepts any view type under the divider ID and only checks that one
   * exists.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as NumEditView; if the view with this ID is of another type, bind throws
   * ClassCastException at the lookup rather than the NullPointerException used for missing IDs.
   */
  @NonNull
  public final NumEditView etRatioChecked;

  @NonNull
  public final TextView invCode;

  @NonNull
  public final TextView invDate;

  @NonNull
  public final TextView invDateTitle;

  @NonNull
  public final TextView invName;

  @NonNull
  public final TextView invNameTitle;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView specTitle;

  @NonNull
  public final TextView tag;

  /**
   * Also held as a plain View, so whatever view carries this ID is accepted with no type check,
   * only a null check.
   */
  @NonNull
  public final View toolbarLayoutCheckbillListNew;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView totalCountTitle;

  /**
   * The layout must declare tv_sure as DrawableCenterTextView or a subclass for the typed lookup
   * in bind to succeed.
   */
  @NonNull
  public final DrawableCenterTextView tvSure;

  /**
   * Parameters arrive in the same order as the fields. Most share the TextView type, so the
   * compiler cannot catch a swapped pair. Any new view must be added at matching positions here
   * and in bind's call.
   */
  private FragmentCheckBillEquipDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barCode, @NonNull TextView barCodeTitle, @NonNull TextView batchNo,
      @NonNull TextView batchNoTitle, @NonNull TextView certCode, @NonNull TextView certCodeTitle,
      @NonNull TextView checkedCountTitle, @NonNull TextView disinfectDate,
      @NonNull TextView disinfectDateTitle, @NonNull View divider,
      @NonNull NumEditView etRatioChecked, @NonNull TextView invCode, @NonNull TextView invDate,
      @NonNull TextView invDateTitle, @NonNull TextView invName, @NonNull TextView invNameTitle,
      @NonNull TextView model, @NonNull TextView modelTitle, @NonNull TextView money,
      @NonNull TextView moneyTitle, @NonNull TextView price, @NonNull TextView priceTitle,
      @NonNull TextView spec, @NonNull TextView specTitle, @NonNull TextView tag,
      @NonNull View toolbarLayoutCheckbillListNew, @NonNull TextView totalCount,
      @NonNull TextView totalCountTitle, @NonNull DrawableCenterTextView tvSure) {
    this.rootView = rootView;
    this.barCode = barCode;
    this.barCodeTitle = barCodeTitle;
    this.batchNo = batchNo;
    this.batchNoTitle = batchNoTitle;
    this.certCode = certCode;
    this.certCodeTitle = certCodeTitle;
    this.checkedCountTitle = checkedCountTitle;
    this.disinfectDate = disinfectDate;
    this.disinfectDateTitle = disinfectDateTitle;
    this.divider = divider;
    this.etRatioChecked = etRatioChecked;
    this.invCode = invCode;
    this.invDate = invDate;
    this.invDateTitle = invDateTitle;
    this.invName = invName;
    this.invNameTitle = invNameTitle;
    this.model = model;
    this.modelTitle = modelTitle;
    this.money = money;
    this.moneyTitle = moneyTitle;
    this.price = price;
    this.priceTitle = priceTitle;
    this.spec = spec;
    this.specTitle = specTitle;
    this.tag = tag;
    this.toolbarLayoutCheckbillListNew = toolbarLayoutCheckbillListNew;
    this.totalCount = totalCount;
    this.totalCountTitle = totalCountTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBillEquipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: null parent and no attach, so the root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBillEquipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so the inflater uses parent only for layout params, and the
    // addView below attaches once. That call requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_bill_equip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBillEquipDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor call and lands on the error path, with id
    // naming the view that failed.
    missingId: {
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

      id = R.id.checked_count_title;
      TextView checkedCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkedCountTitle == null) {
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

      // The same null check applies to views stored as plain View, so the divider must exist even
      // though its type is not checked.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_ratio_checked;
      NumEditView etRatioChecked = ViewBindings.findChildViewById(rootView, id);
      if (etRatioChecked == null) {
        break missingId;
      }

      id = R.id.inv_code;
      TextView invCode = ViewBindings.findChildViewById(rootView, id);
      if (invCode == null) {
        break missingId;
      }

      id = R.id.inv_date;
      TextView invDate = ViewBindings.findChildViewById(rootView, id);
      if (invDate == null) {
        break missingId;
      }

      id = R.id.inv_date_title;
      TextView invDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (invDateTitle == null) {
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

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_title;
      TextView moneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyTitle == null) {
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

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      id = R.id.spec_title;
      TextView specTitle = ViewBindings.findChildViewById(rootView, id);
      if (specTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Lookup order decides which error appears. If both toolbar_layout_checkbill_list_new and
      // tv_sure were absent, only the toolbar ID would be reported, because the search stops at
      // the first miss.
      id = R.id.toolbar_layout_checkbill_list_new;
      View toolbarLayoutCheckbillListNew = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutCheckbillListNew == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.total_count_title;
      TextView totalCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      DrawableCenterTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed; the root cast requires the layout's
      // top-level view to be a ConstraintLayout.
      return new FragmentCheckBillEquipDetailBinding((ConstraintLayout) rootView, barCode,
          barCodeTitle, batchNo, batchNoTitle, certCode, certCodeTitle, checkedCountTitle,
          disinfectDate, disinfectDateTitle, divider, etRatioChecked, invCode, invDate,
          invDateTitle, invName, invNameTitle, model, modelTitle, money, moneyTitle, price,
          priceTitle, spec, specTitle, tag, toolbarLayoutCheckbillListNew, totalCount,
          totalCountTitle, tvSure);
    }
    // Resolves the failed integer ID to a name of the form package:type/entry, for example
    // package:id/et_ratio_checked if that view were missing, and puts it in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
