/*
 * Binds the fragment_choose_compcopy layout, whose LinearLayout root holds a
 * PinnedHeaderExpandableListView and a SwipeRefreshLayout. The inflate overloads build the tree
 * from the layout resource and pass it to bind. bind resolves both children before constructing
 * the binding, so callers can use the two public fields without null checks.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

public final class FragmentChooseCompcopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinnedHeaderExpandableListView lvChoosecompcopyListview;

  @NonNull
  public final SwipeRefreshLayout srChoosecompcopyRefresh;

  private FragmentChooseCompcopyBinding(@NonNull LinearLayout rootView,
      @NonNull PinnedHeaderExpandableListView lvChoosecompcopyListview,
      @NonNull SwipeRefreshLayout srChoosecompcopyRefresh) {
    this.rootView = rootView;
    this.lvChoosecompcopyListview = lvChoosecompcopyListview;
    this.srChoosecompcopyRefresh = srChoosecompcopyRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container, so layout params from the root tag have nothing to be
   * generated against and the view stays detached.
   */
  @NonNull
  public static FragmentChooseCompcopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when non-null, only shapes the layout params during inflation; attachToParent true
   * calls addView on it and so requires it to be non-null.
   */
  @NonNull
  public static FragmentChooseCompcopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_compcopy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCompcopyBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.lv_choosecompcopy_listview;
      // The lookup is generic and the assignment casts to PinnedHeaderExpandableListView, so a
      // view with this id of a different class throws ClassCastException here.
      PinnedHeaderExpandableListView lvChoosecompcopyListview = ViewBindings.findChildViewById(rootView, id);
      if (lvChoosecompcopyListview == null) {
        break missingId;
      }

      id = R.id.sr_choosecompcopy_refresh;
      SwipeRefreshLayout srChoosecompcopyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srChoosecompcopyRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentChooseCompcopyBinding((LinearLayout) rootView, lvChoosecompcopyListview,
          srChoosecompcopyRefresh);
    }
    // With the list found and the refresh layout missing, id is R.id.sr_choosecompcopy_refresh,
    // and getResourceName turns it into a package:id/sr_choosecompcopy_refresh style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
