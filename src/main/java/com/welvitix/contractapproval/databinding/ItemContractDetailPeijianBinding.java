/*
 * Inflates the item_contract_detail_peijian layout, or wraps an inflated copy, and exposes a
 * FrameLayout root with eighteen TextViews. The inflate overloads share one path into bind. bind
 * checks each id in turn and stops at the first one the layout lacks. A binding is built only
 * after every lookup succeeds; otherwise the missing id's resource name is thrown in a
 * NullPointerException.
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

public final class ItemContractDetailPeijianBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCompName;

  @NonNull
  public final TextView tvCompNameTitle;

  /**
   * The fields are not strict value/title pairs: the contract and item title views sit beside
   * tvParts value views with different names, and only company, receiving company and parts
   * factory have a matching Title field.
   */
  @NonNull
  public final TextView tvContractAmountTitle;

  @NonNull
  public final TextView tvContractMoneyTitle;

  @NonNull
  public final TextView tvContractPriceTitle;

  @NonNull
  public final TextView tvItemModelTitle;

  @NonNull
  public final TextView tvItemNameTitle;

  @NonNull
  public final TextView tvItemSpecTitle;

  @NonNull
  public final TextView tvPartsAmount;

  @NonNull
  public final TextView tvPartsFactory;

  @NonNull
  public final TextView tvPartsFactoryTitle;

  @NonNull
  public final TextView tvPartsModel;

  @NonNull
  public final TextView tvPartsMoney;

  @NonNull
  public final TextView tvPartsName;

  @NonNull
  public final TextView tvPartsPrice;

  @NonNull
  public final TextView tvPartsSpec;

  @NonNull
  public final TextView tvRecCompName;

  @NonNull
  public final TextView tvRecCompNameTitle;

  /**
   * The constructor is private and only stores references; bind is the one caller and checks
   * presence before calling it.
   */
  private ItemContractDetailPeijianBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCompName, @NonNull TextView tvCompNameTitle,
      @NonNull TextView tvContractAmountTitle, @NonNull TextView tvContractMoneyTitle,
      @NonNull TextView tvContractPriceTitle, @NonNull TextView tvItemModelTitle,
      @NonNull TextView tvItemNameTitle, @NonNull TextView tvItemSpecTitle,
      @NonNull TextView tvPartsAmount, @NonNull TextView tvPartsFactory,
      @NonNull TextView tvPartsFactoryTitle, @NonNull TextView tvPartsModel,
      @NonNull TextView tvPartsMoney, @NonNull TextView tvPartsName, @NonNull TextView tvPartsPrice,
      @NonNull TextView tvPartsSpec, @NonNull TextView tvRecCompName,
      @NonNull TextView tvRecCompNameTitle) {
    this.rootView = rootView;
    this.tvCompName = tvCompName;
    this.tvCompNameTitle = tvCompNameTitle;
    this.tvContractAmountTitle = tvContractAmountTitle;
    this.tvContractMoneyTitle = tvContractMoneyTitle;
    this.tvContractPriceTitle = tvContractPriceTitle;
    this.tvItemModelTitle = tvItemModelTitle;
    this.tvItemNameTitle = tvItemNameTitle;
    this.tvItemSpecTitle = tvItemSpecTitle;
    this.tvPartsAmount = tvPartsAmount;
    this.tvPartsFactory = tvPartsFactory;
    this.tvPartsFactoryTitle = tvPartsFactoryTitle;
    this.tvPartsModel = tvPartsModel;
    this.tvPartsMoney = tvPartsMoney;
    this.tvPartsName = tvPartsName;
    this.tvPartsPrice = tvPartsPrice;
    this.tvPartsSpec = tvPartsSpec;
    this.tvRecCompName = tvRecCompName;
    this.tvRecCompNameTitle = tvRecCompNameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractDetailPeijianBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractDetailPeijianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params be sized for
    // that parent.
    View root = inflater.inflate(R.layout.item_contract_detail_peijian, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent cannot succeed, since addView is called on
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContractDetailPeijianBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id still set to the view that was not found, and the code
    // after the block turns that id into an error.
    missingId: {
      id = R.id.tv_comp_name;
      // The search covers the views beneath the root; a null result means the layout does not
      // contain this id.
      TextView tvCompName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompName == null) {
        break missingId;
      }

      id = R.id.tv_comp_name_title;
      TextView tvCompNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_amount_title;
      TextView tvContractAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_money_title;
      TextView tvContractMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tv_contract_price_title;
      TextView tvContractPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_model_title;
      TextView tvItemModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_name_title;
      TextView tvItemNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_spec_title;
      TextView tvItemSpecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpecTitle == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: with tv_parts_amount and tv_parts_spec both
      // absent, only tv_parts_amount is named, because it is checked first.
      id = R.id.tv_parts_amount;
      TextView tvPartsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsAmount == null) {
        break missingId;
      }

      id = R.id.tv_parts_factory;
      TextView tvPartsFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsFactory == null) {
        break missingId;
      }

      id = R.id.tv_parts_factory_title;
      TextView tvPartsFactoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsFactoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_parts_model;
      TextView tvPartsModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsModel == null) {
        break missingId;
      }

      id = R.id.tv_parts_money;
      TextView tvPartsMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsMoney == null) {
        break missingId;
      }

      id = R.id.tv_parts_name;
      TextView tvPartsName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsName == null) {
        break missingId;
      }

      id = R.id.tv_parts_price;
      TextView tvPartsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsPrice == null) {
        break missingId;
      }

      id = R.id.tv_parts_spec;
      TextView tvPartsSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvPartsSpec == null) {
        break missingId;
      }

      id = R.id.tv_rec_comp_name;
      TextView tvRecCompName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCompName == null) {
        break missingId;
      }

      // This is the last of the eighteen lookups, so passing it means every field can be filled.
      id = R.id.tv_rec_comp_name_title;
      TextView tvRecCompNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCompNameTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException here.
      return new ItemContractDetailPeijianBinding((FrameLayout) rootView, tvCompName,
          tvCompNameTitle, tvContractAmountTitle, tvContractMoneyTitle, tvContractPriceTitle,
          tvItemModelTitle, tvItemNameTitle, tvItemSpecTitle, tvPartsAmount, tvPartsFactory,
          tvPartsFactoryTitle, tvPartsModel, tvPartsMoney, tvPartsName, tvPartsPrice, tvPartsSpec,
          tvRecCompName, tvRecCompNameTitle);
    }
    // For example, if tv_parts_factory_title is absent, id still holds that id and getResourceName
    // returns its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so no caller receives a binding with
    // fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
