/*
 * Binds the activity_pdf_test layout, a LinearLayout root with a Button and an EditText, to final
 * fields. inflate creates the views and hands the root to bind, which finds both children by id
 * and stops with a NullPointerException naming whichever is absent first.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

@SuppressWarnings("ALL")
public final class ActivityPdfTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenPdf;

  @NonNull
  public final EditText etPdfUrl;

  /**
   * Reached only after both lookups in bind found their views.
   */
  private ActivityPdfTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenPdf,
      @NonNull EditText etPdfUrl) {
    this.rootView = rootView;
    this.btnOpenPdf = btnOpenPdf;
    this.etPdfUrl = etPdfUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps root the layout's own root, which bind requires; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_pdf_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfTestBinding bind(@NonNull View rootView) {
    int id;
    // If btn_open_pdf is present but et_pdf_url is not, the second check breaks with id set to
    // R.id.et_pdf_url, and the message below names it.
    missingId: {
      id = R.id.btn_open_pdf;
      Button btnOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPdf == null) {
        break missingId;
      }

      id = R.id.et_pdf_url;
      EditText etPdfUrl = ViewBindings.findChildViewById(rootView, id);
      if (etPdfUrl == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning if the layout root is not a LinearLayout.
      return new ActivityPdfTestBinding((LinearLayout) rootView, btnOpenPdf, etPdfUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
