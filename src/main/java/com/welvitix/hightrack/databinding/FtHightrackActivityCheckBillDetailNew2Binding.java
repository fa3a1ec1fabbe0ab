/*
 * Declares the data-binding contract for the check-bill detail screen: typed references to its
 * header, search and filter controls, summary labels, list and bottom buttons, plus a bindable
 * view-model slot. Construction is left to a subclass, which receives views already resolved by
 * the data-binding runtime. The static inflate and bind entry points go through ViewDataBinding
 * with this screen's layout resource, so callers get that subclass back typed as this class. The
 * non-deprecated overloads supply the default binding component and forward to the deprecated ones
 * that take an explicit component.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * Abstract because setViewModel and the rebinding hooks of ViewDataBinding are supplied by a
 * subclass; the fields here are the shared view references.
 */
public abstract class FtHightrackActivityCheckBillDetailNew2Binding extends ViewDataBinding {
  @NonNull
  public final TextView acceptAmt;

  @NonNull
  public final TextView acceptAmtTitle;

  @NonNull
  public final TextView amt;

  @NonNull
  public final TextView amtTitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView attachFiles;

  @NonNull
  public final DrawableCenterTextView btnAcceptConfirm;

  @NonNull
  public final TextView btnCheckAll;

  @NonNull
  public final TextView btnCheckAllFiltered;

  @NonNull
  public final TextView btnFilterAll;

  @NonNull
  public final TextView btnFilterChecked;

  @NonNull
  public final TextView btnFilterUnchecked;

  @NonNull
  public final DrawableCenterTextView btnGenerateStorage;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryNo;

  @NonNull
  public final TextView deliveryNoTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView filterNum;

  @NonNull
  public final LinearLayout filterNumLayout;

  @NonNull
  public final LinearLayout filterStatusLayout;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final LinearLayout layoutBottomButtons;

  @NonNull
  public final LinearLayout layoutCheckAll;

  @NonNull
  public final ConstraintLayout llInfoTop;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView rvCheckbillDetailList;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView store;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final TextView venName;

  @NonNull
  public final TextView venNameTitle;

  @Bindable
  protected CheckBillDetailNew2ViewModel mViewModel;

  /**
   * View arguments come in the alphabetical order of the fields, not layout order.
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected FtHightrackActivityCheckBillDetailNew2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView acceptAmt, TextView acceptAmtTitle, TextView amt,
      TextView amtTitle, AppBarLayout appBarLayout, TextView attachFiles,
      DrawableCenterTextView btnAcceptConfirm, TextView btnCheckAll, TextView btnCheckAllFiltered,
      TextView btnFilterAll, TextView btnFilterChecked, TextView btnFilterUnchecked,
      DrawableCenterTextView btnGenerateStorage, TextView btnReset,
      CollapsingToolbarLayout collapsingToolbarLayout, TextView deliveryDate, TextView deliveryNo,
      TextView deliveryNoTitle, View divider, EditText etSearch, TextView filterNum,
      LinearLayout filterNumLayout, LinearLayout filterStatusLayout, AppCompatImageView ivScan,
      LinearLayout layoutBottomButtons, LinearLayout layoutCheckAll, ConstraintLayout llInfoTop,
      TextView mainTitle, RecyclerView rvCheckbillDetailList, LinearLayout searchLayout,
      TextView store, TextView storeTitle, TextView venName, TextView venNameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptAmt = acceptAmt;
    this.acceptAmtTitle = acceptAmtTitle;
    this.amt = amt;
    this.amtTitle = amtTitle;
    this.appBarLayout = appBarLayout;
    this.attachFiles = attachFiles;
    this.btnAcceptConfirm = btnAcceptConfirm;
    this.btnCheckAll = btnCheckAll;
    this.btnCheckAllFiltered = btnCheckAllFiltered;
    this.btnFilterAll = btnFilterAll;
    this.btnFilterChecked = btnFilterChecked;
    this.btnFilterUnchecked = btnFilterUnchecked;
    this.btnGenerateStorage = btnGenerateStorage;
    this.btnReset = btnReset;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.deliveryDate = deliveryDate;
    this.deliveryNo = deliveryNo;
    this.deliveryNoTitle = deliveryNoTitle;
    this.divider = divider;
    this.etSearch = etSearch;
    this.filterNum = filterNum;
    this.filterNumLayout = filterNumLayout;
    this.filterStatusLayout = filterStatusLayout;
    this.ivScan = ivScan;
    this.layoutBottomButtons = layoutBottomButtons;
    this.layoutCheckAll = layoutCheckAll;
    this.llInfoTop = llInfoTop;
    this.mainTitle = mainTitle;
    this.rvCheckbillDetailList = rvCheckbillDetailList;
    this.searchLayout = searchLayout;
    this.store = store;
    this.storeTitle = storeTitle;
    this.venName = venName;
    this.venNameTitle = venNameTitle;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable CheckBillDetailNew2ViewModel viewModel);

  @Nullable
  public CheckBillDetailNew2ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, so callers need not pass one.
   */
  @NonNull
  public static FtHightrackActivityCheckBillDetailNew2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FtHightrackActivityCheckBillDetailNew2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it; the explicit
    // type argument fixes the result type. When attachToRoot is true the new view is added to
    // root.
    return ViewDataBinding.<FtHightrackActivityCheckBillDetailNew2Binding>inflateInternal(inflater, R.layout.ft_hightrack_activity_check_bill_detail_new2, root, attachToRoot, component);
  }

  @NonNull
  public static FtHightrackActivityCheckBillDetailNew2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Never attaches to a parent, because the component overload it calls passes a null root and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FtHightrackActivityCheckBillDetailNew2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FtHightrackActivityCheckBillDetailNew2Binding>inflateInternal(inflater, R.layout.ft_hightrack_activity_check_bill_detail_new2, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FtHightrackActivityCheckBillDetailNew2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FtHightrackActivityCheckBillDetailNew2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind ties the view to this layout resource and returns a binding; the cast
    // narrows it to this type.
    return (FtHightrackActivityCheckBillDetailNew2Binding)bind(component, view, R.layout.ft_hightrack_activity_check_bill_detail_new2);
  }
}
