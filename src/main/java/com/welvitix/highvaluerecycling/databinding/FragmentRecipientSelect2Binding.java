/*
 * Binds the fragment_recipient_select_2 layout, whose root is a LinearLayout, to four child views:
 * a search EditText, an ImageView, a RecyclerView and a SwipeRefreshLayout. inflate builds the
 * tree and hands it to bind. bind resolves the four ids in order and either creates the binding
 * through the private constructor or throws naming the first id not found.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

public final class FragmentRecipientSelect2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivSearchButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the AndroidX SwipeRefreshLayout; the view with id swipe_layout must be that class or
   * a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentRecipientSelect2Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchContent, @NonNull ImageView ivSearchButton,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.etSearchContent = etSearchContent;
    this.ivSearchButton = ivSearchButton;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is handled below, so the returned view
    // is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_recipient_select_2, parent, false);
    // attachToParent may be true only with a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientSelect2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup means a break leaves id naming the absent view. Lookups
    // stop at the first gap: if recyclerView and swipe_layout are both absent, only recyclerView
    // is reported.
    missingId: {
      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_search_button;
      ImageView ivSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast requires the layout root to be a LinearLayout.
      return new FragmentRecipientSelect2Binding((LinearLayout) rootView, etSearchContent,
          ivSearchButton, recyclerView, swipeLayout);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
