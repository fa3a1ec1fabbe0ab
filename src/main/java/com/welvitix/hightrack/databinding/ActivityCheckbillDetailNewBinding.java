/*
 * Abstract data-binding class for the check bill detail screen. It holds one final field per view
 * with an id in the layout, plus the bindable view model reference, and leaves setViewModel to the
 * concrete subclass that the data-binding runtime creates. The inflate and bind overloads all
 * funnel into ViewDataBinding with the activity_checkbill_detail_new layout, and they use the
 * default binding component when none is given.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.vm.CheckBillDetailNewViewModel;
import com.welvitix.libs.view.DrawableCenterTextView;

public abstract class ActivityCheckbillDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnCheckAll;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final LinearLayout layoutCheckAll;

  /**
   * Typed binding of the included item layout rather than a raw View, so its own child views can
   * be reached through it.
   */
  @NonNull
  public final ItemCheckbillNewBinding llInfoTop;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvCheckbillDetailList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final SearchView svSearchView;

  /**
   * Kept as a plain View, so no typed access to the toolbar's children is provided here.
   */
  @NonNull
  public final View toolbarLayoutCheckbillListNew;

  @NonNull
  public final DrawableCenterTextView tvSubmit;

  /**
   * Set only through setViewModel in the subclass; getViewModel returns it unchanged and it is
   * null until a view model has been set.
   */
  @Bindable
  protected CheckBillDetailNewViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; the
   * implementation passes 0.
   */
  protected ActivityCheckbillDetailNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView btnCheckAll,
      CollapsingToolbarLayout collapsingToolbarLayout, AppCompatImageView ivScan,
      LinearLayout layoutCheckAll, ItemCheckbillNewBinding llInfoTop, LinearLayout llSearch,
      RecyclerView rvCheckbillDetailList, SwipeRefreshLayout srlRefresh, SearchView svSearchView,
      View toolbarLayoutCheckbillListNew, DrawableCenterTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnCheckAll = btnCheckAll;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivScan = ivScan;
    this.layoutCheckAll = layoutCheckAll;
    this.llInfoTop = llInfoTop;
    this.llSearch = llSearch;
    this.rvCheckbillDetailList = rvCheckbillDetailList;
    this.srlRefresh = srlRefresh;
    this.svSearchView = svSearchView;
    this.toolbarLayoutCheckbillListNew = toolbarLayoutCheckbillListNew;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Implemented by the generated subclass, which also reaches it through setVariable when the id
   * is BR.viewModel.
   */
  public abstract void setViewModel(@Nullable CheckBillDetailNewViewModel viewModel);

  @Nullable
  public CheckBillDetailNewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCheckbillDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckbillDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime creates for it; with
    // attachToRoot true the view is added to root.
    return ViewDataBinding.<ActivityCheckbillDetailNewBinding>inflateInternal(inflater, R.layout.activity_checkbill_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckbillDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckbillDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckbillDetailNewBinding>inflateInternal(inflater, R.layout.activity_checkbill_detail_new, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityCheckbillDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckbillDetailNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_checkbill_detail_new, because the runtime picks the binding
    // class from that layout id.
    return (ActivityCheckbillDetailNewBinding)bind(component, view, R.layout.activity_checkbill_detail_new);
  }
}
