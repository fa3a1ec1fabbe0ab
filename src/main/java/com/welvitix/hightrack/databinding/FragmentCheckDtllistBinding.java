/*
 * Binds the views of the fragment_check_dtllist layout to typed fields, so callers can reach them
 * without their own lookups. Callers get an instance in one of two ways. inflate builds the layout
 * and hands its root to bind, or bind is called directly on a root that already exists. bind looks
 * up twelve child views by id in a fixed order and constructs the binding only when all of them
 * are found. Otherwise it throws a NullPointerException naming the first id it could not find.
 * getRoot returns the LinearLayout root.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * Instances never change: every field is final and set once by the private constructor. Only bind
 * calls that constructor, and only after every lookup succeeded, so no field is ever null.
 */
public final class FragmentCheckDtllistBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllRight;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final DrawableCenterTextView lvBluetooth;

  @NonNull
  public final LinearLayout lvBottom;

  @NonNull
  public final DrawableCenterTextView lvCamera;

  @NonNull
  public final View lvDivider;

  @NonNull
  public final LinearLayout lvTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvComp;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvWarehose;

  private FragmentCheckDtllistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllRight, @NonNull ImageView ivState,
      @NonNull DrawableCenterTextView lvBluetooth, @NonNull LinearLayout lvBottom,
      @NonNull DrawableCenterTextView lvCamera, @NonNull View lvDivider,
      @NonNull LinearLayout lvTop, @NonNull RecyclerView rv, @NonNull TextView tvBill,
      @NonNull TextView tvComp, @NonNull TextView tvUser, @NonNull TextView tvWarehose) {
    this.rootView = rootView;
    this.btnAllRight = btnAllRight;
    this.ivState = ivState;
    this.lvBluetooth = lvBluetooth;
    this.lvBottom = lvBottom;
    this.lvCamera = lvCamera;
    this.lvDivider = lvDivider;
    this.lvTop = lvTop;
    this.rv = rv;
    this.tvBill = tvBill;
    this.tvComp = tvComp;
    this.tvUser = tvUser;
    this.tvWarehose = tvWarehose;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params generated
   * from a container.
   */
  @NonNull
  public static FragmentCheckDtllistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout params are generated for that container. It
   * still always inflates with attach set to false, because attaching there would make the
   * inflater return the parent instead of the layout root that bind needs. Attaching is then done
   * by hand.
   */
  @NonNull
  public static FragmentCheckDtllistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_dtllist, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckDtllistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the code after the block turns into the error message.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call. Because
    // the lookups run in this order, with both tv_bill and tv_comp absent, id is left at
    // R.id.tv_bill and only that view is reported.
    missingId: {
      id = R.id.btn_all_right;
      TextView btnAllRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAllRight == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.lv_bluetooth;
      DrawableCenterTextView lvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (lvBluetooth == null) {
        break missingId;
      }

      id = R.id.lv_bottom;
      LinearLayout lvBottom = ViewBindings.findChildViewById(rootView, id);
      if (lvBottom == null) {
        break missingId;
      }

      id = R.id.lv_camera;
      DrawableCenterTextView lvCamera = ViewBindings.findChildViewById(rootView, id);
      if (lvCamera == null) {
        break missingId;
      }

      id = R.id.lv_divider;
      View lvDivider = ViewBindings.findChildViewById(rootView, id);
      if (lvDivider == null) {
        break missingId;
      }

      id = R.id.lv_top;
      LinearLayout lvTop = ViewBindings.findChildViewById(rootView, id);
      if (lvTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tv_comp;
      TextView tvComp = ViewBindings.findChildViewById(rootView, id);
      if (tvComp == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_warehose;
      TextView tvWarehose = ViewBindings.findChildViewById(rootView, id);
      if (tvWarehose == null) {
        break missingId;
      }

      return new FragmentCheckDtllistBinding((LinearLayout) rootView, btnAllRight, ivState,
          lvBluetooth, lvBottom, lvCamera, lvDivider, lvTop, rv, tvBill, tvComp, tvUser,
          tvWarehose);
    }
    // Reached only through a break. It resolves the numeric id to its full resource name in
    // package:type/entry form, so the exception message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
