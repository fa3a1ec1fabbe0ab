/*
 * Builds a non-dismissable-by-outside-touch dialog showing the invalid-scan layout, styled by the
 * InvalidScanDialog theme, through a small builder.
 */
package com.welvitix.goodsinventory.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvitix.goodsinventory.R;

public class InvalidScanDialog extends Dialog {

  public InvalidScanDialog(@NonNull Context context) {
    super(context);
  }

  public InvalidScanDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public InvalidScanDialog create() {
      // Inflated without a parent because the dialog's window becomes its parent in
      // setContentView.
      View layout = LayoutInflater.from(context).inflate(R.layout.wz_dialog_scan_invalidate, null);
      InvalidScanDialog dialog = new InvalidScanDialog(context, R.style.InvalidScanDialog);

      dialog.setContentView(layout);
      // Only outside touches are blocked; back-key cancelling stays at the Dialog default.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
    }
  }
}
