/*
 * Builds the app's modal dialogs on an Activity. The first is a prompt that cannot be dismissed
 * and either opens the company and copy chooser or logs the user out. The second is a
 * custom-layout input dialog whose confirm button passes the trimmed text to a callback. The third
 * is a reject confirmation. The input dialog limits its EditText with an emoji filter and
 * MaxTextLengthFilter, which caps the note at MAX_NOTE_LENGTH characters and shows a toast when
 * input is cut. Callers get results only through the two nested listener interfaces.
 */
package com.welvitix.finance.erp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.R;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

/**
 * 弹框工具类
 */
public class AlertUtil {

    public static void showNoCopyCode(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button only opens the chooser; the current activity stays
                        // open underneath it.
                        ChooseCompCopyActivity.launch(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores logout state 1 in preferences before opening the login screen,
                        // then finishes this activity so Back cannot return to it.
                        PreferenceHelper.getInstance().saveLogoutState(1);
                        LoginActivity.launch(activity);
                        activity.finish();
                    }
                })
                .create();
        // Set on the created dialog so Back and outside taps cannot close it; the user must pick
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setMessage("您还未设置单位和账套信息，请前往设置");
        dialog.show();
    }

    /**
     * 输入框Dialog(languageType/isAgree)
     *
     * @param activity
     * @param title                      标题
     * @param message                    EditText的message
     * @param okMessage                  确定按钮的文字
     * @param onInputDialogEnsureClick   确定按钮的监听事件
     * @param onInputCancleDialogEnsureClick 取消按钮的监听事件
     */
    public static void showAudioInputDialogTwoButton(final Activity activity, String title, String message, String okMessage, final OnInputDialogEnsureClickListener onInputDialogEnsureClick,final View.OnClickListener onInputCancleDialogEnsureClick) {
        // The dialog gets no built-in buttons; only the two TextViews in the inflated layout close
        // it explicitly. Because it stays cancelable, Back or an outside tap also closes it
        // without calling either listener.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.TransDialog).create();
        final View inputView = View.inflate(activity, R.layout.dialog_is_agree, null);
        // 标题
        ((TextView) inputView.findViewById(R.id.tv_inputdialog_title)).setText(title);
        // 输入框
        final EditText editText = (EditText) inputView.findViewById(R.id.et_inputdialog_message);
        editText.setText(message);
        // Puts the cursor at the end of the preset text; message must be non-null, or length()
        // throws.
        editText.setSelection(message.length());
        // Filters are installed after setText, so a preset message is not cut; only later edits
        // are limited. The emoji filter runs first and the length filter sees its output. The +1
        // offsets the constructor's -1, so the limit is exactly MAX_NOTE_LENGTH (100).
        editText.setFilters(new InputFilter[]{new ForbiddenEmojiFliter(), new MaxTextLengthFilter(MAX_NOTE_LENGTH+1)});
        //取消
        TextView cancelStr = (TextView) inputView.findViewById(R.id.tv_inputdialog_cancel);
        //取消按钮的点击事件
        cancelStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is optional and runs before the dialog is dismissed.
                if (onInputCancleDialogEnsureClick != null) {
                    onInputCancleDialogEnsureClick.onClick(v);
                }
                alertDialog.dismiss();
            }
        });
        // 赞成
        TextView agreeStr = (TextView) inputView.findViewById(R.id.tv_inputdialog_agree);
        agreeStr.setText(okMessage);
        // 确定
        agreeStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInputDialogEnsureClick != null) {
                    // Sends the text with surrounding spaces removed, e.g. "  ok " becomes "ok";
                    // the callback runs before dismiss.
                    onInputDialogEnsureClick.onEnsureClicked(editText.getText().toString().trim());
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(inputView);
        alertDialog.show();
    }

    /**
     * 驳回确认Dialog
     *
     * @param activity
     * @param title                  提示内容
     * @param onInputDialogEnsureClick 驳回按钮的监听事件
     */
    public static void showAleartDialogReject(Activity activity, final String title, final OnRejectDialogClickListener onInputDialogEnsureClick) {
        // The positive "驳回" button calls the listener, while "取消" has no handler and just closes
        // the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(title)
                .setPositiveButton("驳回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Unlike the input dialog, the listener is called without a null check, so
                        // callers must pass one.
                        onInputDialogEnsureClick.onEnsureClicked();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .create();
        alertDialog.show();
    }

    /**
     * 输入框点击确定执行的方法的回调
     */
    public interface OnInputDialogEnsureClickListener{
        /**
         * Receives the trimmed contents of the input box.
         */
        void onEnsureClicked(String value);
    }

    /**
     * 驳回click事件
     */
    public interface OnRejectDialogClickListener{
        void onEnsureClicked();
    }

    /**
     * Character limit for the input dialog's note; also shown in the toast text.
     */
    private static final int MAX_NOTE_LENGTH = 100;
    /**
     * Truncates each insertion to the space still free, so pasted text is cut rather than rejected
     * whole.
     */
    static class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;
        public MaxTextLengthFilter(int max) {
            // Stores max-1; with MAX_NOTE_LENGTH+1 passed in, mMaxLength is 100.
            mMaxLength = max - 1;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Room left after the replaced range [dstart,dend) is removed from dest. Example: dest
            // holds 98 chars, nothing is selected and 5 chars are pasted, so keep = 100 - 98 = 2.
            int keep = mMaxLength - (dest.length() - (dend - dstart));

            // Warns whenever the insertion does not fully fit, including when nothing fits (keep
            // <= 0).
            if (keep < (end - start) ) {
                ToastUtil.showToast(BaseApplication.getAppContext(),"字数已达到上限值("+MAX_NOTE_LENGTH+")");
            }
            if (keep <= 0) {
                // Returning an empty string rejects the whole insertion.
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source unchanged.
                return null; // keep original
            } else {
                // In the example above, only the first 2 of the 5 pasted chars are inserted.
                return source.subSequence(start, start + keep);
            }
        }
    }

}
