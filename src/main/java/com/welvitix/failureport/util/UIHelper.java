/*
 * Groups stateless UI helpers: confirm and input dialogs with default Chinese button labels, a
 * connectivity check, a scrolling single-line text setup and bulk visibility changes. Only the
 * network check reaches for the application context; the rest act on the views or activity they
 * are given.
 */
package com.welvitix.failureport.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.failureport.view.AlertInputDialog;

import java.util.List;

public class UIHelper {

    public static void showInputDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onPositiveClick
            , DialogInterface.OnClickListener onNegativeClick) {
        // The dialog can be dismissed by the back key or by a touch outside it, as well as through
        // its two buttons.
        AlertInputDialog messageDialog = new AlertInputDialog(activity);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", onPositiveClick);
        messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", onNegativeClick);
        messageDialog.show();
    }

    public static void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick) {
        // Supplies "确定" and "取消" as the positive and negative labels.
        showDialog(activity, title, message, "确定", onPositiveClick, "取消", onNegativeClick);
    }

    public static void showDialog(Activity activity, String title, String message, String onPositiveText, DialogInterface.OnClickListener onPositiveClick, String onNegativeText, DialogInterface.OnClickListener onNegativeClick) {
        // A new dialog is built and shown on each call; a null listener leaves its button to
        // simply close the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(onPositiveText, onPositiveClick)
                .setNegativeButton(onNegativeText, onNegativeClick)
                .create().show();
    }

    public static boolean isNetworkOk(){
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // OK; this checks availability, not whether a server is reachable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static void buildMarquee(TextView tvChannelName, String contentChannel) {
        // The marquee scrolls only when the text is single-line and the view is selected, which is
        // why all three are set together.
        tvChannelName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvChannelName.setSingleLine(true);
        tvChannelName.setSelected(true);
        tvChannelName.setFocusable(true);
        tvChannelName.setFocusableInTouchMode(true);
        tvChannelName.setText(contentChannel);
    }

    public static void setViewsVisiable(List<View> views, int visibility) {
        // A null or empty list is a no-op.
        if (views != null && views.size() > 0) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }
    }
}
