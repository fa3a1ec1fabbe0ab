/*
 * Builds a full-screen popup from base_dialog_phone_call that offers up to two phone numbers,
 * shows it at the bottom of rootLayout and returns it so the caller can dismiss it. A row is
 * hidden when its number is empty; otherwise tapping it acts on that number and then dismisses the
 * popup. The first overload dials through PhoneUtils.callPhone, and the second passes the number
 * to an OnClickListener instead. Both overloads display the mobile number formatted by
 * PhoneUtils.getBeautifyPhone but act on the raw string.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvitix.base.framework.R;

/**
 * 显示底部弹窗/联系方式选择
 */
public class PopWindowUtils {

    public static PopupWindow showPopWindowPhoneCall(ViewGroup rootLayout, Context context, String workPhone, String mobilePhone) {
        // rootLayout supplies the layout params, but attachToRoot is false because the PopupWindow
        // owns this view, not the root.
        View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_phone_call, rootLayout, false);
        //顶级界面容器
        PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tvWorkPhone = layout.findViewById(R.id.tv_work_phone);
        final TextView tvMobilePhone = layout.findViewById(R.id.tv_mobile_phone);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);

        // A null or empty number hides the row with GONE so the remaining options close up, and a
        // hidden row gets no click listener.
        if (TextUtils.isEmpty(workPhone)) {
            tvWorkPhone.setVisibility(View.GONE);
        } else {
            tvWorkPhone.setText(context.getString(R.string.base_phone_call, workPhone));
            tvWorkPhone.setOnClickListener(v -> {
                PhoneUtils.callPhone(context, workPhone);
                pw.dismiss();
            });
        }

        if (TextUtils.isEmpty(mobilePhone)) {
            tvMobilePhone.setVisibility(View.GONE);
        } else {
            tvMobilePhone.setText(context.getString(R.string.base_phone_call, PhoneUtils.getBeautifyPhone(mobilePhone)));
            tvMobilePhone.setOnClickListener(v -> {
                PhoneUtils.callPhone(context, mobilePhone);
                pw.dismiss();
            });
        }

        tvCancel.setOnClickListener(v -> {
            pw.dismiss();
        });
        // rootLayout only serves as the anchor here; offsets 0,0 with BOTTOM gravity place the
        // content against the bottom edge.
        pw.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        return pw;
    }

    public static PopupWindow showPopWindowPhoneCall(ViewGroup rootLayout, Context context, String workPhone, String mobilePhone, OnClickListener clickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_phone_call, rootLayout, false);
        //顶级界面容器
        PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tvWorkPhone = layout.findViewById(R.id.tv_work_phone);
        final TextView tvMobilePhone = layout.findViewById(R.id.tv_mobile_phone);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);

        if (TextUtils.isEmpty(workPhone)) {
            tvWorkPhone.setVisibility(View.GONE);
        } else {
            tvWorkPhone.setText(context.getString(R.string.base_phone_call, workPhone));
            tvWorkPhone.setOnClickListener(v -> {
                // A null listener is allowed; the tap then only dismisses the popup.
                if (clickListener != null) {
                    clickListener.onClick(workPhone);
                }
                pw.dismiss();
            });
        }

        if (TextUtils.isEmpty(mobilePhone)) {
            tvMobilePhone.setVisibility(View.GONE);
        } else {
            tvMobilePhone.setText(context.getString(R.string.base_phone_call, PhoneUtils.getBeautifyPhone(mobilePhone)));
            tvMobilePhone.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(mobilePhone);
                }
                pw.dismiss();
            });
        }

        tvCancel.setOnClickListener(v -> {
            pw.dismiss();
        });
        pw.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        return pw;
    }

    /**
     * Receives the raw number of the tapped row, not the formatted text on screen.
     */
    public interface OnClickListener {
        void onClick(String phoneNumber);
    }
}
