/*
 * Binds the fragment_equip_gs_setting layout. The binding holds its RelativeLayout root, a
 * RecyclerView, a SwipeRefreshLayout and a FloatingActionButton. The inflate overloads build the
 * tree and call bind, which looks the three children up in a fixed order. bind returns a binding
 * only when all three exist, so the public fields can be used without null checks.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.R;

public final class FragmentEquipGsSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSelectDict;

  @NonNull
  public final SwipeRefreshLayout srSelectDict;

  /**
   * The field is typed FloatingActionButton, matching the class the lookup casts to in bind.
   */
  @NonNull
  public final FloatingActionButton tvSelectdictScrollToTop;

  private FragmentEquipGsSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSelectDict, @NonNull SwipeRefreshLayout srSelectDict,
      @NonNull FloatingActionButton tvSelectdictScrollToTop) {
    this.rootView = rootView;
    this.rvSelectDict = rvSelectDict;
    this.srSelectDict = srSelectDict;
    this.tvSelectdictScrollToTop = tvSelectdictScrollToTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must place the returned root into a hierarchy.
   */
  @NonNull
  public static FragmentEquipGsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so parent only supplies layout params; when
   * attachToParent is true the root is added afterwards with addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentEquipGsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equip_gs_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipGsSettingBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_select_dict;
      RecyclerView rvSelectDict = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectDict == null) {
        break missingId;
      }

      id = R.id.sr_select_dict;
      SwipeRefreshLayout srSelectDict = ViewBindings.findChildViewById(rootView, id);
      if (srSelectDict == null) {
        break missingId;
      }

      id = R.id.tv_selectdict_scrollToTop;
      // The assignment casts the found view to FloatingActionButton, so a view with this id of a
      // different class throws ClassCastException.
      FloatingActionButton tvSelectdictScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectdictScrollToTop == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new FragmentEquipGsSettingBinding((RelativeLayout) rootView, rvSelectDict,
          srSelectDict, tvSelectdictScrollToTop);
    }
    // If rvSelectDict is missing, the break happens before any other lookup, so the message names
    // rv_select_dict even when the other two views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
