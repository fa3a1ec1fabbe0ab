/*
 * Binds the oes_sheet_choose_type layout, whose root is a FrameLayout, to typed fields. inflate
 * builds the view tree, and bind looks up its three required TextViews and keeps them with the
 * root in one immutable object. Bind checks the children in a fixed order, so a layout missing
 * several IDs reports them one at a time across runs.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class OesSheetChooseTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBottomsheetCancel;

  @NonNull
  public final TextView tvBottomsheetChoosefromgalley;

  @NonNull
  public final TextView tvBottomsheetTakepicture;

  private OesSheetChooseTypeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBottomsheetCancel, @NonNull TextView tvBottomsheetChoosefromgalley,
      @NonNull TextView tvBottomsheetTakepicture) {
    this.rootView = rootView;
    this.tvBottomsheetCancel = tvBottomsheetCancel;
    this.tvBottomsheetChoosefromgalley = tvBottomsheetChoosefromgalley;
    this.tvBottomsheetTakepicture = tvBottomsheetTakepicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OesSheetChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OesSheetChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout parameters. parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.oes_sheet_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OesSheetChooseTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // id is assigned before each search, so after a break it names the view that was not found. A
    // run where every view is found returns from inside the block.
    missingId: {
      id = R.id.tv_bottomsheet_cancel;
      TextView tvBottomsheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetCancel == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_choosefromgalley;
      TextView tvBottomsheetChoosefromgalley = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetChoosefromgalley == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_takepicture;
      TextView tvBottomsheetTakepicture = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetTakepicture == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new OesSheetChooseTypeBinding((FrameLayout) rootView, tvBottomsheetCancel,
          tvBottomsheetChoosefromgalley, tvBottomsheetTakepicture);
    }
    // Gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
