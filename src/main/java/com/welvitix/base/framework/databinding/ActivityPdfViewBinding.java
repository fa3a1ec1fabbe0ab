/*
 * Collects the views of the activity_pdf_view layout: a LinearLayout root containing a holder
 * LinearLayout, a Toolbar and a ProgressBar. bind resolves those three children in order and
 * builds the binding. getRoot returns the root, and pdfRoot stores the same object. A child
 * missing from the layout ends binding with a NullPointerException that names its id.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

@SuppressWarnings("ALL")
public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout holder;

  /**
   * Same object as rootView, obtained by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final LinearLayout pdfRoot;

  @NonNull
  public final Toolbar pdfToolbar;

  @NonNull
  public final ProgressBar progressView;

  private ActivityPdfViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout holder,
      @NonNull LinearLayout pdfRoot, @NonNull Toolbar pdfToolbar,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.holder = holder;
    this.pdfRoot = pdfRoot;
    this.pdfToolbar = pdfToolbar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent afterwards so bind always receives the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after holder has already been
      // found.
      LinearLayout pdfRoot = (LinearLayout) rootView;

      id = R.id.pdf_toolbar;
      Toolbar pdfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pdfToolbar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new ActivityPdfViewBinding((LinearLayout) rootView, holder, pdfRoot, pdfToolbar,
          progressView);
    }
    // id holds whichever of holder, pdf_toolbar or progressView failed first, checked in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
