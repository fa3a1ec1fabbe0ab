/*
 * Inflates the activity_log_center layout with a LinearLayout root and binds fourteen of its
 * views. These are an EditText, a RecyclerView, two SwitchCompat controls, a Spinner and nine
 * TextViews. The inflate overloads build the view tree and pass it to bind. bind resolves every id
 * under the root in a fixed order and constructs the binding only when all were found, throwing on
 * the first one missing. The public final fields are then the handles the screen uses for its
 * views.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ActivityLogCenterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final SwitchCompat scDebugAll;

  @NonNull
  public final SwitchCompat scDetail;

  @NonNull
  public final Spinner spFilter;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLogcat;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and it passes no null arguments.
   */
  private ActivityLogCenterBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvLog, @NonNull SwitchCompat scDebugAll, @NonNull SwitchCompat scDetail,
      @NonNull Spinner spFilter, @NonNull TextView tvBack, @NonNull TextView tvClear,
      @NonNull TextView tvCopy, @NonNull TextView tvEmpty, @NonNull TextView tvExport,
      @NonNull TextView tvHint, @NonNull TextView tvLogcat, @NonNull TextView tvRefresh,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvLog = rvLog;
    this.scDebugAll = scDebugAll;
    this.scDetail = scDetail;
    this.spFilter = spFilter;
    this.tvBack = tvBack;
    this.tvClear = tvClear;
    this.tvCopy = tvCopy;
    this.tvEmpty = tvEmpty;
    this.tvExport = tvExport;
    this.tvHint = tvHint;
    this.tvLogcat = tvLogcat;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself. Passing the parent still
    // lets the inflater build layout params for that root from the parent.
    View root = inflater.inflate(R.layout.activity_log_center, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Each lookup overwrites id before searching, so at a break id always names the view that
    // failed. For example, if et_search and rv_log are found but sc_debug_all is not, the message
    // names sc_debug_all.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_log;
      RecyclerView rvLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.sc_debug_all;
      // Both switches use the AppCompat SwitchCompat class. A plain view of another class under
      // these ids fails with ClassCastException at the typed assignment, not with the missing-view
      // error.
      SwitchCompat scDebugAll = ViewBindings.findChildViewById(rootView, id);
      if (scDebugAll == null) {
        break missingId;
      }

      id = R.id.sc_detail;
      SwitchCompat scDetail = ViewBindings.findChildViewById(rootView, id);
      if (scDetail == null) {
        break missingId;
      }

      id = R.id.sp_filter;
      // The Spinner type is enforced the same way; only a null result counts as missing.
      Spinner spFilter = ViewBindings.findChildViewById(rootView, id);
      if (spFilter == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_logcat;
      TextView tvLogcat = ViewBindings.findChildViewById(rootView, id);
      if (tvLogcat == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after every child lookup has
      // succeeded.
      return new ActivityLogCenterBinding((LinearLayout) rootView, etSearch, rvLog, scDebugAll,
          scDetail, spFilter, tvBack, tvClear, tvCopy, tvEmpty, tvExport, tvHint, tvLogcat,
          tvRefresh, tvTitle);
    }
    // Reached only through a break. The numeric id becomes its package:type/name form so the
    // message can be read without the R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
