/*
 * Binds the ft_highvalue_activity_change_person layout, rooted in a RelativeLayout, to thirteen
 * typed child views: a checkbox, a barcode field, a scan button, five LinearLayout containers, a
 * RecyclerView and four TextViews. inflate builds the view tree and delegates to bind. bind
 * resolves every child by ID in a fixed order and only then runs the private constructor, so no
 * instance exists with a missing view. Callers reach the views through the public final fields,
 * and use getRoot to place the tree in a window or container.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.highvaluerecycling.R;

public final class FtHighvalueActivityChangePersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheckbox;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final FloatingActionButton fabScan;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llCheckboxLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlTop1;

  @NonNull
  public final LinearLayout rlTop2;

  @NonNull
  public final LinearLayout rlTop3;

  @NonNull
  public final TextView searchTextButton;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvStartButton;

  @NonNull
  public final TextView tvWare;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FtHighvalueActivityChangePersonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheckbox, @NonNull EditText etBarcode,
      @NonNull FloatingActionButton fabScan, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llCheckboxLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rlTop1, @NonNull LinearLayout rlTop2, @NonNull LinearLayout rlTop3,
      @NonNull TextView searchTextButton, @NonNull TextView tvRecipient,
      @NonNull TextView tvStartButton, @NonNull TextView tvWare) {
    this.rootView = rootView;
    this.cbCheckbox = cbCheckbox;
    this.etBarcode = etBarcode;
    this.fabScan = fabScan;
    this.llBottomLayout = llBottomLayout;
    this.llCheckboxLayout = llCheckboxLayout;
    this.recyclerView = recyclerView;
    this.rlTop1 = rlTop1;
    this.rlTop2 = rlTop2;
    this.rlTop3 = rlTop3;
    this.searchTextButton = searchTextButton;
    this.tvRecipient = tvRecipient;
    this.tvStartButton = tvStartButton;
    this.tvWare = tvWare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtHighvalueActivityChangePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root from,
    // so the caller's container supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHighvalueActivityChangePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added by the
    // explicit addView below, and parent must then be non-null or that call throws.
    View root = inflater.inflate(R.layout.ft_highvalue_activity_change_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtHighvalueActivityChangePersonBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The ID is stored in id before each lookup so that, after a break, the code below can name
      // the view that was not found.
      id = R.id.cb_checkbox;
      CheckBox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }

      // Order matters only for reporting: if both et_barcode and tv_ware are absent, the block
      // stops here and the message names et_barcode, because tv_ware is never reached.
      id = R.id.et_barcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.fab_scan;
      FloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_checkbox_layout;
      LinearLayout llCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_top1;
      LinearLayout rlTop1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop1 == null) {
        break missingId;
      }

      id = R.id.rl_top2;
      LinearLayout rlTop2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop2 == null) {
        break missingId;
      }

      id = R.id.rl_top3;
      LinearLayout rlTop3 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop3 == null) {
        break missingId;
      }

      id = R.id.search_text_button;
      TextView searchTextButton = ViewBindings.findChildViewById(rootView, id);
      if (searchTextButton == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.tv_start_button;
      TextView tvStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tvStartButton == null) {
        break missingId;
      }

      id = R.id.tv_ware;
      TextView tvWare = ViewBindings.findChildViewById(rootView, id);
      if (tvWare == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new FtHighvalueActivityChangePersonBinding((RelativeLayout) rootView, cbCheckbox,
          etBarcode, fabScan, llBottomLayout, llCheckboxLayout, recyclerView, rlTop1, rlTop2,
          rlTop3, searchTextButton, tvRecipient, tvStartButton, tvWare);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message ends in id/
    // followed by the entry name, for example id/et_barcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
