/*
 * Holds typed references to the seven views of the ft_contacts_fragment_phone_contacts layout,
 * among them the SideBar and the SwipeRefreshLayout. The inflate overloads build the tree from the
 * layout and pass its root to bind. bind must find every child before the private constructor
 * runs, and any missing child ends in a NullPointerException naming its id. getRoot gives back the
 * root LinearLayout to hand to a fragment or parent.
 */
package com.welvitix.ft_contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.utils.sidebar.SideBar;
import com.welvitix.ft_contacts.R;

public final class FtContactsFragmentPhoneContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAddAll;

  @NonNull
  public final TextView tvHospitalName;

  private FtContactsFragmentPhoneContactsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etName, @NonNull ImageView icBack, @NonNull RecyclerView recyclerView,
      @NonNull SideBar sideBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvAddAll, @NonNull TextView tvHospitalName) {
    this.rootView = rootView;
    this.etName = etName;
    this.icBack = icBack;
    this.recyclerView = recyclerView;
    this.sideBar = sideBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAddAll = tvAddAll;
    this.tvHospitalName = tvHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtContactsFragmentPhoneContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtContactsFragmentPhoneContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, while passing parent
    // still lets the root take that container's layout params. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.ft_contacts_fragment_phone_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtContactsFragmentPhoneContactsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break out of this block leaves the id of the first
    // missing child. Lookups run in field order, et_name first and tv_hospital_name last.
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.side_bar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_all;
      TextView tvAddAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAll == null) {
        break missingId;
      }

      id = R.id.tv_hospital_name;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast requires the layout root to
      // be a LinearLayout.
      return new FtContactsFragmentPhoneContactsBinding((LinearLayout) rootView, etName, icBack,
          recyclerView, sideBar, swipeRefreshLayout, tvAddAll, tvHospitalName);
    }
    // Turns the failing id into its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
