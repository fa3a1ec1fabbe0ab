/*
 * Binds the ft_bottomtabbar_item_viewpager_main layout to its LinearLayout root and a single
 * ImageView. bind looks up that one child and throws when it is absent.
 */
package com.welvitix.ft_bottomtabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_bottomtabbar.R;

public final class FtBottomtabbarItemViewpagerMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This field holds an ImageView looked up by R.id.viewPager, the ID that
   * FtBottomtabbarActivityMainBinding binds as a ViewPager2. Each bind searches only beneath its
   * own root.
   */
  public final ImageView viewPager;

  private FtBottomtabbarItemViewpagerMainBinding(LinearLayout rootView,
      ImageView viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FtBottomtabbarItemViewpagerMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FtBottomtabbarItemViewpagerMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ft_bottomtabbar_item_viewpager_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FtBottomtabbarItemViewpagerMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      // findChildViewById searches only the descendants of rootView, so the ImageView must sit
      // inside this layout.
      ImageView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FtBottomtabbarItemViewpagerMainBinding((LinearLayout) rootView, viewPager);
    }
    // Only the viewPager lookup can break out of the block, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
