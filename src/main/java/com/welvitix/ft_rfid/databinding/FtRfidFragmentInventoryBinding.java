/*
 * Binds the ft_rfid_fragment_inventory layout: a ConstraintLayout root containing three
 * DrawableCenterTextView buttons (ok, start scan, stop scan), a LinearLayout of scan controls, a
 * RecyclerView, two nested ConstraintLayouts named countLayout and unknowLayout, and eight
 * TextViews. bind looks up all fifteen children in a fixed order and throws on the first one
 * absent. inflate only produces the root view and defers to bind.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_rfid.R;
import com.welvitix.libs.view.DrawableCenterTextView;

/**
 * RFID 扫描
 */
public final class FtRfidFragmentInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three button fields use DrawableCenterTextView. A view of another type at btn_ok,
   * btn_start_scan or btn_stop_scan fails with ClassCastException when bind assigns the lookup
   * result.
   */
  @NonNull
  public final DrawableCenterTextView btnOk;

  @NonNull
  public final DrawableCenterTextView btnStartScan;

  @NonNull
  public final DrawableCenterTextView btnStopScan;

  /**
   * countLayout and unknowLayout are nested ConstraintLayouts, distinct from the root that getRoot
   * returns. Lookups search the root's descendants, so views inside these nested layouts are found
   * too.
   */
  @NonNull
  public final ConstraintLayout countLayout;

  @NonNull
  public final LinearLayout layoutScanControls;

  @NonNull
  public final TextView panyingCount;

  @NonNull
  public final TextView panyingCountTitle;

  /**
   * Only the RecyclerView is bound. Its adapter and items are not part of this binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView succScanCountTitle;

  @NonNull
  public final TextView totalScanCount;

  @NonNull
  public final TextView totalScanCountTitle;

  @NonNull
  public final TextView tvRecognizedCount;

  @NonNull
  public final TextView tvScanStatusHint;

  @NonNull
  public final ConstraintLayout unknowLayout;

  @NonNull
  public final TextView unknownText;

  /**
   * Parameter order matches the order in which bind looks the views up, which is alphabetical by
   * id ignoring case. When several views are missing, the earliest in this order is the one
   * reported.
   */
  private FtRfidFragmentInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView btnOk, @NonNull DrawableCenterTextView btnStartScan,
      @NonNull DrawableCenterTextView btnStopScan, @NonNull ConstraintLayout countLayout,
      @NonNull LinearLayout layoutScanControls, @NonNull TextView panyingCount,
      @NonNull TextView panyingCountTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView succScanCountTitle, @NonNull TextView totalScanCount,
      @NonNull TextView totalScanCountTitle, @NonNull TextView tvRecognizedCount,
      @NonNull TextView tvScanStatusHint, @NonNull ConstraintLayout unknowLayout,
      @NonNull TextView unknownText) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnStartScan = btnStartScan;
    this.btnStopScan = btnStopScan;
    this.countLayout = countLayout;
    this.layoutScanControls = layoutScanControls;
    this.panyingCount = panyingCount;
    this.panyingCountTitle = panyingCountTitle;
    this.recyclerView = recyclerView;
    this.succScanCountTitle = succScanCountTitle;
    this.totalScanCount = totalScanCount;
    this.totalScanCountTitle = totalScanCountTitle;
    this.tvRecognizedCount = tvRecognizedCount;
    this.tvScanStatusHint = tvScanStatusHint;
    this.unknowLayout = unknowLayout;
    this.unknownText = unknownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidFragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached. The caller must add getRoot() to its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidFragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.ft_rfid_fragment_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidFragmentInventoryBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so it is correct at whichever break ends
    // the block.
    int id;
    missingId: {
      id = R.id.btn_ok;
      DrawableCenterTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_start_scan;
      DrawableCenterTextView btnStartScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStartScan == null) {
        break missingId;
      }

      id = R.id.btn_stop_scan;
      DrawableCenterTextView btnStopScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStopScan == null) {
        break missingId;
      }

      id = R.id.countLayout;
      ConstraintLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.layout_scan_controls;
      LinearLayout layoutScanControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanControls == null) {
        break missingId;
      }

      id = R.id.panying_count;
      TextView panyingCount = ViewBindings.findChildViewById(rootView, id);
      if (panyingCount == null) {
        break missingId;
      }

      id = R.id.panying_count_title;
      TextView panyingCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (panyingCountTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.succ_scan_count_title;
      TextView succScanCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (succScanCountTitle == null) {
        break missingId;
      }

      id = R.id.total_scan_count;
      TextView totalScanCount = ViewBindings.findChildViewById(rootView, id);
      if (totalScanCount == null) {
        break missingId;
      }

      id = R.id.total_scan_count_title;
      TextView totalScanCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalScanCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_recognized_count;
      TextView tvRecognizedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognizedCount == null) {
        break missingId;
      }

      id = R.id.tv_scan_status_hint;
      TextView tvScanStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatusHint == null) {
        break missingId;
      }

      // unknowLayout is looked up before unknownText, so if both are missing only unknowLayout is
      // named in the exception.
      id = R.id.unknowLayout;
      ConstraintLayout unknowLayout = ViewBindings.findChildViewById(rootView, id);
      if (unknowLayout == null) {
        break missingId;
      }

      id = R.id.unknownText;
      TextView unknownText = ViewBindings.findChildViewById(rootView, id);
      if (unknownText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views. The root cast runs last,
      // so a wrong root type surfaces only when every child exists.
      return new FtRfidFragmentInventoryBinding((ConstraintLayout) rootView, btnOk, btnStartScan,
          btnStopScan, countLayout, layoutScanControls, panyingCount, panyingCountTitle,
          recyclerView, succScanCountTitle, totalScanCount, totalScanCountTitle, tvRecognizedCount,
          tvScanStatusHint, unknowLayout, unknownText);
    }
    // For a root holding btn_ok but no btn_start_scan, the break leaves id at R.id.btn_start_scan.
    // getResourceName then yields a name ending in id/btn_start_scan, and the exception reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
