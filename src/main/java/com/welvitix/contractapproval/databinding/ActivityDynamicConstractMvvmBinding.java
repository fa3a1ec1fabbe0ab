/*
 * Declares the typed view fields and the vm variable for the activity_dynamic_constract_mvvm
 * data-binding layout, leaving setVm and the binding expressions to a subclass. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with this layout's ID. Where no
 * component is passed, the overload uses DataBindingUtil's default component. Callers receive an
 * instance of whatever binding class the data-binding library registers for the layout, cast to
 * this type.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;
import com.welvitix.libs.view.DrawableCenterTextView;

public abstract class ActivityDynamicConstractMvvmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView rvDynamicList;

  /**
   * Typed as plain View, like viewCover, so callers get only View methods on it.
   */
  @NonNull
  public final View toolbarLayoutDynamic;

  @NonNull
  public final DrawableCenterTextView tvButtonAgree;

  @NonNull
  public final DrawableCenterTextView tvButtonChange;

  @NonNull
  public final DrawableCenterTextView tvButtonReject;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View viewCover;

  /**
   * Backs getVm; the subclass's setVm writes it and marks the bindings dirty, so assigning the
   * field directly would skip the rebind.
   */
  @Bindable
  protected DynamicContractViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 1.
   */
  protected ActivityDynamicConstractMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, RecyclerView rvDynamicList,
      View toolbarLayoutDynamic, DrawableCenterTextView tvButtonAgree,
      DrawableCenterTextView tvButtonChange, DrawableCenterTextView tvButtonReject, TextView tvMore,
      View viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.rvDynamicList = rvDynamicList;
    this.toolbarLayoutDynamic = toolbarLayoutDynamic;
    this.tvButtonAgree = tvButtonAgree;
    this.tvButtonChange = tvButtonChange;
    this.tvButtonReject = tvButtonReject;
    this.tvMore = tvMore;
    this.viewCover = viewCover;
  }

  /**
   * Implementations store the model and schedule a rebind, so view updates happen on the next
   * binding pass, not inside this call.
   */
  public abstract void setVm(@Nullable DynamicContractViewModel vm);

  @Nullable
  public DynamicContractViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDynamicConstractMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library-wide default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicConstractMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the new view.
    return ViewDataBinding.<ActivityDynamicConstractMvvmBinding>inflateInternal(inflater, R.layout.activity_dynamic_constract_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicConstractMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicConstractMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, matching the one-argument inflate.
    return ViewDataBinding.<ActivityDynamicConstractMvvmBinding>inflateInternal(inflater, R.layout.activity_dynamic_constract_mvvm, null, false, component);
  }

  @NonNull
  public static ActivityDynamicConstractMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicConstractMvvmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // given layout ID.
    return (ActivityDynamicConstractMvvmBinding)bind(component, view, R.layout.activity_dynamic_constract_mvvm);
  }
}
