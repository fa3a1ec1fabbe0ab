/*
 * Binds the auth layout, a LinearLayout root holding one FrameLayout, flContent, that callers fill
 * with content. inflate builds the view tree and hands it to bind, which looks up the frame once
 * and keeps it in a final field.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ActivityAuthBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout flContent;

  private ActivityAuthBinding(LinearLayout rootView, FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get its layout params, and adds the view by hand when
   * attachToParent is true, so parent must be non-null in that case.
   */
  public static ActivityAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAuthBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name
    int id;
    // Leaving this block means the frame was not found, and the exception then names its resource.
    // The root must be a LinearLayout or the cast fails.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      return new ActivityAuthBinding((LinearLayout) rootView, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
