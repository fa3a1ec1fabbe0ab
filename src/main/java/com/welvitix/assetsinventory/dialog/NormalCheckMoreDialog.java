/*
 * Shows a full-width dialog pinned to the top of the screen with the details of one inventory
 * check: location name, check number, check mode, date, an editable note, and the total, checked
 * and yingkui counts. Every constructor ends up in initView, which inflates the layout and caches
 * the views, so setData can fill them at any point afterwards. show resizes the window once it is
 * on screen.
 */
package com.welvitix.assetsinventory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

/**
 * 盘点界面 展示详细信息的对话框
 */
public class NormalCheckMoreDialog extends Dialog {
    /**
     * Kept so setData can resolve colour resources for the yingkui views.
     */
    private Context mContext;

    private TextView title;
    private TextView date;
    private TextView code;
    private TextView checkWay;
    private EditText message;
    private TextView tv_totalCount;
    private TextView tv_checkedCount;
    private TextView tv_yingkuiFlag;
    private TextView tv_yingkuiCount;
    private LinearLayout tv_sure;


    /**
     * Applies the R.style.checkdialog theme by delegating to the two-argument constructor.
     */
    public NormalCheckMoreDialog(Context context) {
        this(context, R.style.checkdialog);
        initView();
    }

    public NormalCheckMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected NormalCheckMoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    /**
     * Inflates dialog_normalcheck_more and caches its views, so the fields are non-null before
     * setData or show runs.
     */
    private void initView() {

        setContentView(R.layout.dialog_normalcheck_more);
        title = (TextView) findViewById(R.id.tv_moredialog_title);
        date = (TextView) findViewById(R.id.tv_moredialog_date);
        code = (TextView) findViewById(R.id.tv_moredialog_equicode);
        checkWay = (TextView) findViewById(R.id.tv_moredialog_checkway);
        message = (EditText) findViewById(R.id.et_moredialog_leavemessage);
        // Passes the note field's current filters together with a ForbiddenEmojiFliter, and the
        // combined array replaces the field's filters.
        message.setFilters(Objects.extraArrays(message.getFilters(), new ForbiddenEmojiFliter()));

        tv_totalCount = (TextView) findViewById(R.id.tv_normalcheck_totalcount);
        tv_checkedCount = (TextView) findViewById(R.id.tv_normalcheck_checkedcount);
        tv_yingkuiFlag = (TextView) findViewById(R.id.tv_normalcheck_yingkuiflag);
        tv_yingkuiCount = (TextView) findViewById(R.id.tv_normalcheck_yingkui_count);
        tv_sure = (LinearLayout) findViewById(R.id.ll_normalcheck_sure);

    }


    @Override
    public void show() {
        // The window attributes are changed after super.show(): gravity TOP, full width, height
        // wrapping the content, and zero decor padding so the content reaches both screen edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public void setData(NormalCheckController.NormalCheckCallback callback, EquipCheck data, int total, int checkedCount, int yingkuiCount) {
        // Prefers the department name and falls back to the store name; when both are empty a
        // labelled placeholder is shown.
        String name = TextUtils.isEmpty(data.getDeptName()) ? data.getStoreName() : data.getDeptName();
        title.setText(TextUtils.isEmpty(name) ? "科室或仓库名称:无" : name);
        // String.valueOf turns a null check number into the text "null", which is shown as 无, the
        // same as an empty value.
        code.setText(TextUtils.isEmpty(String.valueOf(data.getCheckNo())) ? "无" : ("null".equals(String.valueOf(data.getCheckNo())) ? "无" : String.valueOf(data.getCheckNo())));
        // 0 is labelled as a normal check; any other value is labelled as a blind check.
        checkWay.setText(data.getCheckWay() == 0 ? "普通盘点" : "盲盘");
        // Keeps only the text before the first space, so a date followed by a time shows just the
        // date part.
        date.setText(data.getMakeDate().split(" ")[0]);
        // Puts the cursor after an existing note; with no note the field keeps whatever text it
        // already had.
        if (data.getNote() != null) {
            message.setText(data.getNote());
            message.setSelection(data.getNote().length());
        }
        message.requestFocus();

        tv_totalCount.setText(String.valueOf(total));
        tv_checkedCount.setText(String.valueOf(checkedCount));
        // The count is shown unsigned and its sign goes into the flag view: -3 gives a green '-'
        // and 3, and 5 gives a red '+' and 5.
        tv_yingkuiCount.setText(String.valueOf(Math.abs(yingkuiCount)));
        // Reset to VISIBLE first because an earlier call with a zero count may have hidden the
        // flag.
        tv_yingkuiFlag.setVisibility(View.VISIBLE);
        if (yingkuiCount >= 0) {
            tv_yingkuiFlag.setText("+");
            tv_yingkuiFlag.setTextColor(mContext.getResources().getColor(R.color.yingkui_red));
            // Zero hides the flag and draws the count in black.
            if (yingkuiCount == 0) {
                tv_yingkuiFlag.setVisibility(View.GONE);
                tv_yingkuiCount.setTextColor(mContext.getResources().getColor(android.R.color.black));
            } else {
                tv_yingkuiCount.setTextColor(mContext.getResources().getColor(R.color.yingkui_red));
            }


        } else {
            tv_yingkuiFlag.setText("-");
            tv_yingkuiFlag.setTextColor(mContext.getResources().getColor(R.color.yingkui_green));
            tv_yingkuiCount.setTextColor(mContext.getResources().getColor(R.color.yingkui_green));
        }

    }

}
