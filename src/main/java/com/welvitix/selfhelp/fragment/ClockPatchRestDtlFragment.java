/*
 * Edits one rest period for a clock-patch request. The user picks a start and an end date, each
 * with morning or afternoon, and the screen returns a RestDtl with a day count. Each time field
 * keeps "date period" as its text and the half-day code ("1" for morning, "2" for afternoon) as
 * its tag. Text watchers call calculateLastTime on every change, which fills in the day count and
 * sets isTimeOk. clickCommit checks both fields and isTimeOk, builds a RestDtl from the texts and
 * tags, and finishes the activity with it and the list index.
 */
package com.welvitix.selfhelp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.controller.ClockPatchRestDtlCtrl;
import com.welvitix.selfhelp.utils.AlertUtil;

import java.util.Calendar;

public class ClockPatchRestDtlFragment extends BaseFragment<ClockPatchRestDtlCtrl.RestDtlUI>
		implements ClockPatchRestDtlCtrl.RestDtlUI {
	TextView tvStarttime;
	TextView tvEndtime;
	TextView tvApplyDays;
	private DatePickerDialog mDatePickerDialog;

	/**
	 * Set by calculateLastTime: true once both dates are set and the computed amount is not
	 * negative. Commit is refused while it is false.
	 */
	private boolean isTimeOk = false;

	/**
	 * The date is the text before the first space. Parsing the tag relies on it having been set
	 * together with the text, which the picker and onInitView both do.
	 */
	protected void clickCommit() {
		String startTimeAndPeriod = tvStarttime.getText().toString().trim();
		String endTimeAndPeriod = tvEndtime.getText().toString().trim();
		if (TextUtils.isEmpty(startTimeAndPeriod)) {
			AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请填写开始时间");
			return;
		}
		if (TextUtils.isEmpty(endTimeAndPeriod)) {
			AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请填写结束时间");
			return;
		}
		if (!isTimeOk) {
			AlertUtil.showDialogAndDissmissDelayed(getActivity(), "结束时间不能小于开始时间");
			return;
		}

		RestDtl data = new RestDtl();
		data.beginDateString = (startTimeAndPeriod.split(" ")[0]);
		data.beginDate = TimeUtil.getLongFromStringyyyyMMdd(data.beginDateString);
		data.bPeriod = Integer.parseInt(tvStarttime.getTag().toString());
		// Tag 2 maps to the afternoon label; any other value maps to morning.
		data.bPeriodCharacters = data.bPeriod == 2 ? "下午" : "上午";
		data.endDateString = (endTimeAndPeriod.split(" ")[0]);
		data.endDate = TimeUtil.getLongFromStringyyyyMMdd(data.endDateString);
		data.ePeriod = Integer.parseInt(tvEndtime.getTag().toString());
		data.ePeriodCharacters = data.ePeriod == 2 ? "下午" : "上午";
		data.amount = tvApplyDays.getText().toString().trim();

		Intent intent = new Intent();
		intent.putExtra("extra_detail", data);
		// -1 for a new entry, or the item_pos argument when an existing one is edited.
		intent.putExtra("item_pos", mIndex);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}

	protected void clickSetTime(View v) {
		Calendar c = Calendar.getInstance();

		// A new date dialog is built only when none is showing, so repeated taps do not stack
		// dialogs. It opens on today's date.
		if (mDatePickerDialog == null || !mDatePickerDialog.isShowing()) {
			mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based; turning them into the date string is left
					// to TimeUtil.formatToDate.
					final String date = TimeUtil.formatToDate(year, monthOfYear, dayOfMonth);
					showAmPmSelect(v, date);
				}

				private AlertDialog ampmSelectDialog;
				private int currentCheckedId;

				private void showAmPmSelect(final View v, final String date) {
					// Reset to morning on each opening to match the radio group's preselected
					// button.
					currentCheckedId = R.id.am;
					View rootView = View.inflate(getActivity(), R.layout.dialog_ampm_select, null);
					RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
					radioGroup.check(R.id.am);
					radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							currentCheckedId = checkedId;
						}
					});
					ampmSelectDialog = new AlertDialog.Builder(getActivity()).setTitle("选择上下午").setView(rootView)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (v instanceof TextView) {
									// The tag is set before the text because setText fires
									// calculateLastTime, which reads the tag.
									v.setTag(currentCheckedId == R.id.am ? "1" : "2");
									((TextView) v).setText(date + " " + (currentCheckedId == R.id.am ? "上午" : "下午"));
								}
							}
						}).create();
					ampmSelectDialog.show();
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			mDatePickerDialog.show();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_rest_detail;
	}

	@Override
	protected void onInitView(View rootView) {
		tvStarttime = (TextView) rootView.findViewById(R.id.tv_starttime);
		tvEndtime = (TextView) rootView.findViewById(R.id.tv_endtime);
		tvApplyDays = (TextView) rootView.findViewById(R.id.tv_applyDays);
		rootView.findViewById(R.id.btn_commit).setOnClickListener(v -> clickCommit());
		rootView.findViewById(R.id.tv_starttime).setOnClickListener(this::clickSetTime);
		rootView.findViewById(R.id.tv_endtime).setOnClickListener(this::clickSetTime);
		// Both watchers recompute the day count after any text change.
		tvStarttime.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateLastTime();
			}
		});

		tvEndtime.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateLastTime();
			}
		});

		RestDtl data = getRestDtlFromParam();
		mIndex = -1;
		// With an existing RestDtl the fields are filled from it and mIndex takes item_pos;
		// without one, mIndex stays -1.
		if (data != null) {
			mIndex = getRestDtlIndexFromParam();
			tvStarttime.setText(data.beginDateString + " " + data.bPeriodCharacters);
			tvStarttime.setTag(data.bPeriod + "");
			// The end tag is set before its text, because setText fires calculateLastTime, which
			// reads both tags.
			tvEndtime.setTag(data.ePeriod + "");
			tvEndtime.setText(data.endDateString + " " + data.ePeriodCharacters);
			// Runs after the end text has set off a recompute, so the stored amount (or an empty
			// string if null) takes the place of the computed value.
			tvApplyDays.setText(StringUtils.ifNull(data.amount, ""));
		}
	}

	/**
	 * Position of the edited item in the caller's list, returned as item_pos; -1 when there is
	 * none.
	 */
	private int mIndex = -1;

	private int getRestDtlIndexFromParam() {
		Bundle param = getArguments();
		return param != null ? param.getInt("item_pos", -1) : -1;
	}

	public RestDtl getRestDtlFromParam() {
		Bundle param = getArguments();
		return param != null ? param.getParcelable("extra_detail") : null;
	}

	/**
	 * The controller callback is ignored here.
	 */
	@Override
	public void setCallback(ClockPatchRestDtlCtrl.RestDtlCallback callback) {
	}

	protected void textAfterChanged(Editable s) {
		calculateLastTime();
	}

	/**
	 * Splits off the dates and reads the period tags, and only when both dates are non-empty asks
	 * TimeUtil.getDaysAmPm for the amount. With either date empty, isTimeOk keeps its last value.
	 * A negative amount marks the range as invalid and leaves the old day count on screen.
	 * Otherwise the amount is shown; for example, 1.5 shows as "1.5".
	 */
	private void calculateLastTime() {
		String startTimeAndPeriod = tvStarttime.getText().toString().trim();
		String endTimeAndPeriod = tvEndtime.getText().toString().trim();
		String startDate = startTimeAndPeriod.split(" ")[0];
		String endDate = endTimeAndPeriod.split(" ")[0];
		String startPeriod = tvStarttime.getTag() == null ? null : (String)tvStarttime.getTag();
		String endPeriod = tvEndtime.getTag() == null ? null : (String)tvEndtime.getTag();
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			isTimeOk = true;
			float amount = TimeUtil.getDaysAmPm(startDate, endDate, startPeriod, endPeriod);
			if (amount < 0) {
				isTimeOk = false;
			} else {
				tvApplyDays.setText(String.valueOf(amount));
			}
		}
	}
}
