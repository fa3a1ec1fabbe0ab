/*
 * Abstract binding for activity_test that holds the message TextView, the button and the bound
 * TestViewModel, and offers the static ways to create one. Every inflate overload ends in
 * inflateInternal with R.layout.activity_test, using the default DataBindingComponent when none is
 * passed. bind attaches to an already inflated view through the mapper lookup by layout id. setVm
 * is left to the implementing subclass, which also schedules the rebind.
 */
package com.welvitix.lib_mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvitix.lib_mvvm.R;
import com.welvitix.lib_mvvm.viewmodel.TestViewModel;

/**
 * Binding for activity_test: shows vm.msg; the button calls vm.changeMsg().
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views found in the inflated layout, then never
   * replaced.
   */
  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final Button btnChange;

  /**
   * Written by setVm in the subclass and only read by getVm, so it stays null until setVm is
   * called.
   */
  @Bindable
  protected TestViewModel mVm;

  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMsg, Button btnChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
    this.btnChange = btnChange;
  }

  public abstract void setVm(@Nullable TestViewModel vm);

  @Nullable
  public TestViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent for layout parameters, and it becomes the actual parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root view is built standalone, for example for
    // setContentView.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding type for this layout.
    // DataBinderMapperImpl does that only for a root tagged "layout/activity_test_0".
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
