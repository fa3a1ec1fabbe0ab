/*
 * Binds the net_network_error layout. inflate builds the tree from the layout, and bind wraps its
 * root and its one required TextView in an immutable object. Callers reach the root through
 * getRoot or llNetworkError, and the message view through tvErrorDescriber.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class NetNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final TextView tvErrorDescriber;

  private NetNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNetworkError, @NonNull TextView tvErrorDescriber) {
    this.rootView = rootView;
    this.llNetworkError = llNetworkError;
    this.tvErrorDescriber = tvErrorDescriber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout parameters. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.net_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetNetworkErrorBinding bind(@NonNull View rootView) {
    // The root view itself is the llNetworkError layout.
    LinearLayout llNetworkError = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks past the return to the error path, with id still naming the missing
    // view.
    missingId: {
      id = R.id.tv_error_describer;
      TextView tvErrorDescriber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescriber == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llNetworkError. A root that is not
      // a LinearLayout has already thrown ClassCastException at the earlier cast.
      return new NetNetworkErrorBinding((LinearLayout) rootView, llNetworkError, tvErrorDescriber);
    }
    // Gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
