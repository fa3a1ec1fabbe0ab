/*
 * Turns an inflated contract-screen layout into one object that holds a typed, non-null reference
 * to each widget the screen needs. Callers either inflate the layout through one of the inflate
 * methods or pass an existing view tree to bind. Both paths end in bind, which looks up every id
 * in a fixed order. It stops at the first missing id and throws with that id's resource name, so a
 * successful binding always has all of its fields filled. After that, callers reach widgets
 * through the public final fields and get the top view from getRoot.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * so the only ways to get one are inflate and bind. A binding stays tied to the single view tree
 * it was built from. Inflating again produces a separate tree with its own binding, and the two
 * share no widgets.
 */
public final class FragmentContractMainBinding implements ViewBinding {
  /**
   * Private, so callers get the top-level ConstraintLayout only through getRoot. It is the same
   * object passed to bind, cast to ConstraintLayout, and every other field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.align like any other TextView. It gets no special handling in this class, so
   * whatever role it plays comes from the layout or from callers.
   */
  @NonNull
  public final TextView align;

  /**
   * The only LinearLayout in the binding. The lookup in bind assigns it to a LinearLayout
   * variable, so the id must sit on a LinearLayout or a subclass for the binding to work.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Most value fields have a partner whose name ends in Label, bound from the same id with a
   * _label suffix. Here tv_acctId feeds this field and tv_acctId_label feeds the next. Callers
   * must keep both ids in the layout, because bind treats each as required.
   */
  @NonNull
  public final TextView tvAcctId;

  /**
   * Bound from tv_acctId_label. Removing either member of a pair from the layout makes bind throw,
   * not just leave the field null.
   */
  @NonNull
  public final TextView tvAcctIdLabel;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBankNameLabel;

  @NonNull
  public final TextView tvBidCode;

  @NonNull
  public final TextView tvBidCodeLabel;

  @NonNull
  public final TextView tvBidType;

  @NonNull
  public final TextView tvBidTypeLabel;

  @NonNull
  public final TextView tvBudgetMoney;

  @NonNull
  public final TextView tvBudgetMoneyLabel;

  /**
   * Typed as DrawableCenterTextView from the project's view library, not plain TextView. The
   * layout must therefore declare this exact class, or a subclass, at tv_button_agree so the typed
   * lookup in bind matches.
   */
  @NonNull
  public final DrawableCenterTextView tvButtonAgree;

  /**
   * Also typed as DrawableCenterTextView and bound from tv_button_reject. It has the same type
   * requirement as tvButtonAgree.
   */
  @NonNull
  public final DrawableCenterTextView tvButtonReject;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvBuyTypeLabel;

  @NonNull
  public final TextView tvContractAddress;

  @NonNull
  public final TextView tvContractAddressLabel;

  @NonNull
  public final TextView tvContractCode;

  @NonNull
  public final TextView tvContractCodeLabel;

  /**
   * Paired with tvContractDateLabel below, following the same value-and-label id scheme as the
   * other tv_ fields.
   */
  @NonNull
  public final TextView tvContractDate;

  @NonNull
  public final TextView tvContractDateLabel;

  @NonNull
  public final TextView tvContractDetail;

  @NonNull
  public final TextView tvContractDetailLabel;

  @NonNull
  public final TextView tvContractGroup;

  @NonNull
  public final TextView tvContractGroupLabel;

  @NonNull
  public final TextView tvContractName;

  @NonNull
  public final TextView tvContractNameLabel;

  @NonNull
  public final TextView tvContractOriginalNo;

  @NonNull
  public final TextView tvContractOriginalNoLabel;

  @NonNull
  public final TextView tvContractTypeName;

  @NonNull
  public final TextView tvContractTypeNameLabel;

  @NonNull
  public final TextView tvDepositGetDate;

  @NonNull
  public final TextView tvDepositGetDateLabel;

  @NonNull
  public final TextView tvDepositMoney;

  @NonNull
  public final TextView tvDepositMoneyLabel;

  @NonNull
  public final TextView tvDepositReturnDate;

  @NonNull
  public final TextView tvDepositReturnDateLabel;

  @NonNull
  public final TextView tvDepositType;

  @NonNull
  public final TextView tvDepositTypeLabel;

  @NonNull
  public final TextView tvDeptName;

  @NonNull
  public final TextView tvDeptNameLabel;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvEducationLabel;

  @NonNull
  public final TextView tvFirstMan;

  @NonNull
  public final TextView tvFirstManLabel;

  @NonNull
  public final TextView tvFirstRepresent;

  @NonNull
  public final TextView tvFirstRepresentLabel;

  @NonNull
  public final TextView tvMainPayMainName;

  @NonNull
  public final TextView tvMainPayMainNameLabel;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvManagerLabel;

  /**
   * One of the few fields with no Label partner, bound directly from tv_more. Like align, it is a
   * single TextView, so dropping it from the layout still fails the whole bind.
   */
  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvOrganType;

  @NonNull
  public final TextView tvOrganTypeLabel;

  @NonNull
  public final TextView tvPayPlan;

  @NonNull
  public final TextView tvPayPlanLabel;

  @NonNull
  public final TextView tvPrjName;

  @NonNull
  public final TextView tvPrjNameLabel;

  @NonNull
  public final TextView tvSecondMan;

  @NonNull
  public final TextView tvSecondManLabel;

  @NonNull
  public final TextView tvSecondRepresent;

  @NonNull
  public final TextView tvSecondRepresentLabel;

  @NonNull
  public final TextView tvServiceDetail;

  @NonNull
  public final TextView tvServiceDetailLabel;

  @NonNull
  public final TextView tvSignDate;

  @NonNull
  public final TextView tvSignDateLabel;

  @NonNull
  public final TextView tvSignMoney;

  @NonNull
  public final TextView tvSignMoneyLabel;

  @NonNull
  public final TextView tvTrade;

  @NonNull
  public final TextView tvTradeLabel;

  @NonNull
  public final TextView tvTradeManager;

  @NonNull
  public final TextView tvTradeManagerLabel;

  @NonNull
  public final TextView tvTradeType;

  @NonNull
  public final TextView tvTradeTypeLabel;

  @NonNull
  public final TextView tvTradeVenName;

  @NonNull
  public final TextView tvTradeVenNameLabel;

  @NonNull
  public final TextView tvVenName;

  @NonNull
  public final TextView tvVenNameLabel;

  /**
   * Private so that only bind can create instances, and only after every lookup has returned
   * non-null. The parameter order must match the argument list in bind exactly. Because most
   * parameters share the TextView type, swapping two of them would still compile but would wire
   * the wrong widget into a field.
   */
  private FragmentContractMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView align,
      @NonNull LinearLayout bottomLayout, @NonNull TextView tvAcctId, @NonNull TextView tvAcctIdLabel,
      @NonNull TextView tvBankName, @NonNull TextView tvBankNameLabel, @NonNull TextView tvBidCode,
      @NonNull TextView tvBidCodeLabel, @NonNull TextView tvBidType, @NonNull TextView tvBidTypeLabel,
      @NonNull TextView tvBudgetMoney, @NonNull TextView tvBudgetMoneyLabel,
      @NonNull DrawableCenterTextView tvButtonAgree, @NonNull DrawableCenterTextView tvButtonReject,
      @NonNull TextView tvBuyType, @NonNull TextView tvBuyTypeLabel,
      @NonNull TextView tvContractAddress, @NonNull TextView tvContractAddressLabel,
      @NonNull TextView tvContractCode, @NonNull TextView tvContractCodeLabel,
      @NonNull TextView tvContractDate, @NonNull TextView tvContractDateLabel,
      @NonNull TextView tvContractDetail, @NonNull TextView tvContractDetailLabel,
      @NonNull TextView tvContractGroup, @NonNull TextView tvContractGroupLabel,
      @NonNull TextView tvContractName, @NonNull TextView tvContractNameLabel,
      @NonNull TextView tvContractOriginalNo, @NonNull TextView tvContractOriginalNoLabel,
      @NonNull TextView tvContractTypeName, @NonNull TextView tvContractTypeNameLabel,
      @NonNull TextView tvDepositGetDate, @NonNull TextView tvDepositGetDateLabel,
      @NonNull TextView tvDepositMoney, @NonNull TextView tvDepositMoneyLabel,
      @NonNull TextView tvDepositReturnDate, @NonNull TextView tvDepositReturnDateLabel,
      @NonNull TextView tvDepositType, @NonNull TextView tvDepositTypeLabel,
      @NonNull TextView tvDeptName, @NonNull TextView tvDeptNameLabel,
      @NonNull TextView tvEducation, @NonNull TextView tvEducationLabel,
      @NonNull TextView tvFirstMan, @NonNull TextView tvFirstManLabel,
      @NonNull TextView tvFirstRepresent, @NonNull TextView tvFirstRepresentLabel,
      @NonNull TextView tvMainPayMainName, @NonNull TextView tvMainPayMainNameLabel,
      @NonNull TextView tvManager, @NonNull TextView tvManagerLabel, @NonNull TextView tvMore,
      @NonNull TextView tvOrganType, @NonNull TextView tvOrganTypeLabel,
      @NonNull TextView tvPayPlan, @NonNull TextView tvPayPlanLabel, @NonNull TextView tvPrjName,
      @NonNull TextView tvPrjNameLabel, @NonNull TextView tvSecondMan,
      @NonNull TextView tvSecondManLabel, @NonNull TextView tvSecondRepresent,
      @NonNull TextView tvSecondRepresentLabel, @NonNull TextView tvServiceDetail,
      @NonNull TextView tvServiceDetailLabel, @NonNull TextView tvSignDate,
      @NonNull TextView tvSignDateLabel, @NonNull TextView tvSignMoney,
      @NonNull TextView tvSignMoneyLabel, @NonNull TextView tvTrade, @NonNull TextView tvTradeLabel,
      @NonNull TextView tvTradeManager, @NonNull TextView tvTradeManagerLabel,
      @NonNull TextView tvTradeType, @NonNull TextView tvTradeTypeLabel,
      @NonNull TextView tvTradeVenName, @NonNull TextView tvTradeVenNameLabel,
      @NonNull TextView tvVenName, @NonNull TextView tvVenNameLabel) {
    // Each assignment copies a reference straight from its parameter, with no checks here. The
    // non-null guarantee comes entirely from the lookups done in bind before this constructor
    // runs.
    this.rootView = rootView;
    this.align = align;
    this.bottomLayout = bottomLayout;
    this.tvAcctId = tvAcctId;
    this.tvAcctIdLabel = tvAcctIdLabel;
    this.tvBankName = tvBankName;
    this.tvBankNameLabel = tvBankNameLabel;
    this.tvBidCode = tvBidCode;
    this.tvBidCodeLabel = tvBidCodeLabel;
    this.tvBidType = tvBidType;
    this.tvBidTypeLabel = tvBidTypeLabel;
    this.tvBudgetMoney = tvBudgetMoney;
    this.tvBudgetMoneyLabel = tvBudgetMoneyLabel;
    // The two button fields are assigned like the rest. Any listeners or state on these views are
    // set by callers after binding, not here.
    this.tvButtonAgree = tvButtonAgree;
    this.tvButtonReject = tvButtonReject;
    this.tvBuyType = tvBuyType;
    this.tvBuyTypeLabel = tvBuyTypeLabel;
    this.tvContractAddress = tvContractAddress;
    this.tvContractAddressLabel = tvContractAddressLabel;
    this.tvContractCode = tvContractCode;
    this.tvContractCodeLabel = tvContractCodeLabel;
    this.tvContractDate = tvContractDate;
    this.tvContractDateLabel = tvContractDateLabel;
    this.tvContractDetail = tvContractDetail;
    this.tvContractDetailLabel = tvContractDetailLabel;
    this.tvContractGroup = tvContractGroup;
    this.tvContractGroupLabel = tvContractGroupLabel;
    this.tvContractName = tvContractName;
    this.tvContractNameLabel = tvContractNameLabel;
    this.tvContractOriginalNo = tvContractOriginalNo;
    this.tvContractOriginalNoLabel = tvContractOriginalNoLabel;
    this.tvContractTypeName = tvContractTypeName;
    this.tvContractTypeNameLabel = tvContractTypeNameLabel;
    this.tvDepositGetDate = tvDepositGetDate;
    this.tvDepositGetDateLabel = tvDepositGetDateLabel;
    this.tvDepositMoney = tvDepositMoney;
    this.tvDepositMoneyLabel = tvDepositMoneyLabel;
    this.tvDepositReturnDate = tvDepositReturnDate;
    this.tvDepositReturnDateLabel = tvDepositReturnDateLabel;
    this.tvDepositType = tvDepositType;
    this.tvDepositTypeLabel = tvDepositTypeLabel;
    this.tvDeptName = tvDeptName;
    this.tvDeptNameLabel = tvDeptNameLabel;
    this.tvEducation = tvEducation;
    this.tvEducationLabel = tvEducationLabel;
    this.tvFirstMan = tvFirstMan;
    this.tvFirstManLabel = tvFirstManLabel;
    this.tvFirstRepresent = tvFirstRepresent;
    this.tvFirstRepresentLabel = tvFirstRepresentLabel;
    this.tvMainPayMainName = tvMainPayMainName;
    this.tvMainPayMainNameLabel = tvMainPayMainNameLabel;
    this.tvManager = tvManager;
    this.tvManagerLabel = tvManagerLabel;
    // tvMore sits between the manager pair and the organType pair in both the parameter list and
    // the assignments. That follows the alphabetical id order used in bind.
    this.tvMore = tvMore;
    this.tvOrganType = tvOrganType;
    this.tvOrganTypeLabel = tvOrganTypeLabel;
    this.tvPayPlan = tvPayPlan;
    this.tvPayPlanLabel = tvPayPlanLabel;
    this.tvPrjName = tvPrjName;
    this.tvPrjNameLabel = tvPrjNameLabel;
    this.tvSecondMan = tvSecondMan;
    this.tvSecondManLabel = tvSecondManLabel;
    this.tvSecondRepresent = tvSecondRepresent;
    this.tvSecondRepresentLabel = tvSecondRepresentLabel;
    this.tvServiceDetail = tvServiceDetail;
    this.tvServiceDetailLabel = tvServiceDetailLabel;
    this.tvSignDate = tvSignDate;
    this.tvSignDateLabel = tvSignDateLabel;
    this.tvSignMoney = tvSignMoney;
    this.tvSignMoneyLabel = tvSignMoneyLabel;
    this.tvTrade = tvTrade;
    this.tvTradeLabel = tvTradeLabel;
    this.tvTradeManager = tvTradeManager;
    this.tvTradeManagerLabel = tvTradeManagerLabel;
    this.tvTradeType = tvTradeType;
    this.tvTradeTypeLabel = tvTradeTypeLabel;
    this.tvTradeVenName = tvTradeVenName;
    this.tvTradeVenNameLabel = tvTradeVenNameLabel;
    this.tvVenName = tvVenName;
    // Last assignment. Once it runs, every public field refers to a view inside rootView.
    this.tvVenNameLabel = tvVenNameLabel;
  }

  /**
   * Fulfils the ViewBinding contract. Code that only knows the interface can get the top view of
   * the inflated layout this way.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference on every call rather than looking it up again. It is the same
    // object that was passed to bind.
    return rootView;
  }

  /**
   * Shortcut for building a detached tree. It passes a null parent and false, so the root gets no
   * layout params from any container. The caller must attach it later, for example by returning it
   * from a fragment's view-creation callback.
   */
  @NonNull
  public static FragmentContractMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form. The null parent is harmless here because
    // attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it
   * directly. When a parent is given, the inflater uses it to build layout params for the root
   * even if the root is not attached.
   */
  @NonNull
  public static FragmentContractMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // instead of the new root, and bind would then search from the container instead of this
    // layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_contract_main, parent, false);
    // Attaching by hand after inflating means root still refers to the layout's top view and not
    // to parent. The binding therefore wraps the right view whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflate time with
    // the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts a view tree that is already inflated, for example one a fragment received from its
   * container. rootView must be the layout's ConstraintLayout, because it is cast near the end.
   * Every lookup happens before any object is built, so a failed bind leaves no half-filled
   * binding behind.
   */
  @NonNull
  public static FragmentContractMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its id.
    int id;
    // The labeled block lets each failed lookup jump straight past the successful return to the
    // throw below it. id always holds the last id tried, so the error can name exactly which view
    // was missing.
    missingId: {
      // id is assigned before each lookup, not after, so that at a break it still names the lookup
      // that just returned null.
      id = R.id.align;
      // ViewBindings.findChildViewById searches the views under rootView and casts the result to
      // the declared type. A view found under this id but of another class would fail that cast
      // instead of returning null.
      TextView align = ViewBindings.findChildViewById(rootView, id);
      if (align == null) {
        // Leaving at the first null means later ids are never checked. Only one missing view is
        // reported per failure, even if several are absent.
        break missingId;
      }

      // The lookups run in alphabetical id order. For example, if both tv_bankName and tv_more
      // were missing, the message would name tv_bankName, because it is checked first.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_acctId;
      TextView tvAcctId = ViewBindings.findChildViewById(rootView, id);
      if (tvAcctId == null) {
        break missingId;
      }

      id = R.id.tv_acctId_label;
      TextView tvAcctIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAcctIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_bankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_bankName_label;
      TextView tvBankNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_bidCode;
      TextView tvBidCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBidCode == null) {
        break missingId;
      }

      id = R.id.tv_bidCode_label;
      TextView tvBidCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBidCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_bidType;
      TextView tvBidType = ViewBindings.findChildViewById(rootView, id);
      if (tvBidType == null) {
        break missingId;
      }

      id = R.id.tv_bidType_label;
      TextView tvBidTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_budgetMoney;
      TextView tvBudgetMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetMoney == null) {
        break missingId;
      }

      id = R.id.tv_budgetMoney_label;
      TextView tvBudgetMoneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetMoneyLabel == null) {
        break missingId;
      }

      // Assigned to DrawableCenterTextView, so the lookup's cast targets that class. A plain
      // TextView at tv_button_agree would raise a ClassCastException here, not the missing-view
      // exception.
      id = R.id.tv_button_agree;
      DrawableCenterTextView tvButtonAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonAgree == null) {
        break missingId;
      }

      id = R.id.tv_button_reject;
      DrawableCenterTextView tvButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonReject == null) {
        break missingId;
      }

      id = R.id.tv_buyType;
      TextView tvBuyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_buyType_label;
      TextView tvBuyTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractAddress;
      TextView tvContractAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvContractAddress == null) {
        break missingId;
      }

      id = R.id.tv_contractAddress_label;
      TextView tvContractAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractCode;
      TextView tvContractCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContractCode == null) {
        break missingId;
      }

      id = R.id.tv_contractCode_label;
      TextView tvContractCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractDate;
      TextView tvContractDate = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDate == null) {
        break missingId;
      }

      id = R.id.tv_contractDate_label;
      TextView tvContractDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractDetail;
      TextView tvContractDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDetail == null) {
        break missingId;
      }

      id = R.id.tv_contractDetail_label;
      TextView tvContractDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDetailLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractGroup;
      TextView tvContractGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvContractGroup == null) {
        break missingId;
      }

      id = R.id.tv_contractGroup_label;
      TextView tvContractGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractGroupLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractName;
      TextView tvContractName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractName == null) {
        break missingId;
      }

      id = R.id.tv_contractName_label;
      TextView tvContractNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractOriginalNo;
      TextView tvContractOriginalNo = ViewBindings.findChildViewById(rootView, id);
      if (tvContractOriginalNo == null) {
        break missingId;
      }

      id = R.id.tv_contractOriginalNo_label;
      TextView tvContractOriginalNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractOriginalNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_contractTypeName;
      TextView tvContractTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractTypeName == null) {
        break missingId;
      }

      id = R.id.tv_contractTypeName_label;
      TextView tvContractTypeNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContractTypeNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_depositGetDate;
      TextView tvDepositGetDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositGetDate == null) {
        break missingId;
      }

      id = R.id.tv_depositGetDate_label;
      TextView tvDepositGetDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositGetDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_depositMoney;
      TextView tvDepositMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositMoney == null) {
        break missingId;
      }

      id = R.id.tv_depositMoney_label;
      TextView tvDepositMoneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositMoneyLabel == null) {
        break missingId;
      }

      id = R.id.tv_depositReturnDate;
      TextView tvDepositReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositReturnDate == null) {
        break missingId;
      }

      id = R.id.tv_depositReturnDate_label;
      TextView tvDepositReturnDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositReturnDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_depositType;
      TextView tvDepositType = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositType == null) {
        break missingId;
      }

      id = R.id.tv_depositType_label;
      TextView tvDepositTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_deptName;
      TextView tvDeptName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptName == null) {
        break missingId;
      }

      id = R.id.tv_deptName_label;
      TextView tvDeptNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tv_education_label;
      TextView tvEducationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationLabel == null) {
        break missingId;
      }

      id = R.id.tv_firstMan;
      TextView tvFirstMan = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMan == null) {
        break missingId;
      }

      id = R.id.tv_firstMan_label;
      TextView tvFirstManLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstManLabel == null) {
        break missingId;
      }

      id = R.id.tv_firstRepresent;
      TextView tvFirstRepresent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRepresent == null) {
        break missingId;
      }

      id = R.id.tv_firstRepresent_label;
      TextView tvFirstRepresentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRepresentLabel == null) {
        break missingId;
      }

      id = R.id.tv_mainPayMainName;
      TextView tvMainPayMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPayMainName == null) {
        break missingId;
      }

      id = R.id.tv_mainPayMainName_label;
      TextView tvMainPayMainNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPayMainNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_manager_label;
      TextView tvManagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerLabel == null) {
        break missingId;
      }

      // tv_more has no _label lookup after it, so the sequence moves straight on to tv_organType.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_organType;
      TextView tvOrganType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganType == null) {
        break missingId;
      }

      id = R.id.tv_organType_label;
      TextView tvOrganTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_payPlan;
      TextView tvPayPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPlan == null) {
        break missingId;
      }

      id = R.id.tv_payPlan_label;
      TextView tvPayPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPlanLabel == null) {
        break missingId;
      }

      id = R.id.tv_prjName;
      TextView tvPrjName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrjName == null) {
        break missingId;
      }

      id = R.id.tv_prjName_label;
      TextView tvPrjNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrjNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_secondMan;
      TextView tvSecondMan = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondMan == null) {
        break missingId;
      }

      id = R.id.tv_secondMan_label;
      TextView tvSecondManLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondManLabel == null) {
        break missingId;
      }

      id = R.id.tv_secondRepresent;
      TextView tvSecondRepresent = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRepresent == null) {
        break missingId;
      }

      id = R.id.tv_secondRepresent_label;
      TextView tvSecondRepresentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRepresentLabel == null) {
        break missingId;
      }

      id = R.id.tv_serviceDetail;
      TextView tvServiceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDetail == null) {
        break missingId;
      }

      id = R.id.tv_serviceDetail_label;
      TextView tvServiceDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDetailLabel == null) {
        break missingId;
      }

      id = R.id.tv_signDate;
      TextView tvSignDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDate == null) {
        break missingId;
      }

      id = R.id.tv_signDate_label;
      TextView tvSignDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_signMoney;
      TextView tvSignMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSignMoney == null) {
        break missingId;
      }

      id = R.id.tv_signMoney_label;
      TextView tvSignMoneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSignMoneyLabel == null) {
        break missingId;
      }

      id = R.id.tv_trade;
      TextView tvTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvTrade == null) {
        break missingId;
      }

      id = R.id.tv_trade_label;
      TextView tvTradeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeLabel == null) {
        break missingId;
      }

      id = R.id.tv_tradeManager;
      TextView tvTradeManager = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeManager == null) {
        break missingId;
      }

      id = R.id.tv_tradeManager_label;
      TextView tvTradeManagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeManagerLabel == null) {
        break missingId;
      }

      id = R.id.tv_tradeType;
      TextView tvTradeType = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeType == null) {
        break missingId;
      }

      id = R.id.tv_tradeType_label;
      TextView tvTradeTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_tradeVenName;
      TextView tvTradeVenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeVenName == null) {
        break missingId;
      }

      id = R.id.tv_tradeVenName_label;
      TextView tvTradeVenNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeVenNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_venName;
      TextView tvVenName = ViewBindings.findChildViewById(rootView, id);
      if (tvVenName == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required id resolved to a view of the
      // expected type.
      id = R.id.tv_venName_label;
      TextView tvVenNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVenNameLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. A bind call on any other
      // view type that still contains all these ids would fail here with a ClassCastException.
      return new FragmentContractMainBinding((ConstraintLayout) rootView, align, bottomLayout,
          tvAcctId, tvAcctIdLabel, tvBankName, tvBankNameLabel, tvBidCode, tvBidCodeLabel,
          tvBidType, tvBidTypeLabel, tvBudgetMoney, tvBudgetMoneyLabel, tvButtonAgree,
          tvButtonReject, tvBuyType, tvBuyTypeLabel, tvContractAddress, tvContractAddressLabel,
          tvContractCode, tvContractCodeLabel, tvContractDate, tvContractDateLabel, tvContractDetail,
          tvContractDetailLabel, tvContractGroup, tvContractGroupLabel, tvContractName,
          tvContractNameLabel, tvContractOriginalNo, tvContractOriginalNoLabel, tvContractTypeName,
          tvContractTypeNameLabel, tvDepositGetDate, tvDepositGetDateLabel, tvDepositMoney,
          tvDepositMoneyLabel, tvDepositReturnDate, tvDepositReturnDateLabel, tvDepositType,
          tvDepositTypeLabel, tvDeptName, tvDeptNameLabel, tvEducation, tvEducationLabel,
          tvFirstMan, tvFirstManLabel, tvFirstRepresent, tvFirstRepresentLabel, tvMainPayMainName,
          tvMainPayMainNameLabel, tvManager, tvManagerLabel, tvMore, tvOrganType, tvOrganTypeLabel,
          tvPayPlan, tvPayPlanLabel, tvPrjName, tvPrjNameLabel, tvSecondMan, tvSecondManLabel,
          tvSecondRepresent, tvSecondRepresentLabel, tvServiceDetail, tvServiceDetailLabel,
          tvSignDate, tvSignDateLabel, tvSignMoney, tvSignMoneyLabel, tvTrade, tvTradeLabel,
          tvTradeManager, tvTradeManagerLabel, tvTradeType, tvTradeTypeLabel, tvTradeVenName,
          tvTradeVenNameLabel, tvVenName, tvVenNameLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message shows a readable name such as the id of the missing
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null. Callers relying on the non-null
    // annotation on bind never receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
