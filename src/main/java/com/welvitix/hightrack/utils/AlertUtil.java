/*
 * Builds and shows AppCompat alert dialogs on the given Activity. The first asks the user to pick
 * a unit and account set, and either opens ChooseCompCopyActivity or logs out. The second shows a
 * message that closes itself after a delay. The third is a confirm/cancel dialog that forwards
 * both button clicks to a caller-supplied OnDialogClickListener.
 */
package com.welvitix.hightrack.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;

public class AlertUtil {

	/**启动单位选择页面*/
	public static void showNoCopyCode(final Activity activity)
	{
		// The dialog cannot be cancelled, so the user must pick one of the two buttons.
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				ChooseCompCopyActivity.launch(activity);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancel stores logout state 1, opens LoginActivity and finishes this activity,
				// which takes it off the back stack.
				PreferenceHelper.getInstance().saveLogoutState(1);
				LoginActivity.launch(activity);
				activity.finish();
			}
		}).create();
		dialog.setCancelable(false);
		dialog.setMessage("您还未设置单位和账套信息，请前往设置");
		dialog.show();
	}
	
	public static void showDialogAndDissmissDelayed(final Activity context, final String msg, long delay)
	{
		final AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle("提示:");
		alert.setMessage(msg);
		alert.show();

		// The Handler posts to the calling thread's looper, and delay is in milliseconds: 2000
		// closes the dialog two seconds after it is shown.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run()
			{
				alert.dismiss();
			}
		}, delay);
	}

	/**
	 * Returns the dialog that is already showing, so callers can dismiss it themselves. Both
	 * buttons call l, so it must be non-null.
	 */
	public static AlertDialog showPositiveAndNegativeDailog(Activity activity, String message, String positiveBtnText, final OnDialogClickListener l)
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示").setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				l.positiveBtnClick(dialog, which);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				l.negativeBtnClick(dialog, which);
			}
		}).create();
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static AlertDialog showPositiveAndNegativeDailog(Activity activity, String message,
			final OnDialogClickListener l)
	{
		// Uses 确定 as the positive button label.
		return showPositiveAndNegativeDailog(activity, message, "确定", l);
	}

	/**
	 * Receives the dialog and the DialogInterface button id for each of the two buttons.
	 */
	public interface OnDialogClickListener
	{
		void positiveBtnClick(DialogInterface dialog, int which);

		void negativeBtnClick(DialogInterface dialog, int which);
	}
}
