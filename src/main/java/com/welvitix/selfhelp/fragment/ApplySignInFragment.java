/*
 * Form for applying for a missed sign-in. It reads the scheduling code, time and date from the
 * fragment arguments and lets the user pick a clock time limited to the scheduled day and the next
 * day. The user also enters a reason and attaches media from the camera or album. The controller
 * reads the form through the ApplyUi getters, drives the upload progress dialog and re-enables the
 * save button, while save() on the callback receives the adapter's attachment list. onInitView
 * must run before setCallback, because setCallback registers the callback on the image adapter
 * created there.
 */
package com.welvitix.selfhelp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.controller.ApplySignInController;
import com.welvitix.selfhelp.utils.AlertUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class ApplySignInFragment extends BaseLazyFragment<ApplySignInController.ApplyUi> implements ApplySignInController.ApplyUi {

    ScrollGridView scrollGridView;

    EditText edtReason;
    TextView tvCurrentLength;
    TextView tvApplyTime;
    DrawableCenterTextView btSave;

    protected ImagePickerAdapter mAdapterImage;
    /**
     * Blocks repeated saves; cleared in onSaveClick and set again only by btnCanClick.
     */
    public boolean isCanSave = true;
    private int schedulingCode;
    /**
     * Milliseconds since the epoch taken from the arguments, 0 when absent; it seeds the shown
     * time, the picker range and the time picker's start.
     */
    private long schedulingTime;

    private ApplySignInController.ApplyCallBack mCallback;
    private DatePickerDialog mDatePickerDialog;
    private ProgressDialog progressDialog;

    @Override
    public void setCallback(ApplySignInController.ApplyCallBack callback) {
        mCallback = callback;
        // Needs mAdapterImage, which exists only after onInitView.
        mAdapterImage.setOnPickedImageClickedListener(callback);
    }

    @Override
    protected void onInitView(View view) {
        scrollGridView = view.findViewById(R.id.rv_gridview);
        edtReason = view.findViewById(R.id.edt_reason);
        tvCurrentLength = view.findViewById(R.id.tv_current_length);
        tvApplyTime = view.findViewById(R.id.tv_apply_time);
        btSave = view.findViewById(R.id.tv_apply_sign_in_save);

        view.findViewById(R.id.ll_apply_time).setOnClickListener(v -> onApplyClick());
        view.findViewById(R.id.tv_apply_sign_in_save).setOnClickListener(v -> onSaveClick());

        // Must run before the next line, so the shown time comes from the passed schedulingTime
        // rather than 0.
        handleIntent();
        tvApplyTime.setText(TimeUtil.getApplyTime(schedulingTime));
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        mAdapterImage.setData(new ArrayList<>());
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setIsDelVisible(true);
        mAdapterImage.setDocPrevData(null);

        edtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the raw character count, which includes leading and trailing spaces that
                // getReason trims away.
                tvCurrentLength.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void handleIntent() {
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: code 0, time 0 and a null date.
        if (arguments == null) {
            return;
        }

        schedulingCode = arguments.getInt("schedulingCode");
        schedulingTime = arguments.getLong("schedulingTime", 0);
        date = arguments.getString("date");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_sign_in;
    }

    @Override
    public void showChooseImageType() {
        // Passes the number of attachments already held in the adapter.
        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getItemCount());
    }

    @Override
    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal happens only on confirm; cancel leaves the list unchanged.
                        mAdapterImage.removeData(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Null until the user picks a date and a time in onApplyClick; getClockDate returns it as it
     * is.
     */
    private String mSelectDate;
    private String date;

    @Override
    public String getClockDate() {
        return mSelectDate;
    }

    @Override
    public String getAtteDate() {
        return date;
    }

    @Override
    public int getSchedulingCode() {
        return schedulingCode;
    }

    @Override
    public long getSchedulingTime() {
        return schedulingTime;
    }

    @Override
    public void showUploadProgress(int position, int imageList, long progress, long sumProgress) {

        // Created on the first progress call and reused, so later calls only update max, progress
        // and title.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }
        // Both values are divided by 1000 before the int cast, so large totals fit in an int, e.g.
        // sumProgress 5,000,000 and progress 1,200,000 give max 5000 and progress 1200.
        progressDialog.setMax((int) (sumProgress / 1000));
        progressDialog.setProgress((int) (progress / 1000));
        // The title shows the current item out of the total, e.g. "上传进度 2/3".
        progressDialog.setTitle("上传进度 " + position + "/" + imageList);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public void dismissUpload() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getReason() {
        return edtReason.getText().toString().trim();
    }

    //点击时间
    public void onApplyClick() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(schedulingTime));
        // Cloned so that calendar keeps the scheduled moment for the minimum date and for the time
        // picker's initial hour and minute.
        Calendar maxCalendar = (Calendar) calendar.clone();
        // Pads hour and minute to two digits, e.g. 9 and 5 become "09:05".
        DecimalFormat df = new DecimalFormat("00");
        // Ignores taps while a date picker is already showing.
        if (mDatePickerDialog != null && mDatePickerDialog.isShowing()) {
            return;
        }
        DatePicker datePicker = (mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = TimeUtil.formatToDate(year, month, dayOfMonth);
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String time = df.format(hourOfDay) + ":" + df.format(minute);
                        // Stored as "date HH:mm" and shown in place of the initial scheduled time.
                        mSelectDate = date + " " + time;
                        tvApplyTime.setText(mSelectDate);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).getDatePicker();

        // The picker allows only the scheduled date through one day later.
        datePicker.setMinDate(calendar.getTimeInMillis());
        maxCalendar.add(Calendar.DAY_OF_MONTH, 1);
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());
        mDatePickerDialog.show();
    }

    //点击保存
    public void onSaveClick() {

        // The flag and the disabled button ignore further taps until the controller calls
        // btnCanClick.
        if (isCanSave) {
            isCanSave = false;
            // 置灰
            btSave.setEnabled(false);
            mAdapterImage.getStringData();
            mCallback.save(mAdapterImage.getStringData());
        }
    }

    @Override
    public void btnCanClick() {
        isCanSave = true;
        if (btSave != null) {
            btSave.setEnabled(true);
        }
    }

    public void addAttachmentListData(List<LocalMedia> sourcesLocal) {
        mAdapterImage.addData(sourcesLocal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled picks add nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the path from the "result_file" extra is wrapped in a single
            // LocalMedia and added to the list.
            if (requestCode == CameraActivity.REQUEST_CODE && data != null) {//拍摄结果
                String videoPath = data.getStringExtra("result_file");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(videoPath);
                List<LocalMedia> sources = new ArrayList<>();
                sources.add(localMedia);
                addAttachmentListData(sources);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {//相册结果
                List<LocalMedia> sourcesLocal = PictureSelector.obtainMultipleResult(data);
                addAttachmentListData(sourcesLocal);
            }
        }

    }


}
