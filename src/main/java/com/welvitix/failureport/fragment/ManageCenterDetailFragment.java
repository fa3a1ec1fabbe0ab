/*
 * Shows one failure bill in read-only detail and lets the user dispatch it, open its processing
 * history or call the reporter. The controller works with it through ManageCenterDetailUi: it
 * obtains the bill id via getRequestBillId, then calls showDetail with the loaded bill. showDetail
 * fills the text views, toggles the optional rows and loads the attachment grid from the callback.
 * Clicks go through a single click method, which hands dispatch to the callback and reads phone
 * numbers from the bill stored by the last showDetail.
 */
package com.welvitix.failureport.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.ManageCenterSelectPersonActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.DetailMultiRecyclerViewAdapter;
import com.welvitix.failureport.adapter.FullyGridLayoutManager;
import com.welvitix.failureport.bean.DetailMultiInfo;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.ManageCenterDetailController;
import com.welvitix.failureport.util.EquipUtils;
import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.util.StatusConvert;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class ManageCenterDetailFragment extends BaseFragment<ManageCenterDetailController.ManageCenterDetailUi>
        implements ManageCenterDetailController.ManageCenterDetailUi {

    TextView tvEquipSn, // 标识
            mTvCurrentStatus,// 当前状态
            mTvStatusTime,// 状态时间
            mTvDepart,// 报修科室
            mTvReportPerson,// 报修人
            mTvMobilePhone,// 手机号码
            mTvWorkPhone,// 电话号码
            mTvEquipCode,// 设备编码
            mTvEquipName,// 设备名称
            mTvEquipBrand,// 设备品牌
            mTvEquipManufacturer,// 生产厂商
            mTvEquipModel,//设备型号
            tvFaultType,//故障类型
            mTvEquipSize,// 设备规格
            mTvEquiLocation,// 报修位置
            mTvReportDate,// 报修时间
            mTvDesc;// 故障描述
    RecyclerView mImages;
    CardView cardAttaches;// 相关附件
    View vDivider;
    TextView mBtnRight;
    LinearLayout mBtuttons, llMobilePhoneCall, llWorkPhoneCall, // 拨打电话
            llSelectHospitalDistrict,
            llFailureLevel,
            llServiceMode;
    TextView tvSelectHospitalDistrict,
            tvFailureLevel,
            tvServiceMode;
    private ManageCenterDetailController.ManageCenterDetailCallback mCallback;
    private LayoutInflater mInflater;
    private Drawable ICON_DISPATCH, ICON_CANCEL;
    DetailMultiRecyclerViewAdapter mImageAdapter;

    /**
     * Holds the bill from the most recent non-null showDetail call; click reads the phone numbers
     * from it.
     */
    private FailureBill mDetail;

    public ManageCenterDetailFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A Drawable has empty bounds until they are set, so each icon gets bounds from its
        // minimum width and intrinsic height each time the fragment attaches to a context.
        ICON_DISPATCH = context.getResources().getDrawable(R.drawable.ic_dispatch_blue);
        ICON_DISPATCH.setBounds(new Rect(0, 0, ICON_DISPATCH.getMinimumWidth(), ICON_DISPATCH.getIntrinsicHeight()));

        ICON_CANCEL = context.getResources().getDrawable(R.drawable.icon_cancel_selector);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));
    }

    @Override
    public void onInitView(View view) {
        tvEquipSn = view.findViewById(R.id.tv_equip_sn);
        mTvCurrentStatus = view.findViewById(R.id.tv_current_status);
        mTvStatusTime = view.findViewById(R.id.tv_status_time);
        mTvDepart = view.findViewById(R.id.tv_depart);
        mTvReportDate = view.findViewById(R.id.tv_report_date);
        mTvEquiLocation = view.findViewById(R.id.tv_equi_location);
        mTvReportPerson = view.findViewById(R.id.tv_report_person);
        mTvMobilePhone = view.findViewById(R.id.tv_mobile_phone);
        mTvWorkPhone = view.findViewById(R.id.tv_work_phone);
        llMobilePhoneCall = view.findViewById(R.id.ll_mobile_phone_call);
        llWorkPhoneCall = view.findViewById(R.id.ll_work_phone_call);
        mTvEquipCode = view.findViewById(R.id.tv_equip_code);
        mTvEquipName = view.findViewById(R.id.tv_equip_name);
        mTvEquipBrand = view.findViewById(R.id.tv_equip_brand);
        mTvEquipManufacturer = view.findViewById(R.id.tv_equip_manufacturer);
        mTvEquipModel = view.findViewById(R.id.tv_equip_model);
        tvFaultType = view.findViewById(R.id.tv_fault_type);
        mTvEquipSize = view.findViewById(R.id.tv_equip_size);
        mTvDesc = view.findViewById(R.id.tv_equip_failure_desc);
        mImages = view.findViewById(R.id.failure_upload_images);
        cardAttaches = view.findViewById(R.id.card_attaches);
        vDivider = view.findViewById(R.id.v_divider);
        mBtnRight = view.findViewById(R.id.btn_right);
        mBtuttons = view.findViewById(R.id.ll_bottom_buttons);
        llSelectHospitalDistrict = view.findViewById(R.id.llSelectHospitalDistrict);
        tvSelectHospitalDistrict = view.findViewById(R.id.tvSelectHospitalDistrict);
        tvFailureLevel = view.findViewById(R.id.tvFailureLevel);
        tvServiceMode = view.findViewById(R.id.tvServiceMode);
        llFailureLevel = view.findViewById(R.id.llFailureLevel);
        llServiceMode = view.findViewById(R.id.llServiceMode);

        view.findViewById(R.id.ll_current_status).setOnClickListener(this::click);
        view.findViewById(R.id.btn_process).setOnClickListener(this::click);
        view.findViewById(R.id.btn_right).setOnClickListener(this::click);
        view.findViewById(R.id.ll_mobile_phone_call).setOnClickListener(this::click);
        view.findViewById(R.id.ll_work_phone_call).setOnClickListener(this::click);
         // The process button keeps its click listener but is hidden together with its divider.
         // That leaves the right button, relabelled for dispatch, as the only bottom action.
         view.findViewById(R.id.btn_process).setVisibility(View.GONE);//隐藏处理按钮
         vDivider.setVisibility(View.GONE);
        mBtnRight.setText("分派");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failure_detail;
    }

    @Override
    public long getRequestBillId() {
        // Returns 0 when no bill_id argument exists. getArguments returns null when no bundle was
        // set, so the fragment has to be created with an arguments bundle.
        return getArguments().getLong("bill_id", 0);
    }

    @Override
    public void showDetail(FailureBill bill) {
        // A null bill leaves both the previous content and mDetail untouched.
        if (bill == null) return;
        mDetail = bill;
        // String concatenation turns whatever convert returns into text; a null result would
        // display as the word null.
        String code = "" + StatusConvert.convert(bill.getStatus());
        String time = bill.operateTime;
        mTvCurrentStatus.setText(code);
        mTvStatusTime.setText(time);

        mTvDepart.setText(StringUtils.ifNull(bill.getFindDepartment(),""));
        mTvDesc.setText(StringUtils.ifNull(bill.getFailureDesc(),""));
        // Brand and manufacturer fall back to a placeholder word and the report date to a no-date
        // placeholder, while the other text fields fall back to an empty string. The equipment
        // code is set as returned.
        mTvEquipBrand.setText(StringUtils.ifNull(bill.getBrand(),"无"));
        mTvEquipManufacturer.setText(StringUtils.ifNull(bill.getManufacturer(),"无"));
        tvEquipSn.setText(StringUtils.ifNull(bill.getEquipSn(),""));
        mTvEquipCode.setText(bill.getEquipCode());
        mTvEquipName.setText(StringUtils.ifNull(bill.getEquipName(),""));
        // EquipUtils combines model and size for the model row, and the fault type is looked up
        // from the equipment id rather than read from a bill field.
        mTvEquipModel.setText(EquipUtils.getModelSizeStr(bill.model, bill.size));
        tvFaultType.setText(EquipUtils.getFaultType(bill.getEquipId()));
        mTvEquipSize.setText(StringUtils.ifNull(bill.model,""));
        mTvReportDate.setText(StringUtils.ifNull(bill.getFindTime(),"暂无日期"));
        mTvEquiLocation.setText(StringUtils.ifNull(bill.getEquipLocation(),""));
        mTvReportPerson.setText(StringUtils.ifNull(bill.getFindPsn(),""));

        // These three rows are only switched to visible here, so their state before a bill with
        // the matching name comes from the layout.
        if (!TextUtils.isEmpty(bill.getFailureLevelName())) {
            llFailureLevel.setVisibility(View.VISIBLE);
            tvFailureLevel.setText(StringUtils.ifNull(bill.getFailureLevelName(),""));
        }

        if (!TextUtils.isEmpty(bill.getServiceModeName())) {
            llServiceMode.setVisibility(View.VISIBLE);
            tvServiceMode.setText(StringUtils.ifNull(bill.getServiceModeName(),""));
        }

        if (!TextUtils.isEmpty(bill.getBranchCodeName())) {
            llSelectHospitalDistrict.setVisibility(View.VISIBLE);
            tvSelectHospitalDistrict.setText(StringUtils.ifNull(bill.getBranchCodeName(),""));
        }

        String workPhone = bill.getWorkPhone();
        String phone = bill.getTelephone();
        // Unlike the optional rows above, each phone row is hidden again when its number is empty,
        // so its click area disappears with the number.
        if (!TextUtils.isEmpty(phone)) {
            llMobilePhoneCall.setVisibility(View.VISIBLE);
            mTvMobilePhone.setText(phone);
        } else {
            llMobilePhoneCall.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(workPhone)) {
            llWorkPhoneCall.setVisibility(View.VISIBLE);
            mTvWorkPhone.setText(workPhone);
        } else {
            llWorkPhoneCall.setVisibility(View.GONE);
        }

        // Status 1 is the only state in which the bottom buttons, including dispatch, are shown.
        if (bill.getStatus() == 1) {//已派单才显示按钮
            mBtuttons.setVisibility(View.VISIBLE);
        } else {
            mBtuttons.setVisibility(View.GONE);
        }

        // The adapter, its click handling and the grid are set up on the first bill only; later
        // calls reuse them and just replace the data.
        if (mImageAdapter == null) {
            mImageAdapter = new DetailMultiRecyclerViewAdapter(mActivity, mCallback);
            mImageAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Only video and image items react to a tap here. Audio items are left to the
                    // adapter, and the controller resolves the image preview by position.
                    int viewType = mImageAdapter.getItemViewType(position);
                    // 1: video, 2: audio, other: image preview
                    if (viewType == 1) {
                        VideoPlayActivity.launch(mActivity, mImageAdapter.getItemPath(position));
                    } else if (viewType != 2) {
                        mCallback.showPreviewImage(position);
                    }
                }
            });
            // The grid manager lays out attachments four per row.
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mActivity, 4);
            mImages.setHasFixedSize(true);
            mImages.setLayoutManager(layoutManager);
            mImages.setAdapter(mImageAdapter);
        }


        // Attachments come from the controller, not from the bill. With a null or empty list the
        // card is hidden, but the adapter keeps any earlier data.
        List<DetailMultiInfo> list = mCallback.getAllAttaches();
        if (list != null && list.size() > 0) {
            cardAttaches.setVisibility(View.VISIBLE);
            mImageAdapter.setData(list);
        } else {
            cardAttaches.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAudioPrepared(int pos) {
        // The position is not passed on; the adapter is only told that audio is ready.
        // mImageAdapter is created by the first showDetail, so this relies on being called after
        // that.
        mImageAdapter.setAudioPrepared();
    }

    @Override
    public void setCallback(ManageCenterDetailController.ManageCenterDetailCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        // Concatenating with an empty string turns a null error into the text null.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toShowWorkerList(String roleCode) {
        ManageCenterSelectPersonActivity.launch(mActivity, roleCode);
    }

    protected void click(View v) {
        int id = v.getId();
        if (id == R.id.ll_current_status//状态记录
                || id == R.id.btn_process) {//处理
            // Both the status row and the hidden process button open the processing history for
            // the current bill id.
            HandleProcessActivity.launch(mActivity,0,getRequestBillId());
        } else if (id == R.id.btn_right) {//派单
            // The dispatch decision is left to the callback.
            mCallback.clickDispatch();
        } else if (id == R.id.ll_mobile_phone_call) {
            // The number is read from the stored bill and checked again, so an empty number makes
            // the tap do nothing.
            String phone = mDetail.getTelephone();
            if (!TextUtils.isEmpty(phone)) {
                PhoneUtils.callPhone(getContext(), phone);
            }
        } else if (id == R.id.ll_work_phone_call) {
            String workPhone = mDetail.getWorkPhone();
            if (!TextUtils.isEmpty(workPhone)) {
                PhoneUtils.callPhone(getContext(), workPhone);
            }
        }
    }
}
