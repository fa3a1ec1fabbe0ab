/*
 * Form for a rest request: the user picks a start date and an end date, each followed by a morning
 * or afternoon choice, and types a reason while a live character counter updates. Each date view
 * keeps its half-day choice as a tag (1 morning, 2 afternoon) and shows it as a suffix on its
 * text. submit() reads the date part and the tag back from each view, validates them in checkDate,
 * and only then hands a RestTend to the callback given through setCallback.
 */
package com.welvitix.selfhelp.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.controller.AddRestTendController;

import java.util.Calendar;

public class AddRestTendFragment extends BaseFragment<AddRestTendController.AddRestTendUi> implements AddRestTendController.AddRestTendUi {

    TextView startDateView;
    TextView endDateView;
    EditText reasonView;
    TextView textCountView;
    private DatePickerDialog mDatePickerDialog;
    private AlertDialog ampmSelectDialog;
    /**
     * Set through setCallback; submit() uses it without a null check, so it must be set before the
     * submit button is tapped.
     */
    private AddRestTendController.AddRestTendCallback mCallback;
    /**
     * Created once here and reused on every counter update.
     */
    private ForegroundColorSpan foregroundColorSpan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addresttend;
    }

    @Override
    public void setCallback(AddRestTendController.AddRestTendCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        startDateView = view.findViewById(R.id.tv_start_date);
        endDateView = view.findViewById(R.id.tv_end_date);
        reasonView = view.findViewById(R.id.et_reason);
        textCountView = view.findViewById(R.id.tv_text_count);
        // Both date views share selectDate, and the tapped view is passed along so the chosen date
        // is written back to that view.
        view.findViewById(R.id.tv_start_date).setOnClickListener(this::selectDate);
        view.findViewById(R.id.tv_end_date).setOnClickListener(this::selectDate);
        view.findViewById(R.id.tv_submit).setOnClickListener(view1 -> submit());

        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue));

        reasonView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) return;
                // The counter reads "length/100" with only the length digits colored, e.g. 12
                // characters give "12/100" with a span from 0 to 2 over "12".
                SpannableString spannableString = new SpannableString(editable.length() + "/100");
                spannableString.setSpan(foregroundColorSpan,
                        0, String.valueOf(editable.length()).length()
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textCountView.setText(spannableString);
            }
        });

    }


    public void selectDate(View v) {
        Calendar calendar = Calendar.getInstance();
        // Ignores taps while a date picker is already showing, so quick repeated taps do not stack
        // dialogs.
        if (mDatePickerDialog != null && mDatePickerDialog.isShowing()) {
            return;
        }
        // Opens on today's date; the picked date then leads to a second dialog that asks for
        // morning or afternoon.
        mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            // Kept in the listener so the radio choice lasts until the confirm button is pressed.
            private int currentCheckedId;

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = TimeUtil.formatToDate(year, month, dayOfMonth);
                showAmPmSelect(v, date);
            }

            private void showAmPmSelect(View view, String date) {
                // Reset to morning each time to match the radio group's initial check, so
                // confirming without touching the radios means morning.
                currentCheckedId = R.id.am;
                View view1 = View.inflate(getActivity(), R.layout.dialog_ampm_select, null);
                RadioGroup radioGroup = view1.findViewById(R.id.radiogroup);
                radioGroup.check(R.id.am);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        currentCheckedId = checkedId;
                    }
                });
                ampmSelectDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("选择上下午")
                        .setView(view1)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Writes both the tag (1 for morning, 2 for afternoon) and the
                                // visible text "date 上午" or "date 下午"; cancelling leaves the view
                                // as it was.
                                if (view instanceof TextView) {
                                    view.setTag(currentCheckedId == R.id.am ? 1 : 2);
                                    ((TextView) view).setText(date + " " + ((currentCheckedId == R.id.am) ? "上午" : "下午"));
                                }
                            }
                        })
                        .create();
                ampmSelectDialog.show();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.show();
    }

    public void submit() {
        // Splitting on the space keeps only the date before the half-day suffix; an unset view
        // yields an empty string, which checkDate rejects first.
        String newStartDate = startDateView.getText().toString().trim().split(" ")[0];
        String newEndDate = endDateView.getText().toString().trim().split(" ")[0];
        // A missing tag means no half-day was chosen and becomes 0.
        int startDateType = startDateView.getTag() == null ? 0 : (int) startDateView.getTag();
        int endDateType = endDateView.getTag() == null ? 0 : (int) endDateView.getTag();
        String reason = reasonView.getText().toString().trim();
        // The RestTend is built before validation but reaches the callback only if checkDate
        // passes.
        RestTend restTend = new RestTend(newStartDate, newEndDate, startDateType, endDateType, 0, reason);
        if (checkDate(newStartDate, newEndDate, startDateType, endDateType, reason)) {
            mCallback.submitRestTend(restTend);
        }
    }

    private boolean checkDate(String newStartDate, String newEndDate, int startDateType, int endDateType, String reason) {

        if (newStartDate == null || newStartDate.isEmpty()) {
            showToast("请选择开始时间");
            return false;
        }

        if (newEndDate == null || newEndDate.isEmpty()) {
            showToast("请选择结束时间");
            return false;
        }


        // Rejects when TimeUtil's duration for (start, today) is zero or negative.
        if (TimeUtil.getDurationBetween2Date(newStartDate, TimeUtil.getNowDataYYYYMMDD()) <= 0) {
            showToast("开始时间需要在今天之后");
            return false;
        }

        // Rejects when the duration for (end, start) is negative.
        if (TimeUtil.getDurationBetween2Date(newEndDate, newStartDate) < 0) {
            showToast("结束时间不能小于开始时间");
            return false;
        }

        // On the same day the tags decide, e.g. start afternoon (2) with end morning (1) fails,
        // while morning to afternoon or equal halves pass.
        if (TimeUtil.getDurationBetween2Date(newEndDate, newStartDate) == 0) {
            if (startDateType > endDateType) {
                showToast("结束时间不能小于开始时间");
                return false;
            }
        }

        // The reason was trimmed in submit(), so input that is only whitespace counts as empty.
        if (reason.isEmpty()) {
            showToast("请输入说明");
            return false;
        }

        return true;

    }
}
