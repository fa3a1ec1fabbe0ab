/*
 * Binds the fragment_store_select_2 layout, whose root is a LinearLayout, to a RecyclerView and a
 * SwipeRefreshLayout. inflate produces the view tree and passes it to bind. bind looks up both ids
 * in order and either constructs the binding or throws with the name of the first id it could not
 * find.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

public final class FragmentStoreSelect2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id store_list must be a RecyclerView or a subclass; otherwise bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentStoreSelect2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView storeList, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.storeList = storeList;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; the check below decides whether to attach, so the inflated
    // root is what gets returned.
    View root = inflater.inflate(R.layout.fragment_store_select_2, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreSelect2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if store_list is absent the break leaves id equal to
    // R.id.store_list and the message names it. swipe_layout is then never checked.
    missingId: {
      id = R.id.store_list;
      RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws unless the root is a LinearLayout.
      return new FragmentStoreSelect2Binding((LinearLayout) rootView, storeList, swipeLayout);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
