/*
 * Binds the ft_bottomtabbar_item_main_tab_layout layout, a LinearLayout holding an ImageView and a
 * TextView, to typed fields. inflate creates the views, and bind checks that tab_icon and tab_name
 * exist, in that order, before the constructor stores them.
 */
package com.welvitix.ft_bottomtabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_bottomtabbar.R;

public final class FtBottomtabbarItemMainTabLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView tabIcon;

  public final TextView tabName;

  private FtBottomtabbarItemMainTabLayoutBinding(LinearLayout rootView,
      ImageView tabIcon, TextView tabName) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabName = tabName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FtBottomtabbarItemMainTabLayoutBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is detached and the inflater
    // has no parent from which to derive layout parameters.
    return inflate(inflater, null, false);
  }

  public static FtBottomtabbarItemMainTabLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_bottomtabbar_item_main_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tab_icon is found but tab_name is not, id is R.id.tab_name when the block breaks, and the
   * exception names tab_name.
   */
  public static FtBottomtabbarItemMainTabLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_name;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // The cast assumes the bound view is the LinearLayout root; any other root type throws
      // ClassCastException.
      return new FtBottomtabbarItemMainTabLayoutBinding((LinearLayout) rootView, tabIcon, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
