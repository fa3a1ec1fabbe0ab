/*
 * Declares the binding for the dynamic-component screen: the RecyclerView taken from the layout
 * and the vm variable, while ActivityDynamicMvvmBindingImpl does the binding. Every inflate and
 * bind helper passes activity_dynamic_mvvm's id to ViewDataBinding, and the mapper then builds the
 * Impl for a correctly tagged root.
 */
package com.welvitix.lib_dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.viewmodel.DynamicViewModel;

/**
 * Binding for activity_dynamic_mvvm: the list of dynamic components, fed by vm.adapter.
 */
public abstract class ActivityDynamicMvvmBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set through setVm in the Impl; getVm returns the last value set, which may be null.
   */
  @Bindable
  protected DynamicViewModel mVm;

  protected ActivityDynamicMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Stores the model and schedules a rebind, so the adapter changes on the next binding pass
   * rather than at once.
   */
  public abstract void setVm(@Nullable DynamicViewModel vm);

  @Nullable
  public DynamicViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDynamicMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDynamicMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicMvvmBinding>inflateInternal(inflater, R.layout.activity_dynamic_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDynamicMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return ViewDataBinding.<ActivityDynamicMvvmBinding>inflateInternal(inflater, R.layout.activity_dynamic_mvvm, null, false, component);
  }

  public static ActivityDynamicMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDynamicMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only reached when the tag matches; a view tagged for another layout makes the
    // mapper throw first.
    return (ActivityDynamicMvvmBinding)bind(component, view, R.layout.activity_dynamic_mvvm);
  }
}
