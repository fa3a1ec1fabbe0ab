/*
 * Shows messages through one Toast shared in static fields; the String overload puts a fixed
 * fallback text in place of empty input, parses it as HTML and passes the application context on.
 */
package com.welvitix.libs.utils;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

public class ToastUtil {


	private static Toast toast;

	private static long oneTime = 0;
	private static long twoTime = 0;

	private static CharSequence lastMsg = null;

	public static void showToast(Context context, String msg) {
		if (StringUtils.isEmpty(msg)) {
			msg = "操作失败，接口返回异常";
		}
		showToast(context.getApplicationContext(), Html.fromHtml(msg),
				Toast.LENGTH_SHORT);
	}

	/**
	 * 复用同一个Toast显示，内容变化时更新其文本
	 */
	public static void showToast(Context context, CharSequence msg, int duration) {
		if (StringUtils.isEmpty(msg)) {
			msg = "操作失败，接口返回异常";
		}
		// The first call creates the Toast; later calls reuse it and call setText only when the
		// message differs from lastMsg, which the first call leaves unset.
		if (toast == null) {
			toast = Toast.makeText(context, msg, duration);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (msg.equals(lastMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				lastMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

}
