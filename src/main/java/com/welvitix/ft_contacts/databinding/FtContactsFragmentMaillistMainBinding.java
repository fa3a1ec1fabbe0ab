/*
 * Holds typed references to the views of the ft_contacts_fragment_maillist_main layout, so callers
 * read fields instead of searching by id. Both inflate overloads build the view tree and hand it
 * to bind, which looks up the five children. The private constructor is reached only once all five
 * are found. getRoot returns the LinearLayout at the root of the layout.
 */
package com.welvitix.ft_contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_contacts.R;

public final class FtContactsFragmentMaillistMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llZuzhi;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvSearch;

  private FtContactsFragmentMaillistMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llZuzhi, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvContact, @NonNull TextView tvGroup, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.llZuzhi = llZuzhi;
    this.recyclerView = recyclerView;
    this.tvContact = tvContact;
    this.tvGroup = tvGroup;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtContactsFragmentMaillistMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtContactsFragmentMaillistMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. parent only supplies layout params, and the
    // root is added by hand below, so bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.ft_contacts_fragment_maillist_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtContactsFragmentMaillistMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a child is missing the break leaves id holding that
    // child's id. The order of the lookups decides which id is named when several are absent.
    missingId: {
      id = R.id.ll_zuzhi;
      LinearLayout llZuzhi = ViewBindings.findChildViewById(rootView, id);
      if (llZuzhi == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FtContactsFragmentMaillistMainBinding((LinearLayout) rootView, llZuzhi,
          recyclerView, tvContact, tvGroup, tvSearch);
    }
    // getResourceName turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
