/*
 * Builds and shows a non-cancelable confirmation dialog for a batch of quote items. The caller's
 * listener runs only when the positive button is pressed, after the dialog is dismissed.
 */
package com.welvitix.quote.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.quote.entity.QuoteItemEntity;

import java.util.List;

public class AlertUtils {

    public AlertUtils() {
    }

    /**
     * The message counts quoteItemEntityList, so the list must be non-null. Operation "1" and "2"
     * pick the first two verbs, and any other value, including null, falls through to the third.
     * The dialog is already showing when it is returned.
     */
    public static AlertDialog confirmDialog(final Activity activity, final String operation, final List<QuoteItemEntity> quoteItemEntityList, final View.OnClickListener listener) {
        StringBuilder statusBuffer = new StringBuilder();
        statusBuffer.append("确认操作").append(quoteItemEntityList.size()).append("张报价单为");
        if ("1".equals(operation)) {
            statusBuffer.append("提交");
        } else if ("2".equals(operation)) {
            statusBuffer.append("同意");
        } else {
            statusBuffer.append("驳回");
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // The View argument is null, so the listener must not read it.
                            listener.onClick(null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Back presses and outside taps cannot close it; only the two buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(statusBuffer.toString());
        alertDialog.show();
        return alertDialog;
    }
}
