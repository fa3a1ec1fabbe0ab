/*
 * Builds a modal dialog for an invalid scan. Builder keeps only a Context, and create() inflates
 * the scan-invalid layout, puts it in a dialog styled with the InvalidScanDialog theme, and turns
 * off dismissal by touching outside the dialog. The caller must show the dialog itself.
 */
package com.welvitix.oes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvitix.oes.R;

public class InvalidScanDialog extends Dialog {

    public InvalidScanDialog(Context context) {
        super(context);
    }

    public InvalidScanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public InvalidScanDialog create() {
            // The null parent means layout_* attributes on the root of this XML are not applied
            // against any container.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_invalidate, null);
            InvalidScanDialog dialog = new InvalidScanDialog(context, R.style.InvalidScanDialog);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

}
