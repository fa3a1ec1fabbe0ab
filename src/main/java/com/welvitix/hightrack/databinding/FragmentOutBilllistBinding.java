/*
 * Binds the three child views of the fragment_out_billlist layout to fields below a RelativeLayout
 * root: a DrawableCenterTextView, a SwipeRefreshLayout and a RecyclerView. inflate builds the
 * layout and passes its root to bind. bind looks up lv_camera, refresh and rv in that order and
 * constructs the binding only when all three are found. Otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.welvitix.hightrack.databinding;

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

import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * Instances never change: all three view fields and the root are final. They are set once by the
 * private constructor, which only bind calls, after every lookup succeeded.
 */
public final class FragmentOutBilllistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableCenterTextView lvCamera;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rv;

  private FragmentOutBilllistBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableCenterTextView lvCamera, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.lvCamera = lvCamera;
    this.refresh = refresh;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutBilllistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only for layout params and keeps attach set to false, so the inflater returns
   * the layout root for bind. A true attachToParent then needs a non-null parent for addView.
   */
  @NonNull
  public static FragmentOutBilllistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_out_billlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutBilllistBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to the view that was sought. For
    // example, with refresh absent, id is R.id.refresh and rv is never searched.
    missingId: {
      id = R.id.lv_camera;
      DrawableCenterTextView lvCamera = ViewBindings.findChildViewById(rootView, id);
      if (lvCamera == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentOutBilllistBinding((RelativeLayout) rootView, lvCamera, refresh, rv);
    }
    // Reached only through a break. It resolves the id to its resource name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
