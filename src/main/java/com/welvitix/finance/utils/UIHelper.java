/*
 * Shows two-button alert dialogs and checks, through the application context, whether an active
 * network is available.
 */
package com.welvitix.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.BaseApplication;

public class UIHelper {

	public static void showDialog(Activity context, String title, String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		// Delegates to the full overload with the default confirm and cancel labels.
		showDialog(context, title, message, "确定", positiveClickListener, "取消", negativeClickListener);
	}

	public static void showDialog(Activity context, String title, String message, String positive, DialogInterface.OnClickListener positiveClickListener, String negative, DialogInterface.OnClickListener negativeClickListener) {
		// A null listener still shows its button, and tapping that button just closes the dialog.
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(positive, positiveClickListener)
			.setNegativeButton(negative, negativeClickListener)
			.create().show();
	}


	/**
	 * 判断网络是否正常
	 */
	public static boolean isNetworkOk() {
		ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case is reported
		// as false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

}
