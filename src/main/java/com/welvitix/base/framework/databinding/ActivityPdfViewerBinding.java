/*
 * Holds the views of the activity_pdf_viewer layout: a ConstraintLayout root with a back TextView,
 * a RecyclerView list and a title TextView. inflate creates the tree and bind looks up all three
 * children by id. bind returns a binding only when every one exists; otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

@SuppressWarnings("ALL")
public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RecyclerView rvPdfList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, with the root and three views already checked for null.
   */
  private ActivityPdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull RecyclerView rvPdfList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvPdfList = rvPdfList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for it; the addView below is the only
    // attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the three lookups, so on a break it identifies the first
    // view that was not found.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_pdf_list;
      RecyclerView rvPdfList = ViewBindings.findChildViewById(rootView, id);
      if (rvPdfList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning if the root is not a ConstraintLayout.
      return new ActivityPdfViewerBinding((ConstraintLayout) rootView, btnBack, rvPdfList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
