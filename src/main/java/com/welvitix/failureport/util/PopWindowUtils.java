/*
 * Builds full-screen popups that are anchored to the bottom of a parent view: a picker for failure
 * types and a chooser for which phone number to call. Each method inflates its own layout and
 * wraps it in a PopupWindow. It then wires every tappable row to close that window, shows it, and
 * returns it so the caller can also dismiss it. The two phone overloads share layout and hiding
 * rules, but a tap either dials through PhoneUtils or hands the raw number to a caller-supplied
 * OnClickListener. getBeautifyPhone only changes the displayed text and never the number that is
 * used.
 */
package com.welvitix.failureport.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.R;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;

public class PopWindowUtils {

    public static PopupWindow showPopWindowFailureType(ViewGroup parent, final Context context, final ArrayList<String> datas) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view to it, so the PopupWindow alone owns the view.
        View view = inflater.inflate(R.layout.failure_dialog_failure_type, parent, false);
        // FILL_PARENT in both directions makes the content view as large as the window allows, so
        // the layout itself decides where its visible panel sits.
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Copying into an array keeps adapter positions equal to indices in datas, which the click
        // handler relies on when it reads datas.get(position).
        String[] objects = new String[datas.size()];
        datas.toArray(objects);
        ArrayAdapter<?> adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, objects);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent1, view1, position, id) -> {
            window.dismiss();
            // The window closes first, and then the string at the tapped position is shown as a
            // toast.
            ToastUtil.showToast(context, datas.get(position));
        });
        tvCancel.setOnClickListener(v -> window.dismiss());
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that holds
        // parent, so parent must already be attached to obtain a window token.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }


    public static PopupWindow showPopWindowPhoneCall(ViewGroup parent, final Context context, final String workPhone, final String mobilePhone) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.failure_dialog_phone_call, parent, false);
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

        TextView tvWorkPone = view.findViewById(R.id.tv_work_phone);
        TextView tvMobilePone = view.findViewById(R.id.tv_mobile_phone);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // A null or empty number hides its row, so when both numbers are empty only the cancel row
        // remains.
        if (TextUtils.isEmpty(workPhone)) {
            tvWorkPone.setVisibility(View.GONE);
        } else {
            // The work number is displayed exactly as given, while the mobile number below is
            // reformatted.
            tvWorkPone.setText(context.getString(R.string.phone_call, workPhone));
            tvWorkPone.setOnClickListener(v -> {
                PhoneUtils.callPhone(context, workPhone);
                window.dismiss();
            });
        }
        if (TextUtils.isEmpty(mobilePhone)) {
            tvMobilePone.setVisibility(View.GONE);
        } else {
            // The label uses the spaced form, but the click still passes the raw mobilePhone, so
            // the spaces never reach the call.
            tvMobilePone.setText(context.getString(R.string.phone_call, getBeautifyPhone(mobilePhone)));
            tvMobilePone.setOnClickListener(v -> {
                PhoneUtils.callPhone(context, mobilePhone);
                window.dismiss();
            });
        }
        tvCancel.setOnClickListener(v -> window.dismiss());
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * This overload works like the one above, except that a tap reports the raw number to listener
     * instead of dialing; with a null listener, a tap only closes the popup.
     */
    public static PopupWindow showPopWindowPhoneCall(ViewGroup parent, final Context context, final String workPhone, final String mobilePhone, OnClickListener listener) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.failure_dialog_phone_call, parent, false);
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

        TextView tvWorkPone = view.findViewById(R.id.tv_work_phone);
        TextView tvMobilePone = view.findViewById(R.id.tv_mobile_phone);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        if (TextUtils.isEmpty(workPhone)) {
            tvWorkPone.setVisibility(View.GONE);
        } else {
            tvWorkPone.setText(context.getString(R.string.phone_call, workPhone));
            tvWorkPone.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(workPhone);
                }
                window.dismiss();
            });
        }
        if (TextUtils.isEmpty(mobilePhone)) {
            tvMobilePone.setVisibility(View.GONE);
        } else {
            tvMobilePone.setText(context.getString(R.string.phone_call, getBeautifyPhone(mobilePhone)));
            tvMobilePone.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(mobilePhone);
                }
                window.dismiss();
            });
        }
        tvCancel.setOnClickListener(v -> window.dismiss());
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * Only strings of exactly 11 characters are grouped 3-4-4, for example "12345678901" becomes
     * "123 4567 8901", with spaces added after indices 2 and 6; null, empty or other lengths come
     * back unchanged.
     */
    private static String getBeautifyPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            char[] chars = phone.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                sb.append(chars[i]);
                if (i == 2 || i == 6) {
                    sb.append(" ");
                }
            }
            return sb.toString();
        } else {
            return phone;
        }
    }

    /**
     * Receives the unformatted number of whichever row was tapped.
     */
    public interface OnClickListener {
        void onClick(String phone);
    }
}
