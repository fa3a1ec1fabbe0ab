/*
 * Abstract data-binding class for the check bill list screen. It holds one final field per id'd
 * view of activity_checkbill_list_new and the bindable view model, and leaves setViewModel to the
 * runtime-generated subclass. Every inflate and bind overload reaches ViewDataBinding with that
 * layout id, and they use the default binding component when none is passed.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.vm.CheckBillListNewViewModel;

public abstract class ActivityCheckbillListNewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final RecyclerView rvCheckbillList;

  /**
   * Held as a plain View, so the search layout's own children are not exposed here.
   */
  @NonNull
  public final View searchLayout;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final View toolbarLayoutCheckbillListNew;

  /**
   * Assigned only by setViewModel in the subclass; it is null until then.
   */
  @Bindable
  protected CheckBillListNewViewModel mViewModel;

  protected ActivityCheckbillListNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivScan, RecyclerView rvCheckbillList,
      View searchLayout, SwipeRefreshLayout srlRefresh, View toolbarLayoutCheckbillListNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScan = ivScan;
    this.rvCheckbillList = rvCheckbillList;
    this.searchLayout = searchLayout;
    this.srlRefresh = srlRefresh;
    this.toolbarLayoutCheckbillListNew = toolbarLayoutCheckbillListNew;
  }

  /**
   * The subclass also calls this from setVariable when the variable id is BR.viewModel.
   */
  public abstract void setViewModel(@Nullable CheckBillListNewViewModel viewModel);

  @Nullable
  public CheckBillListNewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCheckbillListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckbillListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; with
    // attachToRoot true the result is added to root.
    return ViewDataBinding.<ActivityCheckbillListNewBinding>inflateInternal(inflater, R.layout.activity_checkbill_list_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckbillListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckbillListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached and carries no parent layout parameters.
    return ViewDataBinding.<ActivityCheckbillListNewBinding>inflateInternal(inflater, R.layout.activity_checkbill_list_new, null, false, component);
  }

  public static ActivityCheckbillListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckbillListNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime chooses the binding from the layout id, so view must be the root of this layout.
    return (ActivityCheckbillListNewBinding)bind(component, view, R.layout.activity_checkbill_list_new);
  }
}
