/*
 * Binds the ft_bottomtabbar_activity_main layout to its LinearLayout root, a LinearLayout tab
 * container and a ViewPager2. bind requires both children and fails with the name of the first one
 * that is missing.
 */
package com.welvitix.ft_bottomtabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvitix.ft_bottomtabbar.R;

public final class FtBottomtabbarActivityMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout tabLayout;

  /**
   * If the view with this ID is not a ViewPager2, the assignment in bind fails with
   * ClassCastException.
   */
  public final ViewPager2 viewPager;

  private FtBottomtabbarActivityMainBinding(LinearLayout rootView,
      LinearLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FtBottomtabbarActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FtBottomtabbarActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind always receives the layout root rather than the
    // parent. Attachment, if requested, follows through parent.addView.
    View root = inflater.inflate(R.layout.ft_bottomtabbar_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FtBottomtabbarActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FtBottomtabbarActivityMainBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
