/*
 * Collects a failure bill for a piece of equipment: it binds the form views, fills defaults from
 * the login info and hands every user action (scan, photo, video, audio record, submit) to the
 * callback the controller passes in through setCallback. The controller pushes results back
 * through the UI interface methods such as updateEquipInfo, refreshImages, updateFQA and
 * showError. The shared mCallback field links the two sides, and most click handlers call it
 * without a null check, so onInitView and then setCallback must run before the user can touch the
 * form. Between onResume and onPause the fragment is registered on the event bus, so PDA scan
 * events go to the same callback. The "desc" argument switches on the LZZY-only fields and the FAQ
 * panel, and "equipStr" can preload an equipment record.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.YzbVideoPlayerActivity;
import com.welvitix.base.framework.adapter.ListNameAdapter;
import com.welvitix.base.framework.bean.ListNameBean;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.base.framework.utils.CloudScanWeChatUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.FailuerVideoRecorderActivity;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.ScannerActivity;
import com.welvitix.failureport.adapter.FlexFQAAdapter;
import com.welvitix.failureport.adapter.FullyGridLayoutManager;
import com.welvitix.failureport.adapter.TakePhotoImageAdapter;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.MantDept;
import com.welvitix.failureport.controller.FailureBillInputController;
import com.welvitix.failureport.mvp.ServiceEngListActivity;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.module.camera.CameraActivity;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the controller's UI and as the measure listener for the FAQ flex list, so the FAQ
 * adapter can report whether the tag list overflows its collapsed area.
 */
public class FailureBillInputFragment extends BaseFragment<FailureBillInputController.FailureBillInputUi>
        implements FailureBillInputController.FailureBillInputUi, CloudScanWeChatUtil.ICloudScanWeChat, FlexFQAAdapter.OnMeasureCallback {
    /**
     * Log tag, also used by clearInput and onRequestPermissionsResult.
     */
    public static final String TAG = "InputFragment";

    /**
     * 故障总院
     */
    private final static int HOSPITAL_DISTRICT_ZONGYUAN = 101;
    /**
     * 故障东院
     */
    private final static int HOSPITAL_DISTRICT_DONGYUAN = 102;
    /**
     * 故障其它
     */
    private final static int HOSPITAL_DISTRICT_OTHER = 103;
    /**
     * View references are looked up once in onInitView and live until the view is destroyed.
     */
    EditText mEtPhone;
    EditText mEtLocation;
    EditText mEtLocationNow;
    EditText mEtFailureDesc;
    RecyclerView mRecyclerView;
    RecyclerView mVideoRecyclerView;
    ImageView btnRecoder;
    TextView tvRecoderTime;
    DrawableCenterTextView btnSubmit;
    TextView tvServiceEng;
    ImageView reRecord;
    ImageView ivCloudScan;
    LinearLayout ll_phone_old;
    LinearLayout ll_phone_new;
    EditText etMobilePhone;//该输入框在新单据类型中才显示
    EditText etWorkPhone;//该输入框在新单据类型中才显示
    EditText etDeptName;
    TextView tvEquipSn;
    EditText etEquipSn;
    SwitchCompat scSendRepair;
    TextView tvEquipArchNo;
    TextView tvEquipBrand;
    TextView tvEquiCompName;
    //紧急程度
    LinearLayout llUrgency;
    TextView tvUrgency;
    //故障紧急程度(仅在LZZY医院中显示)
    TextView tvFailureLevel;
    LinearLayout llFailureLevel;
    /**
     * The position chosen in onFailureLevelOnclick is stored in mSelectFailureLevel and sent on
     * submit, so reordering this array changes what each index means.
     */
    String[] mFailureLevels = new String[]{"当日解决", "两日内解决", "一周内解决", "两周内解决", "一月内解决"};
    LinearLayout llServiceMode;
    //维修模式(仅在LZZY医院中显示)
    TextView tvServiceMode;
    /**
     * Same position rule as the failure levels: the chosen index goes to mSelectServiceMode.
     */
    String[] mServiceModes = new String[]{"科室送修", "上门维修"};
    /**
     * Index 0 matches the default of mSelectUrgency, so an untouched urgency field submits the
     * first entry.
     */
    String[] mUrgencies = new String[]{"普通", "紧急"};
    RecyclerView rvFlexFQA;
    LinearLayout llFQA;
    TextView tvOnOff;
    TextView tvSelectHospitalDistrict;
    LinearLayout llSelectHospitalDistrict;
    //设备基本信息(无指定信息中初始化时显示点击扫码获取)
    TextView mTvEquipCode;
    TextView mTvEquipMan;
    TextView mTvEquipType;
    TextView mTvEquipModelSize;
    TextView mTvEquipSize;
    LinearLayout llChooseMantDept;
    TextView tvMantDept;
    private FlexFQAAdapter mFlexAdapter;
    /**
     * Toggled by tvOnOff to expand or collapse the FAQ tag list; the tvOnOff label follows it.
     */
    private boolean mFQAListTurnOn = false;
    //维修模式
    private int mSelectServiceMode = -1;
    /**
     * Same -1 "not chosen" rule as the service mode.
     */
    private int mSelectFailureLevel = -1;
    /**
     * Starts at 0, unlike the other selections, so urgency always has a value on submit.
     */
    private int mSelectUrgency = 0;
    /**
     * Sent as the force flag on submit; needConfirm sets it to "1" when the user agrees. Nothing
     * in this class sets it back, so later submits from this fragment also send "1".
     */
    private String mForceSubmit = "0";
    /**
     * -1 until a district is picked; afterwards one of the three district constants (101, 102 or
     * 103).
     */
    private int mCurrDistrict = -1;
    /**
     * Both dialogs are built lazily on first use and reused, so only their message changes on
     * later calls.
     */
    AlertDialog dialog4ValidDaytime = null;
    AlertDialog mNotFoundDialog = null;
    private TakePhotoImageAdapter mAdapter;
    private TakePhotoImageAdapter mVideoAdapter;
    EditText mEtFindPsn;
    private LoginInfo loginInfo;
    private FailureBillInputController.FailureBillInputCallback mCallback;
    /**
     * Filled by loadMantDeptSuccess; stays null until the controller answers loadMantDept.
     */
    private List<MantDept> mantDeptList;
    /**
     * The department the user picked; null until a pick matches an id in mantDeptList.
     */
    private MantDept currentMantDept;

    /**
     * Video recording needs all four permissions; recordVideo proceeds only if every one is
     * granted.
     */
    private static final String[] PERMISSION_RECORD_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Display names for the three district codes, used for the district label text.
     */
    private Map<Integer, String> mMapDistrict = new HashMap<>();
    private FlexboxLayoutManager layoutManager;

    /**
     * The map is filled here so the names exist before any district can be picked.
     */
    public FailureBillInputFragment() {
        mMapDistrict.put(HOSPITAL_DISTRICT_ZONGYUAN, "总院");
        mMapDistrict.put(HOSPITAL_DISTRICT_DONGYUAN, "东院");
        mMapDistrict.put(HOSPITAL_DISTRICT_OTHER, "其它");
    }

    /**
     * Binds every view, wires the click handlers, installs the emoji filters and the media grids,
     * and then shows or hides sections by platform type, by the "desc" argument and by whether the
     * user has maintenance departments. It also stores loginInfo, which setCallback reads later.
     */
    @Override
    public void onInitView(View view) {
        mTvEquipCode = view.findViewById(R.id.tv_device_code);
        mTvEquipMan = view.findViewById(R.id.tv_device_man);
        mTvEquipType = view.findViewById(R.id.tv_device_type);
        mTvEquipModelSize = view.findViewById(R.id.tv_device_model_size);
        mTvEquipSize = view.findViewById(R.id.tv_device_size);
        tvEquiCompName = view.findViewById(R.id.tv_equi_comp_name);

        mEtFindPsn = view.findViewById(R.id.et_find_psn);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtLocation = view.findViewById(R.id.et_location);
        mEtLocationNow = view.findViewById(R.id.et_location_now);
        mEtFailureDesc = view.findViewById(R.id.et_failure_desc);
        tvServiceEng = view.findViewById(R.id.tvServiceEng);
        tvServiceEng = view.findViewById(R.id.tvServiceEng);
        tvEquipBrand = view.findViewById(R.id.tvEquipBrand);
        btnRecoder = view.findViewById(R.id.btn_recoder);
        btnRecoder = view.findViewById(R.id.btn_recoder);

        tvRecoderTime = view.findViewById(R.id.tv_record_time);
        mRecyclerView = view.findViewById(R.id.rv_images);
        mVideoRecyclerView = view.findViewById(R.id.rv_videos);
        btnSubmit = view.findViewById(R.id.btn_submit);
        reRecord = view.findViewById(R.id.btn_rerecoder);
        ivCloudScan = view.findViewById(R.id.iv_cloud_scan);
        ll_phone_old = view.findViewById(R.id.ll_phone_old);
        ll_phone_new = view.findViewById(R.id.ll_phone_new);
        etMobilePhone = view.findViewById(R.id.et_mobile_phone);
        etWorkPhone = view.findViewById(R.id.et_work_phone);
        etDeptName = view.findViewById(R.id.et_dept_name);
        tvEquipSn = view.findViewById(R.id.tvEquipSn);
        etEquipSn = view.findViewById(R.id.et_equip_sn);
        scSendRepair = view.findViewById(R.id.scSendRepair);
        tvEquipArchNo = view.findViewById(R.id.tvEquipArchNo);

        tvFailureLevel = view.findViewById(R.id.tvFailureLevel);
        tvServiceMode = view.findViewById(R.id.tvServiceMode);
        llServiceMode = view.findViewById(R.id.llServiceMode);
        llFailureLevel = view.findViewById(R.id.llFailureLevel);
        rvFlexFQA = view.findViewById(R.id.rvFlexFQA);
        rvFlexFQA = view.findViewById(R.id.rvFlexFQA);
        llFQA = view.findViewById(R.id.llFQA);
        tvOnOff = view.findViewById(R.id.tvOnOff);
        tvSelectHospitalDistrict = view.findViewById(R.id.tvSelectHospitalDistrict);
        llSelectHospitalDistrict = view.findViewById(R.id.llSelectHospitalDistrict);
        llChooseMantDept = view.findViewById(R.id.ll_choose_mant_dept);
        tvMantDept = view.findViewById(R.id.tv_mant_dept);

        tvUrgency = view.findViewById(R.id.tvUrgency);
        llUrgency = view.findViewById(R.id.llUrgency);

        // Service mode, failure level and urgency each open a single-choice list dialog whose pick
        // is kept in a field and sent on submit.
        view.findViewById(R.id.llServiceMode).setOnClickListener(this::onServiceModeOnclick);
        view.findViewById(R.id.llFailureLevel).setOnClickListener(this::onFailureLevelOnclick);
        view.findViewById(R.id.llUrgency).setOnClickListener(this::onUrgencyOnclick);

        view.findViewById(R.id.layout_scan).setOnClickListener(v -> clickScan());
        view.findViewById(R.id.rl_recoder).setOnClickListener(v -> recodeOrPlay());
        view.findViewById(R.id.btn_rerecoder).setOnClickListener(v -> deleteRecord());
        view.findViewById(R.id.tvServiceEng).setOnClickListener(v -> tvServiceEng());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> clickSubmit());

        setHasOptionsMenu(true);


        //输入框 禁止输入表情符号
        mEtFindPsn.setFilters(Objects.extraArrays(mEtFindPsn.getFilters(), new ForbiddenEmojiFliter()));
        mEtFailureDesc.setFilters(Objects.extraArrays(mEtFailureDesc.getFilters(), new ForbiddenEmojiFliter()));
        mEtLocation.setFilters(Objects.extraArrays(mEtLocation.getFilters(), new ForbiddenEmojiFliter()));
        mEtPhone.setFilters(Objects.extraArrays(mEtPhone.getFilters(), new ForbiddenEmojiFliter()));
        // The finder field starts out as the logged-in account name.
        mEtFindPsn.setText(LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
        mRecyclerView.setHasFixedSize(true);
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(mActivity, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TakePhotoImageAdapter(mActivity, 9, 1);
        mRecyclerView.setAdapter(mAdapter);

        FullyGridLayoutManager mLayoutManager1 = new FullyGridLayoutManager(mActivity, 4);
        mVideoRecyclerView.setHasFixedSize(true);
        mVideoRecyclerView.setLayoutManager(mLayoutManager1);
        mVideoAdapter = new TakePhotoImageAdapter(mActivity, 3, 2);
        mVideoRecyclerView.setAdapter(mVideoAdapter);
        // Asks the parent not to intercept touches so the multi-line description can scroll inside
        // the scrolling form; returning false lets the EditText still handle the event normally.
        mEtFailureDesc.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        ivCloudScan.setVisibility(View.GONE);

        tvEquiCompName.setText("所属科室：点击扫码获取");

        // Video attachments are offered only on platform type 1.
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            mVideoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mVideoRecyclerView.setVisibility(View.GONE);
        }

        // LZZY-only fields; isHospitalLZZY also writes the result into
        // BaseApplication.sHospitalLZZY.
        if (isHospitalLZZY()) {
            llFailureLevel.setVisibility(View.VISIBLE);
            llServiceMode.setVisibility(View.VISIBLE);
            tvServiceEng.setVisibility(View.VISIBLE);
            llSelectHospitalDistrict.setVisibility(View.VISIBLE);
            tvSelectHospitalDistrict.setOnClickListener(v -> showPopSelectDistrict(tvSelectHospitalDistrict));
        }
        if (isShowFAQ()) {
            llFQA.setVisibility(View.VISIBLE);
            tvOnOff.setOnClickListener(v -> {
                mFQAListTurnOn = !mFQAListTurnOn;
                // mFlexAdapter is created in updateFQA, so this toggle relies on FAQ data having
                // been delivered first.
                mFlexAdapter.turnOn(mFQAListTurnOn);
                if (mFQAListTurnOn) {
                    tvOnOff.setText("收起");
                } else {
                    tvOnOff.setText("产看全部");
                }
            });
            List<FQABean> datas = new ArrayList<>();
        }
        //初始化默认值
        loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        String mobilePhone = loginInfo.mobilePhone;
        String workPhone = loginInfo.workPhone;
        // Platform 1 uses separate mobile and work phone fields and shows the asset card number
        // and brand; other platforms use the single phone field.
        if (loginInfo.platformType == 1) {
            tvEquipArchNo.setVisibility(View.VISIBLE);
            ll_phone_new.setVisibility(View.VISIBLE);
            ll_phone_old.setVisibility(View.GONE);
            etMobilePhone.setText(StringUtils.ifNull(mobilePhone, ""));
            etWorkPhone.setText(StringUtils.ifNull(workPhone, ""));
            tvEquipBrand.setVisibility(View.VISIBLE);
        } else {
            mEtPhone.setText(StringUtils.ifNull(mobilePhone, ""));
            ll_phone_new.setVisibility(View.GONE);
            ll_phone_old.setVisibility(View.VISIBLE);
        }

        //选择维保部门
        Logger.d("loginInfo hasMantDept : " + loginInfo.hasMantDept());
        // The department picker appears only for users with maintenance departments; its list
        // comes later through setCallback and loadMantDept.
        if (loginInfo.hasMantDept()) {
            llChooseMantDept.setVisibility(View.VISIBLE);
            llChooseMantDept.setOnClickListener(v -> showSelectMantDeptWindow());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.failure_bill_input;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means PDA scans reach only the visible
        // fragment.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        // mCallback is copied before super.onPause() and written back afterwards, so the field
        // holds the same callback after the call as before it.
        FailureBillInputController.FailureBillInputCallback callback = mCallback;
        super.onPause();
        mCallback = callback;
        BaseApplication.getEventBus().unregister(this);
    }

    /**
     * Otto delivers PDA scans here; the callback is read into a local once so the null check and
     * the call use the same reference.
     */
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        FailureBillInputController.FailureBillInputCallback callback = mCallback;
        if (callback != null) {
            callback.handleScanResult(event.dataString);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onDestroyView() {
        // Detaches from the controller before the base class tears the view down.
        getController().detach(this);
        super.onDestroyView();
    }


    /**
     * Shows the stored maintenance departments in a drop-down under the picker. Picking an entry
     * dismisses the popup and searches mantDeptList by id for the matching department. With an
     * empty or missing list it shows a toast and returns.
     */
    private void showSelectMantDeptWindow() {
        if (mantDeptList == null || mantDeptList.size() == 0) {
            showToast("维保部门列表为空");
            return;
        }
        // Closes the keyboard first so the popup is not covered by it.
        Utils.closeKeyBoard(getActivity());
        List<ListNameBean> data = new ArrayList<>();
        for (MantDept mantDept : mantDeptList) {
            ListNameBean bean = new ListNameBean();
            bean.id = mantDept.getDeptId();
            bean.name = mantDept.getDeptName();
            data.add(bean);
        }
        final View popView = LayoutInflater.from(getActivity())
                .inflate(com.welvitix.base.framework.R.layout.base_pop_list, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(com.welvitix.base.framework.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListNameAdapter adapter = new ListNameAdapter(com.welvitix.base.framework.R.layout.item_list_name, data, bean -> {
            popupWindow.dismiss();

            // If no id matches, currentMantDept keeps its earlier value while the label still
            // shows the new name.
            for (MantDept mantDept : mantDeptList) {
                if (mantDept.getDeptId().equals(bean.id)) {
                    currentMantDept = mantDept;
                    break;
                }
            }
            tvMantDept.setText(bean.name);
        });

        recyclerView.setAdapter(adapter);

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(llChooseMantDept);
    }

    /**
     * 显示选择故障总院，东院，其它菜单
     */
    private void showPopSelectDistrict(final TextView tvSelectHospitalDistrict) {
        // Each of the three entries dismisses the popup, stores its district code in mCurrDistrict
        // and shows the matching name from mMapDistrict.
        final PopupWindow popWindow = new PopupWindow(getContext(), null, R.style.AppTheme_PopupOverlay);
        popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.failure_pop_select_district, null, false);
        TextView tv101 = (TextView) contentView.findViewById(R.id.tv101);
        TextView tv102 = (TextView) contentView.findViewById(R.id.tv102);
        TextView tv103 = (TextView) contentView.findViewById(R.id.tv103);
        tv101.setOnClickListener(v -> {
            popWindow.dismiss();
            mCurrDistrict = HOSPITAL_DISTRICT_ZONGYUAN;
            tvSelectHospitalDistrict.setText(mMapDistrict.get(HOSPITAL_DISTRICT_ZONGYUAN));
        });
        tv102.setOnClickListener(v -> {
            popWindow.dismiss();
            mCurrDistrict = HOSPITAL_DISTRICT_DONGYUAN;
            tvSelectHospitalDistrict.setText(mMapDistrict.get(HOSPITAL_DISTRICT_DONGYUAN));
        });
        tv103.setOnClickListener(v -> {
            popWindow.dismiss();
            mCurrDistrict = HOSPITAL_DISTRICT_OTHER;
            tvSelectHospitalDistrict.setText(mMapDistrict.get(HOSPITAL_DISTRICT_OTHER));
        });
        popWindow.setContentView(contentView);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // The popup opens under the label, aligned to its right edge.
        popWindow.showAsDropDown(tvSelectHospitalDistrict, 0, 0, Gravity.RIGHT);
    }

    /**
     * Matches the plain substring "hostipal=LZZY" in the desc argument, e.g. "a=1&hostipal=LZZY"
     * gives true. Every call stores the result in BaseApplication.sHospitalLZZY. It assumes the
     * fragment has arguments.
     */
    private boolean isHospitalLZZY() {
        String desc = getArguments().getString("desc");
        boolean hospitalLZZY = desc != null && desc.contains("hostipal=LZZY");
        return BaseApplication.sHospitalLZZY = hospitalLZZY;
    }

    /**
     * Same substring test for "showFAQ=true", with no global side effect.
     */
    private boolean isShowFAQ() {
        String desc = getArguments().getString("desc");
        return desc != null && desc.contains("showFAQ=true");
    }

    @Override
    protected Controller getController() {
        // Inside MainDrawerActivity the fragment uses that activity's failure bill controller; any
        // other host falls back to the base controller.
        if (mActivity instanceof MainDrawerActivity) {
            return ((MainDrawerActivity) mActivity).getController().getFailureBillInputController();
        } else {
            return super.getController();
        }
    }

    @Override
    public void setCallback(FailureBillInputController.FailureBillInputCallback callback) {
        mCallback = callback;
        if (mCallback != null) {
            mAdapter.setOnItemClick(mCallback.getClickListener());
            mVideoAdapter.setOnItemClick(mCallback.getClickListener());
            Bundle bundle = getArguments();
            if (bundle != null) {
                String string = bundle.getString("equipStr");
                if (!TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    Equip equip = gson.fromJson(string, Equip.class);
                    if (equip != null) {
                        mCallback.handleScanEquip(equip, Constants.EquipSource.SELECT_EQUIP);
                    }
                }
            }
            if (loginInfo.hasMantDept()) {
                mCallback.loadMantDept();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, only with its button.
     */
    @Override
    public void showValidDaytimeDialog(String error) {
        if (dialog4ValidDaytime == null) {
            dialog4ValidDaytime = new AlertDialog.Builder(mActivity)
                    .setNegativeButton("我知道了", null)
                    .create();
            dialog4ValidDaytime.setCanceledOnTouchOutside(false);
        }
        dialog4ValidDaytime.setMessage(error);
        dialog4ValidDaytime.show();
    }

    @Override
    public void refreshVideos(List<String> images) {
        mVideoAdapter.setData(images);
    }

    /**
     * The recorder starts only if all four permissions are granted; a partial grant does nothing
     * here.
     */
    @Override
    public void recordVideo() {
        XXPermissions.with(this)
                .permission(PERMISSION_RECORD_STORAGE)
                .interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    if (all) {
                        doRecordVideo();
                    }
                });
    }

    /**
     * Asks the user to confirm a submit. "Yes" sets mForceSubmit to "1" and clicks submit again,
     * so clickSubmit runs a second time with the force flag. "No" re-enables the button that
     * clickSubmit disabled. The dialog cannot be cancelled, so one of the two paths always runs.
     */
    @Override
    public void needConfirm(String msg) {
        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示")
                    .setMessage(msg != null ? msg : "需要您确认")
                    .setPositiveButton("是", (dialog, which) -> {
                        mForceSubmit = "1";
                        dialog.dismiss();
                        btnSubmit.callOnClick();
                    })
                    .setNegativeButton("否", (dialog, which) -> {
                        dialog.dismiss();
                        btnSubmit.setEnabled(true);
                    })
                    .setCancelable(false)
                    .show();
        } else {
            Logger.e("context is null");
        }

    }

    private void doRecordVideo() {
        RecordVideoRequestOption option = new RecordVideoRequestOption();
        option.setMaxDuration(60);
        // Request code 987 must match the video branch in onActivityResult.
        FailuerVideoRecorderActivity.launch(this, 987, option);
    }

    @Override
    public void previewVideo(String video) {
        YzbVideoPlayerActivity.launch(this, video);
    }

    /**
     * The position is captured when the dialog is built and passed to deleteVideo when the user
     * confirms.
     */
    @Override
    public void showConfirmVideoRemove(String msg, final int position) {
        new AlertDialog.Builder(mActivity).setMessage("确定删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("onClick", "pos=" + position);
                        mCallback.deleteVideo(position);
                    }
                }).create().show();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
        // Re-enables submit, so any error reported after clickSubmit lets the user try again.
        btnSubmit.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item id 1 launches the scanner with request code 1, the same code clickScan uses.
        if (item.getItemId() == 1) {
            ScannerActivity.launchForResult(this, 1);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // scan result
            Equip equip = (Equip) data.getParcelableExtra("equip");
            int sourceType = data.getIntExtra("source_type", 1);
            mCallback.handleScanEquip(equip, sourceType);
        } else if (requestCode == CameraActivity.REQUEST_CODE) {
            String path = data.getStringExtra("result_file");
            mCallback.handleImage(path);
        } else if (requestCode == 987) {
            RecordVideoResultInfo videoInfo = data.getParcelableExtra("EXTRA_record_video_result_info");
            mCallback.handleVideo(videoInfo.getFilePath());
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each selected media item is reduced to its path before it goes to the callback.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            List<String> list = new ArrayList<>(images.size());
            for (LocalMedia i : images) {
                list.add(i.getPath());
            }
            mCallback.handleImages(list);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is checked; other codes just go to the superclass.
        if (requestCode == 1) {
            // When the app targets an SDK below 23 and the permissions are not held, it returns
            // without a message.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23
                    && !PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_RECORD_STORAGE)) {
                return;
            }
            // Any denied grant reported by verifyPermissions goes through showError, which also
            // re-enables submit.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                showError("权限受限");
            }
        }
    }

    @Override
    public void updateFQA(List<FQABean> list) {
        layoutManager = new FlexboxLayoutManager(mActivity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexAdapter = new FlexFQAAdapter(layoutManager, rvFlexFQA, this);
        mFlexAdapter.setData(list);
        rvFlexFQA.setAdapter(mFlexAdapter);
        rvFlexFQA.setLayoutManager(layoutManager);
    }

    @Override
    public void updateEquipInfo(Equip equip, int sourceType) {
        if (equip == null) {
            mTvEquipCode.setText("设备编码：点击扫码获取");
            mTvEquipMan.setText("名称：点击扫码获取");
            mTvEquipType.setText("类型：点击扫码获取");
            mTvEquipModelSize.setText("规格(型号)：点击扫码获取");
            mTvEquipSize.setText("型号：点击扫码获取");
            tvEquiCompName.setText("所属科室：点击扫码获取");
            tvEquipSn.setText("设备Sn：点击扫码获取");
            tvEquipBrand.setText("品牌：点击扫码获取");
            return;
        }
        mCallback.loadFQA(equip.equipId + "");//加载FQA
        tvEquipBrand.setText("品牌：" + StringUtils.ifNull(equip.brand, "无"));
        mTvEquipCode.setText("设备编码：" + StringUtils.ifNull(equip.equipCode, "无"));
        mTvEquipMan.setText("名称：" + StringUtils.ifNull(equip.equipName, "无"));
        mTvEquipType.setText("类型：" + StringUtils.ifNull(equip.equipClassName, "无"));
        // Scanning overwrites whatever location the user typed with the equipment's stored
        // location.
        mEtLocation.setText(StringUtils.ifNull(equip.location, ""));
        tvEquipSn.setText("设备Sn：" + StringUtils.ifNull(equip.equipSn, ""));
        etEquipSn.setText(StringUtils.ifNull(equip.equipSn, ""));
        if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
            tvEquipArchNo.setText("资产卡片号：" + StringUtils.ifNull(equip.equipArchNo, "无"));
            // Joins company and department with a dash, e.g. "A" and "B" give "所属科室：A-B"; if only
            // one is present it is shown alone.
            if (!TextUtils.isEmpty(equip.equiCompName) && !TextUtils.isEmpty(equip.deptName)) {
                tvEquiCompName.setText("所属科室：" + equip.equiCompName + "-" + equip.deptName);
            } else if (!TextUtils.isEmpty(equip.equiCompName)) {
                tvEquiCompName.setText("所属科室：" + equip.equiCompName);
            } else if (!TextUtils.isEmpty(equip.deptName)) {
                tvEquiCompName.setText("所属科室：" + equip.deptName);
            } else {
                tvEquiCompName.setText("所属科室：");
            }
        } else {
            tvEquiCompName.setText("所属科室：" + StringUtils.ifNull(equip.equipDepartmentName, ""));
        }
        // Selected equipment, and scans on platform 1, show size(model), e.g. size "X" and model
        // "Y" give "X(Y)". Scans on other platforms show model(size), "Y(X)". If only one is
        // present it is shown alone, and "无" is shown when both are empty.
        if (sourceType == Constants.EquipSource.SELECT_EQUIP) {
            if (!TextUtils.isEmpty(equip.size) && !TextUtils.isEmpty(equip.model)) {
                mTvEquipModelSize.setText("规格(型号)：" + equip.size + "(" + equip.model + ")");
            } else if (!TextUtils.isEmpty(equip.size)) {
                mTvEquipModelSize.setText("规格(型号)：" + equip.size);
            } else if (!TextUtils.isEmpty(equip.model)) {
                mTvEquipModelSize.setText("规格(型号)：" + equip.model);
            } else {
                mTvEquipModelSize.setText("规格(型号)：无");
            }
        } else {
            if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
                if (!TextUtils.isEmpty(equip.size) && !TextUtils.isEmpty(equip.model)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.size + "(" + equip.model + ")");
                } else if (!TextUtils.isEmpty(equip.size)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.size);
                } else if (!TextUtils.isEmpty(equip.model)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.model);
                } else {
                    mTvEquipModelSize.setText("规格(型号)：无");
                }
            } else {
                if (!TextUtils.isEmpty(equip.size) && !TextUtils.isEmpty(equip.model)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.model + "(" + equip.size + ")");
                } else if (!TextUtils.isEmpty(equip.size)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.size);
                } else if (!TextUtils.isEmpty(equip.model)) {
                    mTvEquipModelSize.setText("规格(型号)：" + equip.model);
                } else {
                    mTvEquipModelSize.setText("规格(型号)：无");
                }
            }
        }
    }

    /**
     * The msg argument is not shown; the dialog always asks the same question and deletes the
     * image at the captured position.
     */
    @Override
    public void showConfirmRemove(String msg, final int position) {
        new AlertDialog.Builder(mActivity).setMessage("确定删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Log.i("onClick", "pos=" + position);
                    mCallback.deleteImage(position);
                }).create().show();
    }

    @Override
    public void refreshImages(List<String> images) {
        mAdapter.setData(images);
    }

    /**
     * The target path goes to the camera as "extra_path"; the saved file comes back as
     * "result_file" in onActivityResult.
     */
    @Override
    public void takePhoto(String path) {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra("extra_path", path);
        startActivityForResult(intent, CameraActivity.REQUEST_CODE);
    }

    @Override
    public void updateRecord(int recordState) {
        // The re-record button is hidden first so only state 2 shows it. States 1 and 3 share the
        // playing icon, and any other value shows the add-audio icon.
        reRecord.setVisibility(View.GONE);
        switch (recordState) {
            case 1:
            case 3:
                btnRecoder.setImageResource(R.drawable.ic_audio_playing);
                break;
            case 2:
                btnRecoder.setImageResource(R.drawable.ic_audio_normal);
                reRecord.setVisibility(View.VISIBLE);
                break;
            default:
                btnRecoder.setImageResource(R.drawable.ic_add_audio);
                break;
        }

    }

    @Override
    public void updateRecordTime(String time) {
        tvRecoderTime.setText(time);
    }

    public void onServiceModeOnclick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("维修模式")
                .setItems(mServiceModes, (dialog, which) -> {
                    // which is the tapped position in mServiceModes, so it also indexes the label
                    // text.
                    mSelectServiceMode = which;
                    tvServiceMode.setText(mServiceModes[which]);
                });
        builder.show();
    }

    public void onFailureLevelOnclick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("紧急程度")
                .setItems(mFailureLevels, (dialog, which) -> {
                    mSelectFailureLevel = which;
                    tvFailureLevel.setText(mFailureLevels[which]);
                });
        builder.show();
    }

    public void onUrgencyOnclick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("紧急程度")
                .setItems(mUrgencies, (dialog, which) -> {
                    mSelectUrgency = which;
                    tvUrgency.setText(mUrgencies[which]);
                });
        builder.show();
    }

    /**
     * The scanner opens only after camera permission is granted, with request code 1 for
     * onActivityResult.
     */
    protected void clickScan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    if (all) {
                        ScannerActivity.launchForResult(FailureBillInputFragment.this, 1);
                    }
                });
    }

    protected void recodeOrPlay() {
        // Audio permission is requested only when the callback says the next action records;
        // playback goes straight through.
        if (mCallback.isWillRecord()) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, all) -> {
                        if (all) {
                            mCallback.recordeOrPlay();
                        }
                    });
        } else {
            mCallback.recordeOrPlay();
        }
    }

    protected void deleteRecord() {
        mCallback.deleteRecord();
    }

    @Override
    public void clearInput() {
        mEtLocation.setText("");
        mEtLocationNow.setText("");
        mEtFailureDesc.setText("");
        btnSubmit.setEnabled(true);
        Log.i(TAG, "clearInput: ");
    }

    protected void tvServiceEng() {
        ServiceEngListActivity.launch(getContext());
    }

    @Override
    public String getSendRepairStatus() {
        // The switch state becomes the strings "1" or "0" for the request.
        if (scSendRepair.isChecked()) {
            return "1";
        }
        return "0";
    }

    @Override
    public String getEquipSn() {
        return etEquipSn.getText().toString();
    }

    @Override
    public MantDept getMantDept() {
        // May be null when no department was picked.
        return currentMantDept;
    }

    /**
     * Reads the form and hands it to the controller with all selections. Platform 1 sends the
     * trimmed mobile and work phones; other platforms send the single phone field and an empty
     * work phone. Phones and finder are trimmed, the location and description are not. The button
     * is disabled until showError, clearInput or the "No" path of needConfirm enables it again.
     */
    protected void clickSubmit() {
        String telephone = null;
        String workPhone = "";
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            telephone = etMobilePhone.getText().toString().trim();
            workPhone = etWorkPhone.getText().toString().trim();
        } else {
            telephone = mEtPhone.getText().toString().trim();
        }

        String location = mEtLocation.getText().toString();
        String locationNow = mEtLocationNow.getText().toString();
        String failureDesc = mEtFailureDesc.getText().toString();
        String findPsn = mEtFindPsn.getText().toString().trim();
        btnSubmit.setEnabled(false);
        mCallback.clickSubmit(telephone, workPhone, location, locationNow, failureDesc, findPsn,
                mSelectServiceMode, mSelectFailureLevel, mForceSubmit, mCurrDistrict, mSelectUrgency);
    }

    /**
     * "允许" re-requests the given permissions with the given request code, so the result arrives in
     * onRequestPermissionsResult; "拒绝" only closes the dialog.
     */
    private void showRationaleDialog(String msg, final String[] permission, final int requestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permission, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .setMessage(msg)
                .show();
    }

    @Override
    public String createParamsString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pages/fillinfo/fillinfo?");
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        sb.append("&platformType=").append(loginInfo.platformType);
        if (loginInfo.platformType == 1) {
            String urlBase = ServerConfig.getInstance().getNotCheckUrlOes();
            if (urlBase.startsWith("https")) {
                sb.append("&schema=https");
                sb.append("&appUrl=");
                sb.append(urlBase.substring(8));
            } else {
                sb.append("&schema=http");
                sb.append("&appUrl=");
                sb.append(urlBase.substring(7));
            }
            // Also resets the finder field to the account name as a side effect.
            mEtFindPsn.setText(LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
            JSONObject json = new JSONObject();
            try {
                json.put("compCode", loginInfo.compCode)
                        .put("telephone", loginInfo.mobilePhone)
                        .put("account", loginInfo.account)
                        .put("makeSource", 10)
                        .put("deptId", loginInfo.deptId)
                        .put("findDepartment", loginInfo.deptId)
                        .put("accountName", loginInfo.accountName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append("&method=equiOpen_equiSaveOrUpdateFailureBillBO_bo");
            sb.append("&valid=").append("12d");
            sb.append("&interfaceVersion=").append(loginInfo.interfaceVersion);
            sb.append("&data=").append(json.toString());
        } else {
            String urlBase = ServerConfig.getInstance().getNotCheckUrl();
            if (urlBase.startsWith("https")) {
                sb.append("&schema=https");
                sb.append("&appUrl=");
                sb.append(urlBase.substring(8));
            } else {
                sb.append("&schema=http");
                sb.append("&appUrl=");
                sb.append(urlBase.substring(7));
            }
            sb.append("&compCode=").append(loginInfo.compCode);
            sb.append("&telephone=").append(StringUtils.ifNull(loginInfo.mobilePhone, ""));
            sb.append("&account=").append(loginInfo.account);
            sb.append("&deptId=").append(loginInfo.deptId);
            sb.append("&interfaceVersion=").append(loginInfo.interfaceVersion);
            sb.append("&platformType=").append(loginInfo.platformType);
            sb.append("&makeSource=").append(10);
            sb.append("&accountName=").append(loginInfo.accountName);
        }
        // Only the part of the cookie string before the first ";" is sent, e.g. "SID=abc; Path=/"
        // gives "SID=abc".
        sb.append("&sessionid=" + BaseApplication.sCookies.split(";")[0]);
        return sb.toString();
    }

    @Override
    public void showNotFoundDialog(String message) {
        if (mNotFoundDialog == null) {
            mNotFoundDialog = new AlertDialog.Builder(mActivity)
                    .setPositiveButton("确定", null)
                    .create();
        }
        // Falls back to a default "no equipment found for this barcode" text when the message is
        // null.
        mNotFoundDialog.setMessage(StringUtils.ifNull(message, "未找到条码相关的任何设备信息"));
        mNotFoundDialog.show();
    }

    @Override
    public void loadMantDeptSuccess(List<MantDept> mantDepts) {
        mantDeptList = mantDepts;
    }

    @Override
    public void returnScanResult(Equip finalEquip, int finalEquipSource) {
        mCallback.handleScanEquip(finalEquip, finalEquipSource);
    }

    @Override
    public void measureFinish(boolean hasRemain) {
        if (hasRemain) {
            tvOnOff.setVisibility(View.VISIBLE);
        } else {
            tvOnOff.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFQAClick(FQABean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(bean.problemTitle)
                .setMessage(bean.problemSolution)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    //将所选问题标题追加到故障描述末尾
                    String failureDesc = mEtFailureDesc.getText().toString().trim();
                    String str;
                    if (StringUtils.isEmpty(failureDesc)) {
                        str = failureDesc + "#" + bean.problemTitle + "#";
                    } else {
                        str = failureDesc + " #" + bean.problemTitle + "#";
                    }
                    mEtFailureDesc.setText(str);
                });
        builder.show();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
