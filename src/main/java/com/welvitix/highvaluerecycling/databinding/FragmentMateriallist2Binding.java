/*
 * Binds the fragment_materiallist_2 layout, whose root is a LinearLayout, to a FrameLayout and
 * four TextViews. inflate produces the tree and bind resolves the five ids in order. It constructs
 * the binding only when all five are present and otherwise throws with the name of the first
 * absent id.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.highvaluerecycling.R;

public final class FragmentMateriallist2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIn;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvQuery;

  private FragmentMateriallist2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIn, @NonNull TextView tvChange, @NonNull TextView tvIn,
      @NonNull TextView tvOut, @NonNull TextView tvQuery) {
    this.rootView = rootView;
    this.flIn = flIn;
    this.tvChange = tvChange;
    this.tvIn = tvIn;
    this.tvOut = tvOut;
    this.tvQuery = tvQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMateriallist2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMateriallist2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params. Attaching is done by the check below so
    // that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_materiallist_2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMateriallist2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the view that was absent.
    // For example, if tv_out is missing, fl_in, tv_change and tv_in are found and the message
    // names tv_out.
    missingId: {
      id = R.id.fl_in;
      FrameLayout flIn = ViewBindings.findChildViewById(rootView, id);
      if (flIn == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_in;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The root must be a LinearLayout or this
      // cast throws.
      return new FragmentMateriallist2Binding((LinearLayout) rootView, flIn, tvChange, tvIn, tvOut,
          tvQuery);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
