/*
 * Declares the views and the bound view model for the dynamic list screen: a tab bar, search row,
 * pull-to-refresh list, count text, bottom buttons and a cover view. The concrete binding passes
 * each view into the constructor. setVm is left abstract; the implementation stores the
 * CommonDynamicViewModel in mVm and schedules a rebind. Every static inflate and bind overload
 * loads the same layout, and the short forms use DataBindingUtil's default component.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.vm.CommonDynamicViewModel;

public abstract class ActivityCommonDynamicMvvmBinding extends ViewDataBinding {
  public final FrameLayout bottomLayout;

  public final LinearLayout layoutButtons;

  public final LinearLayout llSearch;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView rvDynamicList;

  public final SearchView svSearchView;

  public final TabLayout tlTabLayout;

  public final View toolbarLayoutDynamic;

  public final TextView tvCountView;

  public final View viewCover;

  /**
   * Written only by setVm. It is read by getVm and by the bindings that drive the refresh
   * indicator and the list adapter.
   */
  @Bindable
  protected CommonDynamicViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ActivityCommonDynamicMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomLayout, LinearLayout layoutButtons,
      LinearLayout llSearch, SwipeRefreshLayout refreshLayout, RecyclerView rvDynamicList,
      SearchView svSearchView, TabLayout tlTabLayout, View toolbarLayoutDynamic,
      TextView tvCountView, View viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.layoutButtons = layoutButtons;
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.rvDynamicList = rvDynamicList;
    this.svSearchView = svSearchView;
    this.tlTabLayout = tlTabLayout;
    this.toolbarLayoutDynamic = toolbarLayoutDynamic;
    this.tvCountView = tvCountView;
    this.viewCover = viewCover;
  }

  public abstract void setVm(CommonDynamicViewModel vm);

  public CommonDynamicViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component. With attachToRoot true, the new view is added to root.
   */
  public static ActivityCommonDynamicMvvmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonDynamicMvvmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityCommonDynamicMvvmBinding>inflateInternal(inflater, R.layout.activity_common_dynamic_mvvm, root, attachToRoot, component);
  }

  public static ActivityCommonDynamicMvvmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonDynamicMvvmBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityCommonDynamicMvvmBinding>inflateInternal(inflater, R.layout.activity_common_dynamic_mvvm, null, false, component);
  }

  /**
   * The layout id tells the lookup which binding to build for view, and the result is cast to this
   * type.
   */
  public static ActivityCommonDynamicMvvmBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonDynamicMvvmBinding bind(View view,
      Object component) {
    return (ActivityCommonDynamicMvvmBinding)bind(component, view, R.layout.activity_common_dynamic_mvvm);
  }
}
