/*
 * Shows one attendance approval bill that arrives in the fragment arguments. onInitView first
 * loads the bean through handleButton, then fills the header and the type-specific reason, time
 * and relief fields. It then sets a status badge and stamp from billState, and binds the workflow
 * list and the attachment thumbnails. The controller later pushes backout records into
 * updateBackoutList and toggles the retract button through showRevert. The retract button calls
 * back to the controller, and tapping a workflow row with a file opens ApproveSignActivity.
 * setCallback uses the image adapter, so onInitView must already have run.
 */
package com.welvitix.selfhelp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.ApproveSignActivity;
import com.welvitix.selfhelp.BuildConfig;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveDetailBackoutAdapter;
import com.welvitix.selfhelp.adapter.ApproveFlowAdapter;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.BackoutBean;
import com.welvitix.selfhelp.controller.ApproveDetailController;

import java.util.ArrayList;
import java.util.List;

public class ApproveDetailFragment extends BaseFragment<ApproveDetailController.ApproveDetailUi>
        implements ApproveDetailController.ApproveDetailUi, ImagePickerAdapter.OnPickedImageClickedListener, ClickRecyclerViewAdapter.OnItemClickListener {

    /**
     * Set only by setCallback and used by the retract button's click handler, so a tap before
     * setCallback would fail.
     */
    private ApproveDetailController.ApproveDetailCallback mCallback;
    RecyclerView mRecyclerView;
    RecyclerView mRvBackout;
    TextView tvPatchTitle, tvBillId, tvPatchReason, tvPatchStartTime, tvPatchEndTime, tvPatchDuration, tvPatchStatus, tvVacalBill,
            reliefView, reliefPhoneView;

    ImageView ivPatchStatus_stamp;
    ScrollGridView mRvAttaches;
    /**
     * Divider and container views whose visibility is switched by the bill-type branches and by
     * updateDocs.
     */
    View attachLineView, viewPatchDuration, viewRelief, viewReliefPhoneView, viewAttachBackout;
    TextView attachTitle;

    /**
     * Backout section texts, filled from the first record passed to updateBackoutList.
     */
    TextView tvStartTime, tvEndTime, tvRestReason;
    TextView revert;
    LinearLayout llOther, llBackout;

    //审批流
    private ApproveFlowAdapter mAdapter;
    /**
     * Read from the arguments by handleButton; every field shown on this screen comes from it.
     */
    private AttendanceBean mAttendanceBean;
    private ImagePickerAdapter mImagePickAdapter;
    /**
     * Created only when the first backout record has showDetail set.
     */
    private ApproveDetailBackoutAdapter backoutAdapter;

    @Override
    public void setCallback(ApproveDetailController.ApproveDetailCallback approveDetailCallback) {
        mCallback = approveDetailCallback;
        // mImagePickAdapter is created in onInitView, so this dereference needs onInitView to have
        // run first.
        mImagePickAdapter.setOnPickedImageClickedListener(this);
    }

    @Override
    protected void onInitView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_patch_flow);
        mRvBackout = rootView.findViewById(R.id.rv_backout);

        tvPatchTitle = rootView.findViewById(R.id.tv_patch_title);
        tvBillId = rootView.findViewById(R.id.tv_bill_id);
        ivPatchStatus_stamp = rootView.findViewById(R.id.iv_patch_status_stamp);
        llOther = rootView.findViewById(R.id.ll_other);
        tvPatchReason = rootView.findViewById(R.id.tv_patch_reason);
        tvPatchStartTime = rootView.findViewById(R.id.tv_patch_start_time);
        tvPatchEndTime = rootView.findViewById(R.id.tv_patch_end_time);
        tvPatchDuration = rootView.findViewById(R.id.tv_patch_duration);
        viewPatchDuration = rootView.findViewById(R.id.view_patch_duration);
        tvPatchStatus = rootView.findViewById(R.id.tv_patch_status);
        mRvAttaches = rootView.findViewById(R.id.rv_attaches);
        attachLineView = rootView.findViewById(R.id.view_attach);
        attachTitle = rootView.findViewById(R.id.tv_title_attach);
        reliefView = rootView.findViewById(R.id.tv_relief);
        viewRelief = rootView.findViewById(R.id.view_relief);
        reliefPhoneView = rootView.findViewById(R.id.tv_relief_phone);
        viewReliefPhoneView = rootView.findViewById(R.id.view_relief_phone);
        viewAttachBackout = rootView.findViewById(R.id.view_attach_backout);

        llBackout = rootView.findViewById(R.id.ll_backout);
        tvVacalBill = rootView.findViewById(R.id.tv_vacal_bill);
        tvStartTime = rootView.findViewById(R.id.tv_startTime);
        tvEndTime = rootView.findViewById(R.id.tv_endTime);
        tvRestReason = rootView.findViewById(R.id.tv_rest_reason);

        revert = rootView.findViewById(R.id.tv_revert);

        // Must come before the branches below, which dereference mAttendanceBean without a null
        // check.
        handleButton();
        mImagePickAdapter = new ImagePickerAdapter(mActivity, false);
        mImagePickAdapter.setLimitMaxCount(false);
        mImagePickAdapter.setIsDelVisible(true);
        mRvAttaches.setAdapter(mImagePickAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ApproveFlowAdapter(mActivity);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // type is tested before billTypeCode, so a bill whose type is atte_work and whose
        // billTypeCode is HR_REPAIR takes the overtime branch. For atte_reset_vacation only the
        // backout section is made visible, and llOther keeps its layout visibility.
        if ("atte_reset_vacation".equals(mAttendanceBean.type)) {
            llBackout.setVisibility(View.VISIBLE);
            viewAttachBackout.setVisibility(View.VISIBLE);

        } else {
            if ("atte_work".equals(mAttendanceBean.type)) {
                llOther.setVisibility(View.VISIBLE);
                // A null or empty field leaves just the label, for example "申请原因：".
                tvPatchReason.setText("申请原因：" + (TextUtils.isEmpty(mAttendanceBean.reason) ? "" : mAttendanceBean.reason));
                tvPatchStartTime.setText("补签时间：" + (TextUtils.isEmpty(mAttendanceBean.beginTime) ? "" : mAttendanceBean.beginTime));
                tvPatchEndTime.setText("补签日期：" + (TextUtils.isEmpty(mAttendanceBean.endTime) ? "" : mAttendanceBean.endTime));
                tvPatchDuration.setVisibility(View.VISIBLE);
                // The unit is appended only to a non-empty value, so days "3" gives "加班时长：3小时" and
                // an empty days gives only the label.
                tvPatchDuration.setText("加班时长：" + (TextUtils.isEmpty(mAttendanceBean.days) ? "" : mAttendanceBean.days + "小时"));
                viewPatchDuration.setVisibility(View.GONE);
                reliefView.setVisibility(View.GONE);
                viewRelief.setVisibility(View.GONE);
                reliefPhoneView.setVisibility(View.GONE);
                viewReliefPhoneView.setVisibility(View.GONE);

            } else if ("HR_REPAIR".equals(mAttendanceBean.billTypeCode)){
                llOther.setVisibility(View.VISIBLE);
                tvPatchReason.setText("申请原因：" + (TextUtils.isEmpty(mAttendanceBean.reason) ? "" : mAttendanceBean.reason));
                tvPatchStartTime.setText("补签时间：" + (TextUtils.isEmpty(mAttendanceBean.beginTime) ? "" : mAttendanceBean.beginTime));
                tvPatchEndTime.setText("补签日期：" + (TextUtils.isEmpty(mAttendanceBean.endTime) ? "" : mAttendanceBean.endTime));
                tvPatchDuration.setVisibility(View.GONE);
                viewPatchDuration.setVisibility(View.GONE);
                reliefView.setVisibility(View.GONE);
                viewRelief.setVisibility(View.GONE);
                reliefPhoneView.setVisibility(View.GONE);
                viewReliefPhoneView.setVisibility(View.GONE);
            } else {
                llOther.setVisibility(View.VISIBLE);
                tvPatchReason.setText("申请原因：" + (TextUtils.isEmpty(mAttendanceBean.reason) ? "" : mAttendanceBean.reason));
                // Only bPeriod "1" gives 上午; any other value, null included, gives 下午. For example
                // beginTime "2024-01-02" with bPeriod "2" shows "…2024-01-02 下午".
                tvPatchStartTime.setText("开始时间：" + (TextUtils.isEmpty(mAttendanceBean.beginTime) ? "" : mAttendanceBean.beginTime) + " " + ("1".equals(mAttendanceBean.bPeriod) ? "上午" : "下午"));
                tvPatchEndTime.setText("结束时间：" + (TextUtils.isEmpty(mAttendanceBean.endTime) ? "" : mAttendanceBean.endTime) + " " + ("1".equals(mAttendanceBean.ePeriod) ? "上午" : "下午"));

                // This compares against "work", not "atte_work", which was handled above; all
                // other types show days with the 天 suffix.
                if ("work".equals(mAttendanceBean.type)) {
                    tvPatchDuration.setText("加班时长：" + (TextUtils.isEmpty(mAttendanceBean.days) ? "" : mAttendanceBean.days + "小时"));

                } else {
                    tvPatchDuration.setText("申请天数：" + (TextUtils.isEmpty(mAttendanceBean.days) ? "" : mAttendanceBean.days + "天"));

                }
                // The default branch sets the relief texts but never their visibility, so the
                // layout's defaults decide whether they show.
                reliefView.setText("代  班  人：" + (TextUtils.isEmpty(mAttendanceBean.relief) ? "" : mAttendanceBean.relief));
                reliefPhoneView.setText("代班电话：" + (TextUtils.isEmpty(mAttendanceBean.reliefPhone) ? "" : mAttendanceBean.reliefPhone));
            }
        }

        // Title and bill code are set for every bill type, including reset-vacation bills.
        tvPatchTitle.setText(mAttendanceBean.itemName);
        tvBillId.setText(mAttendanceBean.billCode);


        // Hidden by default. It becomes visible only in the billState "10" branch when
        // BuildConfig.openRevert is true, or later through showRevert.
        revert.setVisibility(View.GONE);
        revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.retractWorkflow();
            }
        });
        // Maps billState codes to label, background and colour: 10, 0/90, 20, 30, 40/50/70 and 80.
        // The stamp is shown only for 30 (reject image) and for 40, 50, 70 and 80 (pass image).
        if ("10".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("待审批");
            tvPatchStatus.setBackgroundResource(R.drawable.approve_wait_approve);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextPink));
            ivPatchStatus_stamp.setVisibility(View.GONE);
            if (BuildConfig.openRevert && mAttendanceBean != null) {
                revert.setVisibility(View.VISIBLE);
            }
        } else if ("90".equals(mAttendanceBean.billState) || "0".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("新建");
            tvPatchStatus.setBackgroundResource(R.drawable.approve_new_create);
            ivPatchStatus_stamp.setVisibility(View.GONE);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextBlueSky));
        } else if ("20".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("审批中");
            tvPatchStatus.setBackgroundResource(R.drawable.approve_myapply_approved);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextYellow));
            ivPatchStatus_stamp.setVisibility(View.GONE);
        } else if ("30".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("审批未通过");

            tvPatchStatus.setBackgroundResource(R.drawable.approve_reject_bg);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextRed));
            ivPatchStatus_stamp.setVisibility(View.VISIBLE);
            ivPatchStatus_stamp.setImageResource(R.drawable.approve_reject);
        } else if ("40".equals(mAttendanceBean.billState) || "50".equals(mAttendanceBean.billState)
                || "70".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("审批通过");
            tvPatchStatus.setBackgroundResource(R.drawable.approve_approve);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextBlue));
            ivPatchStatus_stamp.setVisibility(View.VISIBLE);
            ivPatchStatus_stamp.setImageResource(R.drawable.ic_pass);
        } else if ("80".equals(mAttendanceBean.billState)) {
            tvPatchStatus.setText("流程终止");
            tvPatchStatus.setBackgroundResource(R.drawable.approve_over);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.colorTextOrange));
            ivPatchStatus_stamp.setVisibility(View.VISIBLE);
            ivPatchStatus_stamp.setImageResource(R.drawable.ic_pass);
        } else {
            tvPatchStatus.setText("");
            tvPatchStatus.setBackgroundResource(R.color.transparent);
            ivPatchStatus_stamp.setVisibility(View.GONE);
            tvPatchStatus.setTextColor(getResources().getColor(R.color.transparent));
        }
        // Both lists come from the same bean; a null attach list hides the attachment section.
        setListData(mAttendanceBean.workFlow);
        updateDocs(mAttendanceBean.attach);

        // Runs after all binding so that focus ends on the title view.
        tvPatchTitle.setFocusable(true);
        tvPatchTitle.setFocusableInTouchMode(true);
        tvPatchTitle.requestFocus();

    }

    /**
     * 文档相关的
     */
    private void updateDocs(List<String> listUrl) {
        // A null or empty list clears the adapter and hides the grid, its divider and its title
        // together.
        if (listUrl != null && listUrl.size() != 0) {
            mRvAttaches.setVisibility(View.VISIBLE);
            attachLineView.setVisibility(View.VISIBLE);
            attachTitle.setVisibility(View.VISIBLE);

            // Copying first means rewriting the entries to full URLs leaves the bean's own attach
            // list unchanged.
            ArrayList<String> data = new ArrayList<>();
            data.addAll(listUrl);

            for (int i = 0; i < data.size(); i++) {
                // Each stored path is replaced in place by the full download URL built by
                // ServerConfig, keeping the original order.
                data.set(i, ServerConfig.buildInstance().getFullLoadFileUrl(data.get(i)));
            }
            mImagePickAdapter.setData(data);
        } else {
            mImagePickAdapter.setData(null);
            mRvAttaches.setVisibility(View.GONE);
            attachLineView.setVisibility(View.GONE);
            attachTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Only assigns mAttendanceBean from the arguments; it is called at the start of onInitView.
     */
    public void handleButton() {
        mAttendanceBean = getAttendanceBean();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_detail;
    }


    /**
     * Replaces the workflow rows; onItemClickListener indexes this same adapter data.
     */
    public void setListData(List<Workflow> data) {
        mAdapter.setData(data);
    }

    @Override
    public void onNormalImageClicked(int position, List<LocalMedia> list) {
        // The preview opens at the tapped position within the adapter's media list.
        SimplePicturePreviewActivity.launch(mActivity, position, list);
    }

    @Override
    public void onAddImageClicked() {

    }

    @Override
    public void onRemoveClicked(int position) {

    }

    @Override
    public AttendanceBean getAttendanceBean() {
        // Needs an arguments bundle holding a parcelable under "beanKey"; without arguments this
        // call throws.
        return getArguments().getParcelable("beanKey");
    }

    @Override
    public void updateBackoutList(List<BackoutBean> list) {
        // A null or empty list returns early and leaves the backout section as it is.
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first record fills the text rows; the whole list goes to the adapter when
        // details are shown. Period "1" maps to 上午 and any other value to 下午, as for the main
        // bill.
        BackoutBean backoutBean = list.get(0);
        tvStartTime.setText("开始时间：" + (TextUtils.isEmpty(backoutBean.bBDate) ? "" : backoutBean.bBDate) + " " + ("1".equals(backoutBean.bBPeriod) ? "上午" : "下午"));
        tvEndTime.setText("结束时间：" + (TextUtils.isEmpty(backoutBean.bEDate) ? "" : backoutBean.bEDate) + " " + ("1".equals(backoutBean.bEPeriod) ? "上午" : "下午"));
        tvRestReason.setText("原因：" + (TextUtils.isEmpty(backoutBean.restMemo) ? "" : backoutBean.restMemo));
        // The list view is configured and its adapter created only here, when showDetail is set on
        // the first record.
        if (backoutBean.showDetail) {
            mRvBackout.setVisibility(View.VISIBLE);
            mRvBackout.addItemDecoration(new SimpleItemDecoration(10, 10, 0, 0, Color.parseColor("#eeeeee")));
            mRvBackout.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRvBackout.setNestedScrollingEnabled(false);
            mRvBackout.setHasFixedSize(true);
            backoutAdapter = new ApproveDetailBackoutAdapter(mActivity);
            mRvBackout.setAdapter(backoutAdapter);
            backoutAdapter.setData(list);
        }

    }

    @Override
    public void showRevert(boolean isShow) {

        // Lets the controller override the visibility chosen from billState in onInitView.
        revert.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // The position comes from the adapter's click, so it indexes the same list given to
        // setListData.
        Workflow flow = mAdapter.getData().get(position);
        // An empty path or the "_" placeholder means the step has no attached file, so the tap is
        // ignored.
        if (TextUtils.isEmpty(flow.filePath) || "_".equals(flow.filePath)) return;

        Intent i = new Intent(mActivity, ApproveSignActivity.class);
        i.putExtra("is_local", flow.isLocal);
        i.putExtra("img_path", flow.filePath);
        i.putExtra("note", flow.REMARK);
        // The is_local flag, the path and the step remark are passed as extras, and the activity
        // is started with request code 1.
        startActivityForResult(i, 1);
    }
}
