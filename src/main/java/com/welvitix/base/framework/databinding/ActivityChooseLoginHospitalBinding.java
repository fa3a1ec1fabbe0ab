/*
 * Binds the login hospital chooser layout, a FrameLayout root with one RecyclerView, rvItems. Both
 * inflate paths end in bind, which finds the list once and throws if it is absent, so a returned
 * binding never holds a null list.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ActivityChooseLoginHospitalBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView rvItems;

  private ActivityChooseLoginHospitalBinding(FrameLayout rootView,
      RecyclerView rvItems) {
    this.rootView = rootView;
    this.rvItems = rvItems;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityChooseLoginHospitalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChooseLoginHospitalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. Otherwise the addView below has
    // nothing to add to.
    View root = inflater.inflate(R.layout.activity_choose_login_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChooseLoginHospitalBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name
    int id;
    // id stays set to the list's resource when the lookup fails, so the exception reports that
    // name. If rootView is not a FrameLayout, the cast fails instead.
    missingId: {
      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new ActivityChooseLoginHospitalBinding((FrameLayout) rootView, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
