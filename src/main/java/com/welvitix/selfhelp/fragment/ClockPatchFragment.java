/*
 * Drives a form for submitting an attendance application, whose layout and checks depend on the
 * type string of the TimeItem passed in the fragment arguments: "work" takes dates with times,
 * "trip", "vacal" and "reset" take day counts, and "reset" shows a selected vacation bill with a
 * list of RestDtl rows instead of the start and end fields. The fragment serves as the
 * controller's UI, so the controller reads the form through getApplyInfo, getRestDetails,
 * getTimeItem and getSelectedVacalBean, and reports back through updateApplyDays,
 * showUploadProgress, dismissUpload and showToast. Date pickers and an AM/PM dialog write the
 * chosen values into TextViews and their tags. Text watchers then recompute the duration and the
 * shared isTimeOk flag. onSaveClick checks that flag and the other fields before passing the
 * attachment paths to the callback. onInitView must run before setCallback, because the image
 * adapter that the callback is attached to is built during view setup.
 */
package com.welvitix.selfhelp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.module.camera.CameraActivity;
import com.welvitix.selfhelp.ClockPatchRestDtl;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.SelectVacalBillActivity;
import com.welvitix.selfhelp.adapter.ClockPatchAdapter;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.adapter.RestDtlAdapter;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.ClockPatchController;
import com.welvitix.selfhelp.utils.AlertUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the controller's UI interface, a TextWatcher for the start and end fields, and a
 * click listener that opens their date pickers. A single mDatePickerDialog field is shared by
 * every date picker here, and each opener returns early while it is showing, so only one date
 * dialog is open at a time.
 */
public class ClockPatchFragment extends BaseFragment<ClockPatchController.ClockPatchUi> implements ClockPatchController.ClockPatchUi,
        TextWatcher, View.OnClickListener {
    EditText                    edtReason;
    TextView                    edtReasonTitle;
    TextView                    saveBtn;
    ScrollGridView              scrollGridView;
    /**
     * Holds the picked attachment paths. It is created anew in initRecyclerView, so anything
     * attached to it, such as the listener in setCallback, needs that method to have run first.
     */
    private ImagePickerAdapter  mAdapterImage;
    TextView                    tvSurplusDay;
    LinearLayout                lvSurplusSay;
    LinearLayout                layoutStartAndEndTime;

    LinearLayout                lvApplyDays;
    LinearLayout                lvApplyTimes;
    LinearLayout                lvIsStepOver;

    /**
     * tvStartTime and tvEndTime carry the chosen period in their tag, "1" for morning and "2" for
     * afternoon, which calculateLastTime and getApplyInfo read back as the begin and end period.
     */
    TextView                    tvStartTime, tvEndTime, tvApplyDays, tvApplyTimes, tvIsStepOver, tvPointFive,
        tvOne;

    /**
     * Loaded lazily from the arguments by getTimeItem. Its type string decides which sections
     * initView shows and which checks onSaveClick runs.
     */
    private TimeItem            timeItem;


    
    LinearLayout                vacalLayout;
    LinearLayout                layoutRest;
    Switch                      switchBack;
    TextView                    tvBillType;
    TextView                    tvRestAmount;
    TextView                    tvRestStart;
    TextView                    tvRestEnd;
    /**
     * The vacation bill a "reset" application refers to. It is read first from the arguments and
     * replaced when a bill is picked in SelectVacalBillActivity. Its begin and end dates bound the
     * rest-row date pickers in timeClick.
     */
    private SelectVacalBean     mSelectedVacalBean;
    LinearLayout                restAddDetail;
    RecyclerView                restDetailList;
    RestDtlAdapter              restDetailListAdapter;
    TextView                    restDetailListTitle;

    LinearLayout                normalBackLayout;
    View                        dividerRestSwitch;
    LinearLayout                dutyDateLayout;
    View                        dutyDateDivider;
    TextView                    tvDutyDate;
    /**
     * Return-to-duty date as a formatted string, used in the new rest mode. initView seeds it from
     * the bill's end date, and clickDutyDate changes it.
     */
    private String              dutyDate;

    private ClockPatchAdapter   mAdapter;
    private DatePickerDialog    mDatePickerDialog;
    /**
     * Created on the first upload progress report and reused for later files.
     */
    private ProgressDialog      progressDialog;

    /**
     * Set by setCallback and used by onSaveClick, calculateLastTime and the image adapter.
     */
    private ClockPatchController.ClockPatchCallBack mClockPatchCallBack;

    /**
     * Time of the last accepted save tap in milliseconds. onSaveClick ignores taps that come
     * within 800 ms of it.
     */
    private long                clickButtonTime;
    private AlertDialog         ampmSelectDialog;


    LinearLayout reliefLayout;
    EditText reliefView;

    LinearLayout reliefPhoneLayout;
    EditText reliefPhoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_patch;
    }

    @Override
    public void setCallback(ClockPatchController.ClockPatchCallBack callback) {
        mClockPatchCallBack = callback;
        mAdapterImage.setOnPickedImageClickedListener(callback);
    }

    /**
     * 用来展示常休，更多（加班、出差，外勤）
     *
     * @param view
     */
    @Override
    protected void onInitView(View view) {
        lvSurplusSay = view.findViewById(R.id.lv_surplus_day);
        tvSurplusDay = view.findViewById(R.id.tv_surplus_day);
        layoutStartAndEndTime = view.findViewById(R.id.layout_start_end_time);
        tvStartTime = view.findViewById(R.id.tv_starttime);
        tvEndTime = view.findViewById(R.id.tv_endtime);
        lvApplyTimes = view.findViewById(R.id.lv_applyTimes);
        tvApplyTimes = view.findViewById(R.id.tv_applyTimes);
        lvApplyDays = view.findViewById(R.id.lv_applyDays);
        tvApplyDays = view.findViewById(R.id.tv_applyDays);
        lvIsStepOver = view.findViewById(R.id.lv_isStepOver);
        tvIsStepOver = view.findViewById(R.id.tv_isStepOver);

        tvPointFive = view.findViewById(R.id.tv_point_five);
        tvOne = view.findViewById(R.id.tv_one);
        edtReason = view.findViewById(R.id.edt_reason);
        edtReasonTitle = view.findViewById(R.id.tv_edtReason_title);
        scrollGridView = view.findViewById(R.id.rv_gridview);
        saveBtn = view.findViewById(R.id.tv_clockpatch_save);

        //添加休假部分布局
        vacalLayout = view.findViewById(R.id.ll_vacal_layout);
        layoutRest = view.findViewById(R.id.rest_layout);
        switchBack = view.findViewById(R.id.rest_switch_back);
        tvBillType = view.findViewById(R.id.tv_bill_type);
        tvRestAmount = view.findViewById(R.id.rest_amount);
        tvRestStart = view.findViewById(R.id.rest_start);
        tvRestEnd = view.findViewById(R.id.rest_end);
        restAddDetail = view.findViewById(R.id.rest_back_add_dtl);
        // The add button appends a row only when the last row is complete; see clickAddRestDetail.
        restAddDetail.setOnClickListener(v -> clickAddRestDetail());
        // Checking the switch hides the detail list. Unchecking it shows the list and seeds an
        // empty row if there is none.
        switchBack.setOnCheckedChangeListener((buttonView, isRest) -> isRest(isRest));
        normalBackLayout = view.findViewById(R.id.ll_rest_normal_back);
        dividerRestSwitch = view.findViewById(R.id.divider_rest_switch);
        dutyDateLayout = view.findViewById(R.id.ll_duty_date);
        dutyDateDivider = view.findViewById(R.id.duty_date_divider);
        tvDutyDate = view.findViewById(R.id.tv_duty_date);
        tvDutyDate.setOnClickListener(v -> clickDutyDate());
        restDetailList = view.findViewById(R.id.rest_datetime_list);
        restDetailListTitle = view.findViewById(R.id.rest_datetime_list_title);

        reliefLayout = view.findViewById(R.id.lv_relief);
        reliefView = view.findViewById(R.id.et_relief);
        reliefPhoneLayout = view.findViewById(R.id.lv_relief_phone);
        reliefPhoneView = view.findViewById(R.id.et_relief_phone);


        view.findViewById(R.id.tv_clockpatch_save).setOnClickListener(this::onSaveClick);

        view.findViewById(R.id.tv_one).setOnClickListener(this::onOneClick);
        view.findViewById(R.id.tv_point_five).setOnClickListener(this::onPointFiveClick);
        // The TimeItem and the bill are loaded here before initView, because initView and the
        // methods it calls read the timeItem and mSelectedVacalBean fields directly rather than
        // through the getters.
        getTimeItem();
        getSelectedVacalBean();
        initView();
    }

    /**
     * Appends an empty RestDtl row only when the list is empty or its last row reports no missing
     * values, so a new row is never added after an incomplete one. Otherwise it names the missing
     * start or end time. If the last row reports missing values yet has both date strings, nothing
     * is added and no message appears.
     */
    protected void clickAddRestDetail(){
        List<RestDtl> list = restDetailListAdapter.getData();
        if (list == null || list.size() == 0 || !list.get(list.size() - 1).isHasEmptyParams()){
            RestDtl detail = new RestDtl();
            restDetailListAdapter.addDetail(detail);
        }else {
            RestDtl lastDtl = list.get(list.size() - 1);
            if (TextUtils.isEmpty(lastDtl.beginDateString)){
                AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请填写开始时间");
                return;
            }

            if (TextUtils.isEmpty(lastDtl.endDateString)){
                AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请填写结束时间");
                return;
            }
        }
    }

    /**
     * Receives the switch state. True hides the add button and the detail list. False shows them
     * and, when the adapter exists and is empty, adds one empty row so the user always has a row
     * to fill in.
     */
    protected void isRest(boolean isRest) {
        restAddDetail.setVisibility(isRest ? View.GONE : View.VISIBLE);
        restDetailList.setVisibility(isRest ? View.GONE : View.VISIBLE);
        restDetailListTitle.setVisibility(!isRest ? View.VISIBLE : View.GONE);
        // the detail adapter only exists for the "reset" type
        if (!isRest && restDetailListAdapter != null && restDetailListAdapter.getItemCount() == 0){
            RestDtl detail = new RestDtl();
            restDetailListAdapter.addDetail(detail);
        }
    }

    /**
     * Whether the most recently computed duration was non-negative. It is written by
     * calculateLastTime and by the rest-row AM/PM dialog, and read by onSaveClick. It starts
     * false, so a non-reset form cannot be saved until both times have been picked and checked.
     */
    private boolean isTimeOk = false;

    /**
     * Shows either the day fields or the time fields by type, then switches between the
     * vacation-bill section, which appears only for "reset", and the plain start/end section. The
     * watchers and click listeners on the start and end fields are attached only in the non-reset
     * branch, so for "reset" calculateLastTime never runs.
     */
    public void initView() {

        if ("trip".equals(timeItem.type) || "vacal".equals(timeItem.type) || "reset".equals(timeItem.type)){
            initDayView();
        }else {
            initTimeView();
        }
        if ("reset".equals(timeItem.type)){
            reliefLayout.setVisibility(View.GONE);
            reliefPhoneLayout.setVisibility(View.GONE);
            layoutStartAndEndTime.setVisibility(View.GONE);
            lvApplyDays.setVisibility(View.GONE);

            //点击休假时，显示休假的布局，隐藏其它布局
            vacalLayout.setVisibility(View.VISIBLE);
            layoutRest.setVisibility(View.VISIBLE);

            if (isNewRestMode()) {
                // The new rest mode replaces the return switch with a duty-date row, seeded below
                // from the bill's end date.
                normalBackLayout.setVisibility(View.GONE);
                dividerRestSwitch.setVisibility(View.GONE);
                dutyDateLayout.setVisibility(View.VISIBLE);
                dutyDateDivider.setVisibility(View.VISIBLE);
                restDetailListTitle.setVisibility(View.VISIBLE);
                restDetailListTitle.setText("休假时间");

                dutyDate = mSelectedVacalBean.eDate;
                tvDutyDate.setText(dutyDate);
            }

            if (mSelectedVacalBean != null) {
                // A period of "1" is shown as morning and any other value as afternoon. The end
                // field's tag is set so that getApplyInfo sends the bill's end period.
                tvBillType.setText(mSelectedVacalBean.vacationName + "申请");
                tvRestAmount.setText("共" + mSelectedVacalBean.vacationAmount + "天");
                tvRestStart.setText(mSelectedVacalBean.bDate + " " + ("1".equals(mSelectedVacalBean.bPeriod) ? "上午" : "下午"));
                tvRestEnd.setText(mSelectedVacalBean.eDate + " " + ("1".equals(mSelectedVacalBean.ePeriod) ? "上午" : "下午"));
                tvEndTime.setText(mSelectedVacalBean.eDate + " " + ("1".equals(mSelectedVacalBean.ePeriod) ? "上午" : "下午"));
                tvEndTime.setTag(mSelectedVacalBean.ePeriod);
            }

        }else {
            vacalLayout.setVisibility(View.GONE);
            layoutRest.setVisibility(View.GONE);
            lvApplyDays.setVisibility(View.VISIBLE);
            edtReasonTitle.setVisibility(View.VISIBLE);
            edtReason.setVisibility(View.VISIBLE);
            reliefLayout.setVisibility(View.VISIBLE);
            reliefPhoneLayout.setVisibility(View.VISIBLE);
            layoutStartAndEndTime.setVisibility(View.VISIBLE);
            // Each change to either field's text fires afterTextChanged, which recomputes the
            // duration and isTimeOk.
            tvStartTime.addTextChangedListener(this);
            tvEndTime.addTextChangedListener(this);
            tvStartTime.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);
        }
        // Must run before isRest(false) below, because isRest only seeds a row once
        // restDetailListAdapter exists.
        initRecyclerView();
        tvOne.setVisibility(View.GONE);
        tvPointFive.setVisibility(View.GONE);
        // Drops emoji input and caps the reason at 100 characters.
        edtReason.setFilters(new InputFilter[]{
            new ForbiddenEmojiFliter() , //过滤emoji表情
            new InputFilter.LengthFilter(100)
        });
        saveBtn.setEnabled(true);
        // Treats the switch as unchecked at start, so a "reset" form opens with one empty detail
        // row visible.
        isRest(false);
    }

    /**
     * Runs its checks in order and stops at the first failure after showing that check's message.
     * Only when every check passes and the 800 ms debounce allows it does it disable the button
     * and pass the attachment paths to the callback. The button is enabled again through
     * showToast.
     */
    public void onSaveClick(View view) {
            if(!isTimeOk && !"reset".equals(timeItem.type)){
                AlertUtil.showDialogAndDissmissDelayed(getActivity(),"结束时间不能小于开始时间");
                return;
            }
            // For a yearly vacation the entered day count must be positive and no larger than
            // timeItem.number. Text that fails to parse leaves days at 0 and is rejected. With a
            // number of 5, "5.5" is refused and "5.0" passes.
            if(isVacalAndHaveSurplusDay()){
                String day = tvApplyDays.getText().toString().trim();
                float days = 0;
                try {
                    days = Float.parseFloat(day);
                } catch (Exception ignored) {
                }
                if(days == 0 ||days > timeItem.number){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"申请天数不能超过可用天数，请重新选择时间");
                    return;
                }
            }
            if("reset".equals(timeItem.type)){
                if(mSelectedVacalBean == null){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请选择对应请假单");
                    return;
                }

                // The new mode needs a duty date and a complete last row. The old mode checks the
                // rows only when the switch is off, since turning it on hides the list.
                if (isNewRestMode()) {
                    if (TextUtils.isEmpty(dutyDate)) {
                        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请选择返岗日期");
                        return;
                    }

                    if (restDetailListAdapter.getItemCount() <= 0){
                        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请添加休假时间");
                        return;
                    }

                    List<RestDtl> details = restDetailListAdapter.getData();
                    if (details.get(details.size() - 1).isHasEmptyParams()){
                        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请完成最后一条休假时间信息");
                        return;
                    }
                }else if (!switchBack.isChecked()) {
                    if (restDetailListAdapter.getItemCount() <= 0){
                        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请添加销假明细");
                        return;
                    }

                    List<RestDtl> details = restDetailListAdapter.getData();
                    if (details.get(details.size() - 1).isHasEmptyParams()){
                        AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请完成最后一条销假明细信息");
                        return;
                    }
                }

            }else{
                // Non-reset types need a reason, both times and a non-negative duration.
                String reason = edtReason.getText().toString().trim();
                if(TextUtils.isEmpty(reason)){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请填写申请原因");
                    return;
                }
                if(TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请填写开始时间");
                    return;
                }
                if(TextUtils.isEmpty(tvEndTime.getText().toString().trim())){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请填写结束时间");
                    return;
                }
                if(!isTimeOk){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"结束时间不能小于开始时间");
                    return;
                }
            }

            // Every type except "reset" must name a relief person and a phone number.
            if (!"reset".equals(timeItem.type)) {
                if(TextUtils.isEmpty(reliefView.getText().toString().trim())){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请填写代班人");
                    return;
                }
                if(TextUtils.isEmpty(reliefPhoneView.getText().toString().trim())){
                    AlertUtil.showDialogAndDissmissDelayed(getActivity(),"请填写代班电话");
                    return;
                }
            }
            // An attachFlag of 1 means the application needs at least one attachment.
            if(getTimeItem().attachFlag == 1 &&mAdapterImage.getStringData().size() == 0){
                AlertUtil.showDialogAndDissmissDelayed(getActivity(),"此类申请必须添加附件");
                return;
            }
            //为了设置一下时间差，防止过快上传
            if (System.currentTimeMillis() - clickButtonTime > 800) {
                clickButtonTime = System.currentTimeMillis();
            } else {
                return;
            }
            // Disabled so that a second tap cannot submit again while the request runs.
            saveBtn.setEnabled(false);
            // Only an old-mode rest application with the switch off and at least one row goes
            // through validRestDetailAndSaveApply. Every other case calls saveApply directly.
            if("reset".equals(timeItem.type) && !isNewRestMode() && !switchBack.isChecked()){
                if(restDetailListAdapter.getItemCount() > 0) {
                    mClockPatchCallBack.validRestDetailAndSaveApply(mAdapterImage.getStringData());
                }else {
                    mClockPatchCallBack.saveApply(mAdapterImage.getStringData());
                }
            }else{
                mClockPatchCallBack.saveApply(mAdapterImage.getStringData());
            }

    }

    @Override
    public List<RestDtl> getRestDetails() {
        List<RestDtl> details = null;
        if (restDetailListAdapter != null){
            details = restDetailListAdapter.getData();
        }
        return details;
    }

    /**
     * Quick-fill buttons for one or half a day. initView hides them.
     */
    public void onOneClick(View view) {
        tvApplyDays.setText(String.valueOf(1));
    }

    public void onPointFiveClick(View view) {
        tvApplyDays.setText(String.valueOf(0.5));
    }

    /**
     * Shows the day-count row. For a yearly vacation it also shows the remaining days taken from
     * timeItem.number.
     */
    public void initDayView() {
        lvApplyDays.setVisibility(View.VISIBLE);
        lvApplyTimes.setVisibility(View.GONE);
        lvIsStepOver.setVisibility(View.GONE);
        if(isVacalAndHaveSurplusDay()){
            lvSurplusSay.setVisibility(View.VISIBLE);
            tvSurplusDay.setText(String.valueOf(timeItem.number));
        }
    }

    public void initTimeView() {
        lvApplyDays.setVisibility(View.GONE);
        lvApplyTimes.setVisibility(View.VISIBLE);
        lvIsStepOver.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new image adapter with an empty list on each call. For "reset" it also builds the
     * rest-detail adapter: tapping a row's start or end time opens timeClick, and deleting removes
     * the row at that position.
     */
    public void initRecyclerView() {
        Activity context = mActivity;
        mAdapterImage = new ImagePickerAdapter(context, true);
        // setLimitMaxCount(false) is set on the adapter, but the pickers below still enforce the
        // limit of 9 themselves.
        mAdapterImage.setImageMaxCount(9);
        mAdapterImage.setIsDelVisible(true);
        mAdapterImage.setLimitMaxCount(false);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setData(new ArrayList<String>());

        if("reset".equalsIgnoreCase(timeItem.type)){
            restDetailListAdapter = new RestDtlAdapter(mActivity);
            restDetailList.setHasFixedSize(true);
            restDetailList.setLayoutManager(new LinearLayoutManager(mActivity));
            restDetailList.setAdapter(restDetailListAdapter);

            restDetailListAdapter.setOnTimeClickListener(new RestDtlAdapter.OnTimeClickListener() {
                @Override
                public void onStartTimeClick(int position, RestDtl detail) {
                    timeClick(true, position, detail);
                }

                @Override
                public void onEndTimeClick(int position, RestDtl detail) {
                    timeClick(false, position, detail);
                }
            });

            restDetailListAdapter.setOnItemDeleteListener(new RestDtlAdapter.onItemDeleteListener() {
                @Override
                public void onItemDeleted(int position) {
                    restDetailListAdapter.remove(position);
                }
            });
        }
    }

    /**
     * Edits one endpoint of a rest row with a date picker limited to the bill's begin and end
     * dates, followed by a morning/afternoon choice. The picker opens on the row's current value,
     * or on the bill's begin date for a start and its end date for an end when the row has no
     * value yet. It does nothing if a date dialog is already showing.
     */
    private void timeClick(final boolean isStart, final int position, final RestDtl detail) {
        Calendar c = Calendar.getInstance();

        boolean isTimeShowed = mDatePickerDialog != null && mDatePickerDialog.isShowing();
        if (isTimeShowed) {
            return;
        }

        if (isStart){
            if (TextUtils.isEmpty(detail.beginDateString)){
                c.setTimeInMillis(TimeUtil.getLongFromStringyyyyMMdd(mSelectedVacalBean.bDate));
            }else {
                c.setTimeInMillis(detail.beginDate);
            }
        }else {
            if (TextUtils.isEmpty(detail.endDateString)){
                c.setTimeInMillis(TimeUtil.getLongFromStringyyyyMMdd(mSelectedVacalBean.eDate));
            }else {
                c.setTimeInMillis(detail.endDate);
            }
        }


        mDatePickerDialog = new DatePickerDialog(mActivity,
            new DatePickerDialog.OnDateSetListener() {
                // Keeps the radio selection between opening the AM/PM dialog and pressing OK. It
                // is reset to morning each time the dialog opens.
                private int currentCheckedId;

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    final String date = TimeUtil.formatToDate(year, month, dayOfMonth);

                    showAmPmSelect(isStart, position, detail, date);
                }

                private void showAmPmSelect(final boolean isStartTime, final int itemPosition, final RestDtl dtl, final String date) {
                    currentCheckedId = R.id.am;
                    View contentView = View.inflate(getActivity(), R.layout.dialog_ampm_select, null);
                    RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup);
                    radioGroup.check(R.id.am);
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            currentCheckedId = i;
                        }
                    });
                    ampmSelectDialog = new AlertDialog.Builder(getActivity()).setTitle("选择上下午").setView(contentView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    long timeInMilisec = TimeUtil.getLongFromStringyyyyMMdd(date);
                                    int chosenTag = 0;
                                    // Morning maps to period 1 and afternoon to period 2.
                                    chosenTag = (currentCheckedId == R.id.am) ? 1 : 2;
                                    String chosenTagCharacters = chosenTag == 2 ? "下午" : "上午";

                                    String stDate = "";
                                    long stTime = 0l;
                                    int stPeriod = 0;
                                    String stPeriodCharacters = "";
                                    // A half-day bill boundary limits the choice. If the bill
                                    // starts in the afternoon (bPeriod "2"), a start on its first
                                    // day cannot be morning. If it ends in the morning (ePeriod
                                    // "1"), an end on its last day cannot be afternoon. In either
                                    // case the row is left unchanged.
                                    if (isStartTime){
                                        if (date.equals(mSelectedVacalBean.bDate) && "2".equals(mSelectedVacalBean.bPeriod) && 1 == chosenTag){
                                            AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请选择正确的时间");
                                            return;
                                        }
                                    }else {
                                        if (date.equals(mSelectedVacalBean.eDate) && "1".equals(mSelectedVacalBean.ePeriod) && 2 == chosenTag){
                                            AlertUtil.showDialogAndDissmissDelayed(getActivity(), "请选择正确的时间");
                                            return;
                                        }
                                    }

                                    // The old endpoint values are kept so they can be restored if
                                    // the new endpoint makes the range negative.
                                    if (isStartTime) {
                                        stDate = dtl.beginDateString;
                                        stTime = dtl.beginDate;
                                        stPeriod = dtl.bPeriod;
                                        stPeriodCharacters = dtl.bPeriodCharacters;
                                        dtl.beginDateString = date;
                                        dtl.beginDate = timeInMilisec;
                                        dtl.bPeriod = chosenTag;
                                        dtl.bPeriodCharacters = chosenTagCharacters;
                                    }else {
                                        stDate = dtl.endDateString;
                                        stTime = dtl.endDate;
                                        stPeriod = dtl.ePeriod;
                                        stPeriodCharacters = dtl.ePeriodCharacters;
                                        dtl.endDateString = date;
                                        dtl.endDate = timeInMilisec;
                                        dtl.ePeriod = chosenTag;
                                        dtl.ePeriodCharacters = chosenTagCharacters;
                                    }
                                    // The amount is computed only once both endpoints exist. A
                                    // negative result restores the old endpoint, clears isTimeOk
                                    // and shows an alert. Otherwise isTimeOk is set and the amount
                                    // is stored as text.
                                    if (!TextUtils.isEmpty(dtl.beginDateString) && !TextUtils.isEmpty(dtl.endDateString)){
                                        float amount = TimeUtil.getDaysAmPm(dtl.beginDateString, dtl.endDateString, dtl.bPeriod, dtl.ePeriod);
                                        if(amount >= 0.0f) {
                                            isTimeOk = true;
                                            dtl.amount = String.valueOf(amount);
                                        }else{
                                            isTimeOk = false;

                                            if (isStartTime) {
                                                dtl.beginDateString = stDate;
                                                dtl.beginDate = stTime;
                                                dtl.bPeriod = stPeriod;
                                                dtl.bPeriodCharacters = stPeriodCharacters;
                                            }else {
                                                dtl.endDateString = stDate;
                                                dtl.endDate = stTime;
                                                dtl.ePeriod = stPeriod;
                                                dtl.ePeriodCharacters = stPeriodCharacters;
                                            }
                                            AlertUtil.showDialogAndDissmissDelayed(getActivity(),"结束时间不能小于开始时间，请重新填写");
                                        }
                                    }

                                    // The row is replaced even after a rollback, so the list
                                    // redraws from the row's current values.
                                    restDetailListAdapter.replace(itemPosition, dtl);

                                }
                            }).create();
                    ampmSelectDialog.show();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = mDatePickerDialog.getDatePicker();
        dp.setMinDate(TimeUtil.getLongFromStringyyyyMMdd(mSelectedVacalBean.bDate));
        dp.setMaxDate(TimeUtil.getLongFromStringyyyyMMdd(mSelectedVacalBean.eDate));
        mDatePickerDialog.show();
    }

    /**
     * True for "reset" applications whose bill has vacationReportType "2". Such bills use the
     * duty-date form instead of the return switch.
     */
    private boolean isNewRestMode(){
        return "reset".equals(getTimeItem().type) && mSelectedVacalBean != null && "2".equals(mSelectedVacalBean.vacationReportType);
    }

    /**
     * Opens a date picker on the current duty date, or on today when that date does not parse to a
     * positive time, and stores the chosen date as the new duty date. Unlike timeClick, it sets no
     * minimum or maximum date.
     */
    private void clickDutyDate() {
        // 显示日期拾取框
        boolean isTimeShowed = mDatePickerDialog != null && mDatePickerDialog.isShowing();
        if (isTimeShowed) {
            return;
        }

        Calendar c = Calendar.getInstance();
        long dd = TimeUtil.getLongFromStringyyyyMMdd(dutyDate);;
        if (dd > 0){
            c.setTimeInMillis(dd);
        }


        mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                dutyDate = TimeUtil.formatToDate(year, month, dayOfMonth);
                tvDutyDate.setText(dutyDate);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.show();
    }

    @Override
    public TimeItem getTimeItem() {
        if (timeItem == null) {
            timeItem = getArguments().getParcelable("approv_type_key");
        }
        return timeItem;
    }

    @Override
    public AttendanceBean getApplyInfo() {
        AttendanceBean attendanceBean = new AttendanceBean();
        if (timeItem == null) {
            return attendanceBean;
        }
        attendanceBean.reason = edtReason.getText().toString().trim();
        attendanceBean.type = timeItem.type;
        attendanceBean.itemId = timeItem.id;
        attendanceBean.beginTime = tvStartTime.getText().toString().trim();
        attendanceBean.bPeriod = (String) tvStartTime.getTag();
        attendanceBean.endTime = tvEndTime.getText().toString().trim();
        attendanceBean.ePeriod = (String) tvEndTime.getTag();
        attendanceBean.days = tvApplyDays.getText().toString().trim();
        attendanceBean.hours = tvApplyTimes.getText().toString().trim();
        attendanceBean.relief= reliefView.getText().toString().trim();
        attendanceBean.reliefPhone= reliefPhoneView.getText().toString().trim();

        // Sends 1 for a same-day work application and 0 otherwise. It stays 0 for types other than
        // "work", which never compute it.
        attendanceBean.isSameDay = String.valueOf(isSameDay);
        // The new rest mode always reports false, whatever the hidden switch holds.
        attendanceBean.isChecked = isNewRestMode() ? false: switchBack.isChecked();
        attendanceBean.dutyDate = dutyDate;
        return attendanceBean;
    }

    @Override
    public void showUploadProgress(int progress, int total, long uploaded, long fileSize) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMax((int) (fileSize / 1000));
        progressDialog.setProgress((int) (uploaded / 1000));
        progressDialog.setTitle("上传进度 " + progress + "/" + total);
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
    public SelectVacalBean getSelectedVacalBean(){
        if(mSelectedVacalBean == null){
            mSelectedVacalBean = getArguments().getParcelable("select_vacal_resulttag");
        }
        return mSelectedVacalBean;
    }

    @Override
    public void updateApplyDays(String applyDays){
        if(tvApplyDays != null){
            tvApplyDays.setText(StringUtils.formatCount(applyDays));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 去获取到拍照的图片绝对路径
           if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
               // The photo path is wrapped in a one-item LocalMedia list and passed to the
               // controller rather than straight to the image adapter.
               String imgPath = data.getStringExtra("result_file");


                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imgPath);

                List<LocalMedia> list = new ArrayList<>();
                list.add(localMedia);
                ((ClockPatchController) getController()).takePhotoResult(list);

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                addAttachmentListData(selectList);
            } else if (requestCode == ClockPatchRestDtl.REQUEST_CODE && data != null){
               RestDtl detail = data.getParcelableExtra("extra_detail");
               // An item_pos of -1 means a new row, which is appended. Otherwise the row at that
               // position is replaced.
               int pos = data.getIntExtra("item_pos", -1);
               if (detail != null) {
                   if (pos != -1){
                       restDetailListAdapter.replace(pos, detail);
                   }else {
                       restDetailListAdapter.addDetail(detail);
                   }
               }
           }
        } else if (resultCode == SelectVacalBillActivity.SELECT_VACAL_RESULTCODE && requestCode == SelectVacalBillActivity.SELECT_VACAL_REQUESTCODE && data != null) {
            // 获取选择的休假数据，并赋值给数据中心和UI界面
            SelectVacalBean vacalBean = data.getParcelableExtra("select_vacal_resulttag");
            // Replaces the cached bill and refreshes the same labels that initView filled from the
            // first bill.
            if(vacalBean != null){
                mSelectedVacalBean = vacalBean;
                tvBillType.setText(vacalBean.vacationName + "申请");
                tvRestAmount.setText("共" + vacalBean.vacationAmount + "天");
                tvRestStart.setText(vacalBean.bDate + " " + ("1".equals(vacalBean.bPeriod) ? "上午" : "下午"));
                tvRestEnd.setText(vacalBean.eDate + " " + ("1".equals(vacalBean.ePeriod) ? "上午" : "下午"));
                tvEndTime.setText(vacalBean.eDate + " " + ("1".equals(vacalBean.ePeriod) ? "上午" : "下午"));
                tvEndTime.setTag(vacalBean.ePeriod);
            }
        }
    }

    /**
     * 选择图片的时候弹出的dialog
     *
     * @param context
     */
    public void showPictureSelectDialog(final Activity context) {
        // Bottom sheet offering camera, gallery or cancel. Both sources stop when the adapter
        // already holds 9 items. The gallery may pick only the remaining slots, so with 7
        // attachments it allows 2 more.
        final FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(context);
        View contentView = View.inflate(context, com.welvitix.base.framework.R.layout.oes_sheet_choose_type, null);
        contentView.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectMax = 9 - mAdapterImage.getItemCount();
                if (selectMax <= 0) {
                    return;
                }

                // Photos are written under an oes/images folder in the app's external cache
                // directory.
                String destPath = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" +File.separator +"images" ;
                Intent intentNew = new Intent(context, CameraActivity.class);
                intentNew.putExtra("extra_path", destPath);
                startActivityForResult(intentNew, CameraActivity.REQUEST_CODE);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectMax = 9 - mAdapterImage.getItemCount();
                if (selectMax <= 0) {
                    return;
                }
                PictureSelector.create(ClockPatchFragment.this).openGallery(PictureMimeType.ofImage())
                    .compress(true).maxSelectNum(9 - mAdapterImage.getItemCount()).selectionMode(PictureConfig.MULTIPLE)
                    .isCamera(false).previewImage(true).imageSpanCount(3).forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void onClick(final View v) {
        Calendar c = Calendar.getInstance();
        final DecimalFormat format = new DecimalFormat("00");
        // Reset on each tap. isShowed lets only one time picker open per date choice, and
        // isCalculated applies its result only once.
        isShowed = false;
        isCalculated = false;
        boolean isTimeShowed = mDatePickerDialog != null && mDatePickerDialog.isShowing();
        if (isTimeShowed) {
            return;
        }
        mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final String date = TimeUtil.formatToDate(year, month, dayOfMonth);
                if ("work".equals(timeItem.type)) {
                    if (!isShowed) {
                        isShowed = true;

                        new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                if (isCalculated) {
                                    return;
                                }

                                isCalculated = true;
                                String time = format.format(hourOfDay) + ":" + format.format(minute);
                                ((TextView) v).setText(date + " " + time);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                    }
                } else {
                    showAmPmSelect(v, date);
                }

            }

            private void showAmPmSelect(final View view, final String date) {
                currentCheckedId = R.id.am;
                View contentView = View.inflate(getActivity(), R.layout.dialog_ampm_select, null);
                RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup);
                radioGroup.check(R.id.am);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        currentCheckedId = i;
                    }
                });
                ampmSelectDialog = new AlertDialog.Builder(getActivity()).setTitle("选择上下午").setView(contentView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (view instanceof TextView) {
                                    // The tag is set before the text because setting the text
                                    // fires afterTextChanged, and calculateLastTime reads the tag
                                    // as the period.
                                    view.setTag(currentCheckedId == R.id.am ? "1" : "2");
                                    ((TextView) view).setText(
                                            date + " " + (currentCheckedId == R.id.am ? "上午" : "下午"));
                                }
                            }
                        }).create();
                ampmSelectDialog.show();
            }

            // Radio selection of this dialog, defaulting to morning whenever the dialog opens.
            private int currentCheckedId;
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.show();
    }

    /**
     * 1 when a work application starts and ends on the same date, 0 otherwise. getApplyInfo sends
     * it as a string.
     */
    private int isSameDay;
    private boolean isShowed, isCalculated;

    /**
     * True for "vacal" items whose isYear is "1". These show the remaining days and are capped at
     * timeItem.number when saving.
     */
    public boolean isVacalAndHaveSurplusDay() {
        return "vacal".equals(timeItem.type) && !TextUtils.isEmpty(timeItem.isYear)
                && "1".equals(timeItem.isYear);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        calculateLastTime();
    }

    /**
     * Recomputes the duration once both fields have a date part, which is the text before the
     * first space. isTimeOk is set true first and cleared if the selected calculation comes out
     * negative. "work" computes hours from the full date-time text plus the same-day flag. "vacal"
     * asks the controller for the day count after a local sign check. Other types show the
     * half-day count directly.
     */
    private void calculateLastTime() {
        String bDate = tvStartTime.getText().toString().trim().split(" ")[0];
        String eDate = tvEndTime.getText().toString().trim().split(" ")[0];
        String bPeriodType = (String) tvStartTime.getTag();
        String ePeriodType = (String) tvEndTime.getTag();
        if (!TextUtils.isEmpty(bDate) && !TextUtils.isEmpty(eDate)) {
            isTimeOk = true;
            if ("work".equals(timeItem.type)) {
                long between = TimeUtil.getLongBetween2TimeyyyMMddHHmm(tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                if(between >= 0) {
                    double hours = TimeUtil.getHourFromLongTime(between);
                    tvApplyTimes.setText(String.valueOf(hours));
                }else{
                    isTimeOk = false;
                }
                // Compares the first ten characters of each date part to decide whether the range
                // crosses a day.
                if (bDate.substring(0, 10).equals(eDate.substring(0, 10))) {
                    tvIsStepOver.setText("否");
                    isSameDay = 1;
                } else {
                    tvIsStepOver.setText("是");
                    isSameDay = 0;
                }
            } else if ("vacal".equals(timeItem.type)) {
               float amPmDays = TimeUtil.getDaysAmPm(bDate, eDate, bPeriodType, ePeriodType);
                if(amPmDays >= 0) {
                    // The day count for a vacation comes from the controller rather than from this
                    // local calculation.
                    mClockPatchCallBack.calVacationDays(bDate, eDate, bPeriodType, ePeriodType);
                }else{
                    isTimeOk = false;
                }
            }  else {
                float days = TimeUtil.getDaysAmPm(bDate, eDate, bPeriodType, ePeriodType);
                if(days >= 0){
                    tvApplyDays.setText(String.valueOf(days));
                }else {
                    isTimeOk = false;
                }
            }

        }
    }

    public void showTimeError() {
        // Short toast telling the user the requested days exceed those available.
        Toast.makeText(getActivity(), "申请天数不能超过可用天数", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addAttachmentListData(List<LocalMedia> selectList) {
        // Appends the picked media to the attachment grid.
        mAdapterImage.addData(selectList);
    }

    @Override
    public void showChooseImageType() {
        // Opens the camera/gallery sheet on the host activity.
        showPictureSelectDialog(mActivity);
    }

    @Override
    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapterImage.removeData(position);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void showToast(String toast) {
        // Every controller message comes through here, so any message re-enables the button that
        // onSaveClick disabled.
        if (saveBtn != null) saveBtn.setEnabled(true);
        super.showToast(toast);
    }
}
