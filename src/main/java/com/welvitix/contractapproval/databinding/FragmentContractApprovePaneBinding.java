/*
 * Gives typed references to the root ConstraintLayout and thirteen named views of the
 * fragment_contract_approve_pane layout, including a DrawPanelView and two DrawableCenterTextView
 * buttons. Either inflate overload creates the tree and hands it to bind. bind also accepts a tree
 * inflated elsewhere. bind checks the ids in a fixed order and returns a binding only when every
 * one resolves. Otherwise it throws with the resource name of the first id it could not find.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;
import com.welvitix.libs.view.DrawPanelView;
import com.welvitix.libs.view.DrawableCenterTextView;

public final class FragmentContractApprovePaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final DrawPanelView dpDraw;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final FrameLayout flDraw;

  @NonNull
  public final ImageButton ibDeleteDraw;

  @NonNull
  public final ImageButton ibDeleteInfo;

  @NonNull
  public final ImageView ivSignImage;

  @NonNull
  public final LinearLayout llSelectApprover;

  @NonNull
  public final DrawableCenterTextView tvButtonAgree;

  @NonNull
  public final DrawableCenterTextView tvButtonReject;

  @NonNull
  public final TextView tvEmpList;

  @NonNull
  public final TextView tvInfoLabel;

  @NonNull
  public final TextView tvTextCount;

  /**
   * Private, so the only path to an instance is through bind, after every view has been found.
   */
  private FragmentContractApprovePaneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull DrawPanelView dpDraw, @NonNull EditText etInfo,
      @NonNull FrameLayout flDraw, @NonNull ImageButton ibDeleteDraw,
      @NonNull ImageButton ibDeleteInfo, @NonNull ImageView ivSignImage,
      @NonNull LinearLayout llSelectApprover, @NonNull DrawableCenterTextView tvButtonAgree,
      @NonNull DrawableCenterTextView tvButtonReject, @NonNull TextView tvEmpList,
      @NonNull TextView tvInfoLabel, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dpDraw = dpDraw;
    this.etInfo = etInfo;
    this.flDraw = flDraw;
    this.ibDeleteDraw = ibDeleteDraw;
    this.ibDeleteInfo = ibDeleteInfo;
    this.ivSignImage = ivSignImage;
    this.llSelectApprover = llSelectApprover;
    this.tvButtonAgree = tvButtonAgree;
    this.tvButtonReject = tvButtonReject;
    this.tvEmpList = tvEmpList;
    this.tvInfoLabel = tvInfoLabel;
    this.tvTextCount = tvTextCount;
  }

  /**
   * Returns the root stored at construction. It is typed as ConstraintLayout because bind casts to
   * that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static FragmentContractApprovePaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent fails at parent.addView, so the two arguments
   * must be given together.
   */
  @NonNull
  public static FragmentContractApprovePaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters, and any
    // attach happens in the explicit step below.
    View root = inflater.inflate(R.layout.fragment_contract_approve_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root may already be attached to parent.
    return bind(root);
  }

  /**
   * Any view works as input, but the final cast requires a ConstraintLayout root, and each id must
   * resolve to a view of the listed type.
   */
  @NonNull
  public static FragmentContractApprovePaneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup leaves the labelled block with id set to the view that failed. Only full
    // success reaches the constructor call.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.dp_draw;
      // The declared DrawPanelView type is the type the lookup result is assigned to, so a view
      // with this id of another class fails with ClassCastException rather than a null result.
      DrawPanelView dpDraw = ViewBindings.findChildViewById(rootView, id);
      if (dpDraw == null) {
        break missingId;
      }

      id = R.id.et_info;
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.fl_draw;
      FrameLayout flDraw = ViewBindings.findChildViewById(rootView, id);
      if (flDraw == null) {
        break missingId;
      }

      id = R.id.ib_delete_draw;
      ImageButton ibDeleteDraw = ViewBindings.findChildViewById(rootView, id);
      if (ibDeleteDraw == null) {
        break missingId;
      }

      id = R.id.ib_delete_info;
      ImageButton ibDeleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (ibDeleteInfo == null) {
        break missingId;
      }

      id = R.id.iv_sign_image;
      ImageView ivSignImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSignImage == null) {
        break missingId;
      }

      id = R.id.ll_select_approver;
      LinearLayout llSelectApprover = ViewBindings.findChildViewById(rootView, id);
      if (llSelectApprover == null) {
        break missingId;
      }

      id = R.id.tv_button_agree;
      DrawableCenterTextView tvButtonAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonAgree == null) {
        break missingId;
      }

      id = R.id.tv_button_reject;
      DrawableCenterTextView tvButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonReject == null) {
        break missingId;
      }

      id = R.id.tv_emp_list;
      TextView tvEmpList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpList == null) {
        break missingId;
      }

      id = R.id.tv_info_label;
      TextView tvInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLabel == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new FragmentContractApprovePaneBinding((ConstraintLayout) rootView, bottomLayout,
          dpDraw, etInfo, flDraw, ibDeleteDraw, ibDeleteInfo, ivSignImage, llSelectApprover,
          tvButtonAgree, tvButtonReject, tvEmpList, tvInfoLabel, tvTextCount);
    }
    // Checks run in field order, from bottom_layout through tv_text_count. If dp_draw is the first
    // id absent, id still holds R.id.dp_draw here, and later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
