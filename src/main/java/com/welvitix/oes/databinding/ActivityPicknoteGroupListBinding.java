/*
 * Binds the picking group list layout, R.layout.activity_picknote_group_list, to a checkout
 * Button, a progress layout and a RecyclerView under a RelativeLayout root. The inflate methods
 * produce the view tree, and bind resolves each of the three children by ID before calling the
 * private constructor. A missing child stops bind with an exception naming its ID, so a returned
 * binding never holds nulls.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.R;

/**
 * A view binding with a root view and direct references to each of its updatable subviews.
 * Instances are typically acquired with the {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods.
 */
public final class ActivityPicknoteGroupListBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final PicknoteProgressAndTextLayout progress;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Private, so that every instance comes through bind's null checks.
   */
  private ActivityPicknoteGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCheckout, @NonNull PicknoteProgressAndTextLayout progress,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.progress = progress;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicknoteGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false; parent is used only for layout parameters. When
   * attachToParent is true, the root is added through addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivityPicknoteGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picknote_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicknoteGroupListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sets id before each of the three lookups, so breaking out leaves it naming the first view
    // not found.
    missingId: {
      id = R.id.btn_checkout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.progress;
      PicknoteProgressAndTextLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new ActivityPicknoteGroupListBinding((RelativeLayout) rootView, btnCheckout, progress,
          recyclerview);
    }
    // Example: if btn_checkout and progress exist but recyclerview does not, id is
    // R.id.recyclerview and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
