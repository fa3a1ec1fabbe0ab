/*
 * Wraps the dialog_scan_invalidate layout in a Dialog styled with R.style.InvalidScanDialog;
 * Builder.create is the path that sets this content and stops touches outside from closing it.
 */
package com.welvitix.assetsinventory.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvitix.assetsinventory.R;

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

        /**
         * Create the custom dialog
         */
        public InvalidScanDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            InvalidScanDialog dialog = new InvalidScanDialog(context, R.style.InvalidScanDialog);
            // Inflated with no parent, so the root element's layout_ attributes have no container
            // to apply to.
            View layout = inflater.inflate(R.layout.dialog_scan_invalidate, null);
            dialog.setContentView(layout);
            // Only outside touches are disabled; the dialog stays cancelable by the back key.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }
}
