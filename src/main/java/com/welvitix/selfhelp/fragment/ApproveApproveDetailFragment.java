/*
 * Shows one approval document and lets the user act on it: a header with code, applicant and
 * status, business tables, a dynamic form list, a certificate list, an attachment grid, the
 * workflow step list and the action buttons. The controller pushes data in through the
 * ApproveDetailUi methods. Every user action goes back out through mCallback, either directly or
 * from the edit dialogs and from activity results keyed by request codes 1, 1000 and 1001.
 * onInitView must run before setCallback, because setCallback uses the adapters and lists it
 * creates. updateDongtaiData and refreshList also need a non-null callback to have been set first,
 * since only setCallback creates mDongtaiAdapter.
 */
package com.welvitix.selfhelp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.adapter.ChangeableChildAdapter;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.ApproveSignActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveFlowAdapter;
import com.welvitix.selfhelp.adapter.DialogListAdapter;
import com.welvitix.selfhelp.adapter.HrFormDetailMainAdapter;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.ApproveDetailBean;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.bean.Attachment;
import com.welvitix.selfhelp.bean.DetailInfo;
import com.welvitix.selfhelp.bean.DetailInfoAttr;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.bean.SelectItemData;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController;
import com.welvitix.selfhelp.interfaces.ListViewClickListener;
import com.welvitix.selfhelp.mvp.changeemp.ChooseEmpActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as both the view the controller drives and the click and long-click listener for the
 * workflow step list, which is backed by mAdapter.
 */
public class ApproveApproveDetailFragment extends BaseFragment<ApproveApproveDetailController.ApproveDetailUi>
        implements ApproveApproveDetailController.ApproveDetailUi, ClickRecyclerViewAdapter.OnItemClickListener,
        ClickRecyclerViewAdapter.OnItemLongClickListener {


    /**
     * Made visible only by refreshCertDataContent, and only when it receives non-empty HTML.
     */
    TextView tvShowContent;
    /* 公用模块 */
    TextView tvApproveTitle;
    TextView tvApproveBillId;
    TextView tvApproveStatus;
    /**
     * Lists the workflow steps; onInitView gives it a vertical LinearLayoutManager and mAdapter.
     */
    RecyclerView mRecyclerView;

    /**
     * Holds the reject and agree actions; showTplDetail shows it only when getType() is "0".
     */
    LinearLayout mBottomLayout;
    /**
     * showIsSelf relabels confuse and agree. showTplDetail only ever makes changes and
     * allowPreassign visible, when the bean flags allowReassign or allowPreassign equal "1", and
     * never hides them again.
     */
    TextView confuse, agree, revertBtn, changes, allowPreassign;

    /**
     * Read only in setCallback, where it fixes the editable flag of the dynamic form adapter when
     * that adapter is built; nothing in this class changes it.
     */
    private boolean dongTaiEditable = false;//用户是否可手动填值
    /**
     * Null until setCallback is called. Most handlers call it without a null check, so dialogs and
     * buttons assume the controller has attached it.
     */
    private ApproveApproveDetailController.ApproveDetailCallback mCallback;
    private ApproveFlowAdapter mAdapter;
    /* 签字版 */
    private String mImagePath = null;
    /**
     * Note text returned by the signing screen under "note"; it is sent back to that screen by
     * clickSign and cleared with mImagePath.
     */
    private String mRemarkString;
    /**
     * Created on the first long press of a local signature and then reused for every later one.
     */
    AlertDialog mConfirmDialog;
    /**
     * Built in setCallback, not onInitView, so it stays null until a non-null callback arrives.
     */
    private HrFormDetailMainAdapter mDongtaiAdapter;
    /**
     * Created in onInitView with an empty list; refreshCertData replaces its rows.
     */
    private ChangeableChildAdapter mCertAdapter;

    /**
     * 动态表单列表
     */
    ScrollListView dongtaiList;
    /**
     * Bound to mCertAdapter to list the certificate rows.
     */
    ScrollListView dongtaiListCert;
    /**
     * Shown by showTplDetail and hidden by updateDongtaiData whenever dynamic form data is
     * present, so the two lists take turns.
     */
    ScrollListView mDetailInfoAttrs;
    /**
     * Outer adapter of the two-level business table list; each row owns a nested
     * DetailInfoAttrAdapter.
     */
    DetailInfoAdapter mDetailInfoAdapter;//业务数据

    /**
     * 图片附件
     */
    ScrollGridView mAttaches;
    /**
     * Receives full download URLs, not raw file paths: every update path runs each path through
     * ServerConfig first.
     */
    ImagePickerAdapter mAttachAdapter;
    /**
     * Looked up but never shown or hidden here; determineShowDocs toggles only the grid and its
     * title.
     */
    View attachLineView;
    TextView attachTitle;

    /**
     * Android fragments need a public no-argument constructor so the system can re-create them;
     * the values come from the arguments instead.
     */
    public ApproveApproveDetailFragment() {
    }

    /**
     * Hands the controller's callback to the attachment adapter even when it is null. Only a
     * non-null callback builds the dynamic form adapter and wires the business table clicks.
     * Calling this again replaces mDongtaiAdapter with a new, empty adapter.
     */
    @Override
    public void setCallback(ApproveApproveDetailController.ApproveDetailCallback mCallback) {
        // Kept before the adapters are touched, so any dialog opened later reaches the same
        // callback.
        this.mCallback = mCallback;
        mAttachAdapter.setOnPickedImageClickedListener(mCallback);
        if (mCallback != null) {
            // The adapter gets a null list here; updateDongtaiData fills it later.
            this.mDongtaiAdapter = new HrFormDetailMainAdapter(mActivity, null, dongTaiEditable, mCallback);
            dongtaiList.setAdapter(mDongtaiAdapter);
            // Reaches only rows inflated after this call, because each nested adapter keeps the
            // listener it got at inflation time.
            mDetailInfoAdapter.setClickListener(mCallback);
        }
    }

    /**
     * Binds every view, then wires the clicks. The remark row opens the signing screen, the four
     * action buttons share clickButtons, which dispatches on the view id, and the revert button
     * calls retractWorkflow. It also creates every adapter except mDongtaiAdapter.
     */
    @Override
    protected void onInitView(View view) {
        tvShowContent = view.findViewById(R.id.tv_show);
        /* 公用模块 */
        tvApproveTitle = (TextView) view.findViewById(R.id.tv_approve_title);
        tvApproveBillId = (TextView) view.findViewById(R.id.tv_bill_id);
        tvApproveStatus = (TextView) view.findViewById(R.id.tv_approve_status);
        mDetailInfoAttrs = view.findViewById(R.id.detail_info); //业务数据
        dongtaiList = view.findViewById(R.id.detail_dongtai_info);
        dongtaiListCert = view.findViewById(R.id.rv_changeable_list);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_btns);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_patch_flow);

        mAttaches = view.findViewById(R.id.rv_gridview_attaches);
        attachLineView = view.findViewById(R.id.view_attach);
        attachTitle = view.findViewById(R.id.tv_title_attach);

        confuse = (TextView) view.findViewById(R.id.tv_confuse);
        agree = (TextView) view.findViewById(R.id.tv_agree);
        changes = view.findViewById(R.id.tv_changes);
        allowPreassign = (TextView) view.findViewById(R.id.allowPreassign);
        revertBtn = view.findViewById(R.id.tv_revert);

        // Tapping the remark row starts the signing screen with request code 1.
        view.findViewById(R.id.ll_remark).setOnClickListener(v -> clickSign());
        view.findViewById(R.id.tv_confuse).setOnClickListener(this::clickButtons);
        view.findViewById(R.id.tv_agree).setOnClickListener(this::clickButtons);
        view.findViewById(R.id.tv_changes).setOnClickListener(this::clickButtons);
        view.findViewById(R.id.allowPreassign).setOnClickListener(this::clickButtons);

        mDetailInfoAdapter = new DetailInfoAdapter();
        mDetailInfoAttrs.setAdapter(mDetailInfoAdapter);

        // The grid starts with an empty list and allows at most 9 images.
        mAttachAdapter = new ImagePickerAdapter(mActivity, false);
        mAttachAdapter.setImageMaxCount(9);
        mAttachAdapter.setIsDelVisible(true);
        mAttaches.setAdapter(mAttachAdapter);
        mAttachAdapter.setData(new ArrayList<String>());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        this.mAdapter = new ApproveFlowAdapter(mActivity);
        mAdapter.setItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Does nothing until a callback is attached, so an early tap is ignored instead of
        // crashing.
        revertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.retractWorkflow();
                }
            }
        });
        //证件
        this.mCertAdapter = new ChangeableChildAdapter(this, 0, new ArrayList<>(), false);
        dongtaiListCert.setAdapter(mCertAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_approve_detail;
    }

    /**
     * Reads the Parcelable stored under "approve". getArguments() returns null when no arguments
     * were set, so the fragment must be created with them.
     */
    @Override
    public ApproveListItem getParamBean() {
        // 审批流程参数，在arguments里面，是一个Parcelable对象
        ApproveListItem bean = getArguments().getParcelable("approve");
        return bean;
    }

    /**
     * Falls back to "1" when the "type" key is missing. showTplDetail treats "0" as the to-approve
     * view and everything else as the submitted or read-only view.
     */
    @Override
    public String getType() {
        return getArguments().getString("type", "1");
    }

    /**
     * For null or empty input it clears the grid, hides the grid and its title, and returns false
     * so the caller skips building the list. Otherwise it shows both and returns true, leaving the
     * caller to fill the data.
     */
    private boolean determineShowDocs(List<?> data) {
        if (data == null || data.size() == 0) {
            mAttachAdapter.setData(null);
            mAttaches.setVisibility(View.GONE);
            attachTitle.setVisibility(View.GONE);
            return false;
        } else {
            mAttaches.setVisibility(View.VISIBLE);
            attachTitle.setVisibility(View.VISIBLE);
        }
        return true;
    }
    //更新AttachAdapter数据
    private void updateDocs(List<Attachment> data) {
        if (determineShowDocs(data)) {
            ArrayList<String> attachments = new ArrayList<>();
            for (int i = 0; i < data.size(); ++i) {
                String path = ServerConfig.buildInstance().getFullLoadFileByPathUrl(data.get(i).filePath);
                attachments.add(path);
            }
            mAttachAdapter.setData(attachments);
        }
    }
    /**
     * Does the same for DocPrev entries, reading the path through getFilePath().
     */
    private void updateDocPrev(List<DocPrev> data) {
        if (determineShowDocs(data)) {
            ArrayList<String> attachments = new ArrayList<>();
            for (int i = 0; i < data.size(); ++i) {
                String path = ServerConfig.buildInstance().getFullLoadFileByPathUrl(data.get(i).getFilePath());
                attachments.add(path);
            }
            mAttachAdapter.setData(attachments);
        }
    }

    /**
     * The dynamic form list and the business table list are shown one at a time: any non-empty
     * form data hides the table list. The adapter, workflow steps and attachments are replaced
     * even when the lists are null or empty. An empty prevs list hides the attachment grid.
     */
    @Override
    public void updateDongtaiData(ArrayList<HrFormMainItemBean> data, ArrayList<Workflow> flow, ArrayList<DocPrev> prevs) {
        if (data != null && data.size() > 0) {
            dongtaiList.setVisibility((View.VISIBLE));
            mDetailInfoAttrs.setVisibility(View.GONE);
        }else{
            dongtaiList.setVisibility((View.GONE));
            mDetailInfoAttrs.setVisibility(View.VISIBLE);
        }
        // mDongtaiAdapter exists only after setCallback got a non-null callback, so this call
        // depends on that having happened.
        this.mDongtaiAdapter.setData(data);
        mAdapter.setData(flow);
        updateDocPrev(prevs);
    }
    /**
     * Chooses an editor by fieldType, and each one reports through changeDataValue.
     * "numberTextBox" gets a numeric single-line box, "textArea" a 5-line text box, "comboBox" a
     * list picker, "dataTextBox" a date picker, and anything else a plain text box. A switch on a
     * null String throws NullPointerException, so fieldType must be set.
     */
    @Override
    public void showEditDialog(HrFormChildItemBean bean, int mPosition, int parentPosition) {
        switch (bean.fieldType) {
            case "numberTextBox":
                //输入数字
                showEditAlert(bean.value, mPosition, parentPosition, true, bean.maxLength);
                break;

            //文本输入框
            case "textArea":
                showMaxLineEditAlert(bean.value, mPosition, parentPosition, 5, bean.maxLength, false);
                break;

            //单据选择类型
            case "comboBox":
                showListPicker(bean.getSelectItemDatas(), mPosition, parentPosition);
                break;

            //日期选择
            case "dataTextBox":
                showDatePicker(bean.value, mPosition, parentPosition);
                break;

            default:
                showEditAlert(bean.value, mPosition, parentPosition, false, bean.maxLength);
                break;
        }
    }

    /**
     * Redraws the dynamic form rows, typically after the controller has changed a value through
     * changeDataValue.
     */
    @Override
    public void refreshList() {
        mDongtaiAdapter.notifyDataSetChanged();
    }
    /**
     * Redraws the business tables. The outer getView rebinds each nested adapter, so attribute
     * edits also show up.
     */
    @Override
    public void refreshList2() {
        mDetailInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCertData(ArrayList<ChangeableChildItemBean> a) {
        mCertAdapter.setData(a);
    }

    /**
     * Null or empty content leaves the view as it was, including any text shown before, because
     * nothing is hidden or cleared.
     */
    @Override
    public void refreshCertDataContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvShowContent.setVisibility(View.VISIBLE);
            tvShowContent.setText(Html.fromHtml(content));
        }
    }

    /**
     * Maps each DocPrev path to a full URL, just as updateDocPrev does.
     */
    @Override
    public void updateAttach(List<DocPrev> data) {
        if (determineShowDocs(data)) {
            ArrayList<String> attachments = new ArrayList<>();
            for (int i = 0; i < data.size(); ++i) {
                DocPrev prev = data.get(i);
                String path = ServerConfig.buildInstance().getFullLoadFileByPathUrl(prev.getFilePath());
                attachments.add(path);
            }
            mAttachAdapter.setData(attachments);
        }
    }

    /**
     * The user's own document gets the labels "终止" and "提交" in place of "驳回" and "同意".
     */
    @Override
    public void showIsSelf(boolean isSelf) {
        confuse.setText(isSelf ? "终止" : "驳回");
        agree.setText(isSelf ? "提交" : "同意");
    }

    /**
     * Fills the header with fallbacks for missing fields, loads the workflow steps and business
     * tables, and shows the reassign and preassign buttons from the bean flags. It then sets
     * button visibility from getType() and sets the status badge from stateCode. A null item
     * returns before anything changes, and a null bean leaves the tables and attachments
     * untouched.
     */
    @Override
    public void showTplDetail(ApproveListItem item, ApproveDetailBean bean) {
        if (item == null) return;

        mDetailInfoAttrs.setVisibility(View.VISIBLE); //显示主表
        // Shows "无" when billCode is null; the status text set just below is usually overwritten
        // by the stateCode mapping further down.
        tvApproveBillId.setText(StringUtils.ifNull(item.billCode, "无"));
        tvApproveStatus.setText(StringUtils.ifNull(item.state, "未知状态"));
        tvApproveTitle.setText(StringUtils.ifNull(item.applyName, "  ") + "的申请单");
        mAdapter.setData(item.workFlow);

        if (bean != null) {
            mDetailInfoAdapter.setData(bean.detailInfos);
            if ("1".equals(bean.allowReassign)) {
                changes.setVisibility(View.VISIBLE);
            }
            if ("1".equals(bean.allowPreassign)) {
                allowPreassign.setVisibility(View.VISIBLE);
            }
        }
        // The to-approve view shows the action bar and hides revert. Every other type does the
        // reverse, and the stateCode branches below may then hide revert again.
        if ("0".equals(getType())) {// 待审批
            this.mBottomLayout.setVisibility(View.VISIBLE);
            revertBtn.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            revertBtn.setVisibility(View.VISIBLE);
        }

        // Code "20" depends on the view type. With type "0" it shows "待审批", with type "1" it shows
        // "审批中", and with any other type it falls through to the blank badge at the end. That is
        // why "20" appears in two separate branches.
        if ("10".equals(item.stateCode) || ("20".equals(item.stateCode) && "0".equals(getType()))) {
            tvApproveStatus.setText("待审批");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_wait_approve);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextPink));

        } else if ("90".equals(item.stateCode) || "0".equals(item.stateCode)) {
            tvApproveStatus.setText("新建");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_new_create);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextBlueSky));

        } else if ("20".equals(item.stateCode) && "1".equals(getType())) {
            tvApproveStatus.setText("审批中");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_myapply_approved);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextYellow));

        } else if ("30".equals(item.stateCode)) {
            // A rejected document cannot be retracted, so revert is hidden even in the submitted
            // view.
            tvApproveStatus.setText("审批未通过");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_reject_bg);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextRed));
            revertBtn.setVisibility(View.GONE);//不通过，不显示撤销

        } else if ("80".equals(item.stateCode)) {
            tvApproveStatus.setText("流程终止");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_over);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextOrange));
            revertBtn.setVisibility(View.GONE);

        } else if ("40".equals(item.stateCode) || "50".equals(item.stateCode) || "70".equals(item.stateCode)) {

            tvApproveStatus.setText("审批通过");
            tvApproveStatus.setBackgroundResource(R.drawable.approve_approve);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.colorTextBlue));

            if ("40".equals(item.stateCode)) {
                revertBtn.setVisibility(View.GONE);//审批通过后，不显示撤销
            }
        } else {
            tvApproveStatus.setText("");
            tvApproveStatus.setBackgroundResource(R.color.transparent);
            tvApproveStatus.setTextColor(getResources().getColor(R.color.transparent));
        }
        //附件
        if (bean != null)
            updateDocs(bean.attach);
    }

    /**
     * Acts only on RESULT_OK. Code 1 comes from the signing screen, opened from both the remark
     * row and a workflow step tap; it stores the image path and note, then finishes the host
     * activity. Codes 1000 and 1001 come from ChooseEmpActivity and pass the chosen ChangesEmpBean
     * to the controller as a reassignment or a preassignment. Those two branches read data without
     * a null check, so the result must carry an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { //签字版
                if (data != null) {
                    mImagePath = data.getStringExtra("save_path");
                    mRemarkString = data.getStringExtra("note");
                    getActivity().finish();
                }
            } else if (requestCode == 1000) {//选择人
                ChangesEmpBean bean = (ChangesEmpBean) data.getSerializableExtra("bean");
                mCallback.clickChanges(bean);
            } else if (requestCode == 1001) {//预分配
                ChangesEmpBean bean = (ChangesEmpBean) data.getSerializableExtra("bean");
                mCallback.preassignedEmp(bean);
            }
        }
    }

    /**
     * Opens the signing screen for a step only when its filePath is non-empty and not "_". It uses
     * request code 1, so an OK result lands in the same branch of onActivityResult as clickSign.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        Workflow workflow = mAdapter.getData().get(position);
        if (!TextUtils.isEmpty(workflow.filePath) && !"_".equals(workflow.filePath)) {
            Intent intent = new Intent(mActivity, ApproveSignActivity.class);
            intent.putExtra("is_local", workflow.isLocal);
            intent.putExtra("img_path", workflow.filePath);
            intent.putExtra("note", workflow.REMARK);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Only locally added signatures can be removed. For those it shows the confirmation and
     * returns true to consume the long press; for server steps it returns false so the press is
     * not consumed.
     */
    @Override
    public boolean onItemLongClickListener(View view, int position) {
        final Workflow flow = mAdapter.getData().get(position);
        if (flow.isLocal) {
            if (mConfirmDialog == null) {
                mConfirmDialog = new AlertDialog.Builder(mActivity)
                        .setMessage("确定移除签名信息吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除信息
                                flow.filePath = null;
                                flow.REMARK = null;
                                flow.isLocal = false;

                                //清空本地保存的签名图片路径和备注
                                mImagePath = null;
                                mRemarkString = null;
                                mAdapter.notifyDataSetChanged();
                            }
                        }).create();
            }
            mConfirmDialog.show();

            return true;
        }
        return false;
    }

    /**
     * Writes the current signature and note into the last workflow step and marks it local. With a
     * null or empty list it builds a one-entry list whose PROC_INSTANCE_ID is null. For example,
     * with three steps the third one receives mImagePath and mRemarkString.
     */
    private void addOrUpdateWorkflow() {
        List<Workflow> data = mAdapter.getData();
        Workflow flow;
        if (data == null || data.size() <= 0) {
            data = new ArrayList<>();
            flow = new Workflow();
            flow.PROC_INSTANCE_ID = null;
            data.add(flow);
        } else {
            flow = data.get(data.size() - 1);
        }
        flow.isLocal = true;
        flow.filePath = mImagePath;
        flow.REMARK = mRemarkString;
        mAdapter.setData(data);
    }

    /**
     * Sends the current path, note and the "approve" argument bean, so the signing screen can
     * start from the existing signature.
     */
    protected void clickSign() {  // 设置签字
        Intent intent = new Intent(mActivity, ApproveSignActivity.class);
        intent.putExtra("img_path", mImagePath);
        intent.putExtra("note", mRemarkString);
        intent.putExtra("bean", getParamBean());
        startActivityForResult(intent, 1);
    }

    /**
     * Reject and agree send the stored signature path plus an empty second argument straight to
     * the callback. Preassign and reassign first open ChooseEmpActivity with codes 1001 and 1000,
     * whose results onActivityResult routes.
     */
    protected void clickButtons(View view) {
        int id = view.getId();
        if (id == R.id.tv_confuse) {
            mCallback.clickConfuse(mImagePath, "");
        } else if (id == R.id.tv_agree) {
            mCallback.clickAgree(mImagePath, "");
        } else if (id == R.id.allowPreassign) {
            Intent intent = new Intent(getContext(), ChooseEmpActivity.class);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.tv_changes) {
            // 选人
            Intent intent = new Intent(getContext(), ChooseEmpActivity.class);
            startActivityForResult(intent, 1000);
        }
    }


    /**
     * Single-line editor. setMaxEms limits the box width in ems, while the LengthFilter, added
     * only when max > 0, caps the character count. The old value is set before the filter is
     * installed, so an old value longer than max is shown in full and only later edits are
     * limited. OK trims the text and sends it through changeDataValue; cancel does nothing.
     */
    private void showEditAlert(String oldValue, final int mPosition, final int parentPosition,boolean numeric,int max) {
        View inflate = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText alertEditText = ((EditText) inflate.findViewById(R.id.edit_text_alert));
        alertEditText.setMaxEms(max);

        if(numeric){
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (!TextUtils.isEmpty(oldValue)) {
            alertEditText.setText(oldValue);
            alertEditText.setSelection(oldValue.length());
        }

        if(max>0){
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(inflate).setTitle("请输入").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String s = alertEditText.getText().toString().trim();
                        mCallback.changeDataValue(s, mPosition, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Asks for the soft keyboard to show as soon as the dialog opens; the null check guards
        // against a dialog that has no window yet.
        if (dialog.getWindow()!=null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.show();
    }

    /**
     * Multi-line editor for business table attributes. It is identical to showMaxLineEditAlert
     * except that OK reports through changeDataValue2. maxLine and max apply only when positive.
     */
    private void showMaxLineEditAlert2(String oldValue, final int mPosition, final int parentPosition, int maxLine, int max,boolean numeric) {
        View inflate = View.inflate(mActivity, R.layout.selft_aleart_edittext_max, null);
        final EditText alertEditText = ((EditText) inflate.findViewById(R.id.edit_text_alert));

        if(numeric){
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if(maxLine>0){
            alertEditText.setMaxLines(maxLine);
        }

        if(max>0){
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }

        if (!TextUtils.isEmpty(oldValue)) {
            alertEditText.setText(oldValue);
            alertEditText.setSelection(oldValue.length());
        }


        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(inflate).setTitle("请输入").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String s = alertEditText.getText().toString().trim();
                        mCallback.changeDataValue2(s, mPosition, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (dialog.getWindow()!=null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.show();
    }

    /**
     * Multi-line editor for dynamic form "textArea" fields. OK sends the trimmed text through
     * changeDataValue.
     */
    private void showMaxLineEditAlert(String oldValue, final int mPosition, final int parentPosition, int maxLine, int max,boolean numeric) {
        View inflate = View.inflate(mActivity, R.layout.selft_aleart_edittext_max, null);
        final EditText alertEditText = ((EditText) inflate.findViewById(R.id.edit_text_alert));

        if(numeric){
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if(maxLine>0){
            alertEditText.setMaxLines(maxLine);
        }

        if(max>0){
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }

        if (!TextUtils.isEmpty(oldValue)) {
            alertEditText.setText(oldValue);
            alertEditText.setSelection(oldValue.length());
        }

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(inflate).setTitle("请输入").setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    String s = alertEditText.getText().toString().trim();
                    mCallback.changeDataValue(s, mPosition, parentPosition);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (dialog.getWindow()!=null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.show();
    }

    /**
     * Pads values below 10 with a leading zero, so 3 becomes "03" and 12 stays "12".
     */
    private String formatDate(int i) {
        if (i > 9) {
            return String.valueOf(i);
        } else {
            return "0" + i;
        }
    }

    /**
     * Date editor for business table attributes. An empty old value starts at today. Otherwise the
     * value is split on "-", and three parts become year, month and day, with the month reduced by
     * one because DatePicker months are zero-based; any other split starts at year, month and day
     * 0. Parts that are not integers throw NumberFormatException.
     */
    private void showDatePicker2(String oldValue, final int mPosition, final int parentPosition) {

        int year;
        int month;
        int day;
        if (TextUtils.isEmpty(oldValue)) {//未选择
            Calendar instance = Calendar.getInstance();
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = oldValue.split("-");
            if (split.length == 3) {
                year = Integer.parseInt(split[0]);
                month = Integer.parseInt(split[1]) - 1;
                day = Integer.parseInt(split[2]);
            } else {
                year = 0;
                month = 0;
                day = 0;
            }
        }

        // The zero-based month is raised by one before padding, so index 2 becomes "03". The value
        // is stored through changeDataValue2 before calculateDays2 runs, so the day count sees the
        // new date.
        DatePickerDialog dialog = new DatePickerDialog(mActivity,(view, year1, month1, dayOfMonth) -> {
                    String date = year1 + "-" + formatDate(++month1) + "-" + formatDate(dayOfMonth);
                    mCallback.changeDataValue2(date, mPosition, parentPosition);
                    mCallback.calculateDays2(mPosition, parentPosition);
                }, year,
                month, day);
        dialog.show();
    }

    /**
     * 创建日期选择器
     */
    private void showDatePicker(String oldValue, final int mPosition, final int parentPosition) {

        int year;
        int month;
        int day;
        // Same parsing as showDatePicker2: an empty value starts at today, three "-" parts give
        // year, month minus one, and day, and any other shape gives zeros.
        if (TextUtils.isEmpty(oldValue)) {//未选择
            Calendar instance = Calendar.getInstance();
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = oldValue.split("-");
            if (split.length == 3) {
                year = Integer.valueOf(split[0]);
                month = Integer.valueOf(split[1]) - 1;
                day = Integer.valueOf(split[2]);
            } else {
                year = 0;
                month = 0;
                day = 0;
            }

        }

        // Builds the date as year, one-based padded month and padded day, and reports only through
        // changeDataValue; no day count is triggered on this path.
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String date = year + "-" + formatDate(++month) + "-" + formatDate(dayOfMonth);
                mCallback.changeDataValue(date, mPosition, parentPosition);
            }
        }, year,
                month, day);
        dialog.show();
    }


    /**
     * Single-choice picker for business table attributes. More than 10 options show a search box
     * that filters the adapter as the user types. With 10 or fewer options, an empty list shows a
     * toast and opens no dialog; that branch calls isEmpty(), so datas must not be null there. A
     * tap sends the chosen item's code through changeDataValue2 and closes the dialog.
     */
    private void showListPicker2(List<SelectItemData> datas, int mPosition, int parentPosition) {//单选

        DialogListAdapter adapter = new DialogListAdapter(mActivity, datas);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);


        LinearLayout searchLayout = view.findViewById(R.id.search_layout);
        if (datas != null && datas.size() > 10) {
            searchLayout.setVisibility(View.VISIBLE);
            final EditText searchContent = view.findViewById(R.id.et_search_content);
            ImageView delete = view.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchContent.setText("");
                }
            });
            searchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The clear icon is shown only while the search field has text. Clearing the field
                // through the icon fires this again, which hides the icon and re-runs the filter
                // with an empty string.
                @Override
                public void afterTextChanged(Editable s) {
                    String t = s.toString();
                    if (TextUtils.isEmpty(t)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    //模糊查询
                    adapter.getFilter().filter(t);
                }
            });

        } else {
            if (datas.isEmpty()) {
                showToast("无可选择数据");
                return;
            }
            searchLayout.setVisibility(View.GONE);

        }
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.dialog_list);
        listView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0, getResources().getColor(R.color.list_bg_new)));
        listView.setAdapter(adapter);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Without a callback the list still opens, but tapping an item does nothing; only the back
        // icon closes it.
        if (mCallback != null) {
            adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    SelectItemData data = datas.get(position);
                    mCallback.changeDataValue2(data.code, mPosition, parentPosition);
                    dialog.dismiss();
                }
            });
        }

        view.findViewById(R.id.iv_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Single-choice picker for dynamic form "comboBox" fields. It works like showListPicker2, with
     * search above 10 options and a toast for an empty list, but it reports the chosen code
     * through changeDataValue.
     */
    private void showListPicker(List<SelectItemData> datas, int mPosition, int parentPosition) {//单选

        DialogListAdapter adapter = new DialogListAdapter(mActivity, datas);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);


        LinearLayout searchLayout = view.findViewById(R.id.search_layout);
        if (datas != null && datas.size() > 10) {
            searchLayout.setVisibility(View.VISIBLE);
            final EditText searchContent = view.findViewById(R.id.et_search_content);
            ImageView delete = view.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchContent.setText("");
                }
            });
            searchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String t = s.toString();
                    if (TextUtils.isEmpty(t)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    //模糊查询
                    adapter.getFilter().filter(t);
                }
            });

        } else {
            if (datas.isEmpty()) {
                showToast("无可选择数据");
                return;
            }
            searchLayout.setVisibility(View.GONE);

        }
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.dialog_list);
        listView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0, getResources().getColor(R.color.list_bg_new)));
        listView.setAdapter(adapter);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        if (mCallback != null) {
            adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    SelectItemData data = datas.get(position);
                    mCallback.changeDataValue(data.code, mPosition, parentPosition);
                    dialog.dismiss();
                }
            });
        }

        view.findViewById(R.id.iv_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Chooses an editor for a business table attribute; every branch reports through the "2"
     * callbacks. Its type names differ from showEditDialog's: dates are "date" here, and text
     * areas get a fixed 5 lines and 100 characters. Any other type only shows a toast, and a null
     * type throws NullPointerException.
     */
    @Override
    public void showEditDialog2(DetailInfoAttr mCert, int mPosition, int parentPosition) {
        switch (mCert.type) {
            case "textArea":
                showMaxLineEditAlert2(mCert.value, mPosition, parentPosition, 5, 100, false);
                break;

            case "comboBox":
                showListPicker2(mCert.getSelectItemDatas(), mPosition, parentPosition);
                break;
            case "date":
                showDatePicker2(mCert.value, mPosition, parentPosition);
                break;
            default:
                ToastUtil.showToast(getContext(), "check_box1");
                break;
        }
    }


    /**
     * Caches one business table row's title and its nested attribute list, so recycled rows skip
     * findViewById.
     */
    static class DetailInfoHolder {
        public TextView tableName; //表名称
        public ScrollListView mScrollListView; //属性列表
    }

    /**
     * Outer list with one row per DetailInfo table. It returns no items or ids, so it works only
     * through getView and setData.
     */
    class DetailInfoAdapter extends BaseAdapter {
        private List<DetailInfo> detailInfos = null;
        private ListViewClickListener mClickListener;

        /**
         * Set from setCallback.
         */
        public void setClickListener(ListViewClickListener listener) {
            this.mClickListener = listener;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is the state before showTplDetail supplies a
            // bean.
            return detailInfos == null ? 0 : detailInfos.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DetailInfoHolder holder = null;
            if (convertView == null) {
                // Inflating with a null parent leaves the row without layout parameters from the
                // list.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info, null);
                holder = new DetailInfoHolder();
                holder.tableName = (TextView) convertView.findViewById(R.id.detail_info_name);
                holder.mScrollListView = (ScrollListView) convertView.findViewById(R.id.detail_info_attrs);
                // The nested adapter is created only when a row is inflated. It keeps the listener
                // from that moment, and recycled rows reuse it with new data and position.
                DetailInfoAttrAdapter mAdapter = new DetailInfoAttrAdapter(mClickListener, position);
                holder.mScrollListView.setAdapter(mAdapter);
                convertView.setTag(holder);
            } else {
                // 获取holder
                holder = (DetailInfoHolder) convertView.getTag();
            }

            // 给控件赋值
            DetailInfo mDetailInfo = detailInfos.get(position);
            holder.tableName.setText(StringUtils.ifNull(mDetailInfo.tableDesc, ""));
            // The nested adapter is reused, so the table's position is written in before setData.
            // The notify that setData triggers then redraws attribute rows with the current parent
            // index, which click callbacks report.
            DetailInfoAttrAdapter adapter = (DetailInfoAttrAdapter) holder.mScrollListView.getAdapter();
            adapter.mParentPosition = position;
            adapter.setData(mDetailInfo.attrs);
            return convertView;
        }

        public void setData(List<DetailInfo> data) {
            this.detailInfos = data;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Caches one attribute row's views; rightArrow marks the row as editable.
     */
    static class DetailInfoAttrHolder {
        public LinearLayout itemRoot;
        public TextView keys; //明细信息表的属性名称
        public TextView value; // 属性值，
        public TextView rightArrow; //  可点击弹出信息录入框
        public View div;
    }

    // 内层的子列表
    class DetailInfoAttrAdapter extends BaseAdapter {
        /**
         * Set through setData by the outer adapter each time its row is bound.
         */
        private List<DetailInfoAttr> attrs = null;
        private final ListViewClickListener mClickListener;
        /**
         * Not final because the outer adapter rewrites it when a recycled row shows a different
         * table.
         */
        private int mParentPosition;

        /**
         * position is the outer row the adapter was first created for; it is replaced on every
         * outer bind.
         */
        public DetailInfoAttrAdapter(ListViewClickListener listener, int position) {
            this.mClickListener = listener;
            this.mParentPosition = position;
        }

        @Override
        public int getCount() {
            return attrs == null ? 0 : attrs.size();
        }

        /**
         * Binds one attribute. The divider is hidden under the last row. Keys containing "说明" get
         * a left-aligned, padded value and all others are right-aligned. Editable rows show the
         * arrow and report taps, and comboBox values show as "否" for "0" and "是" otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailInfoAttrHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info_attrs, null);
                holder = new DetailInfoAttrHolder();
                holder.itemRoot = convertView.findViewById(R.id.item_root);

                holder.keys = (TextView) convertView.findViewById(R.id.detail_attr_keys);
                holder.value = (TextView) convertView.findViewById(R.id.detail_attr_value);
                holder.rightArrow = (TextView) convertView.findViewById(R.id.right_arrow);
                holder.div = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                // 获取holder
                holder = (DetailInfoAttrHolder) convertView.getTag();
            }

            // Uses INVISIBLE rather than GONE, so the last row keeps the same height as the
            // others.
            if (position == attrs.size() - 1) holder.div.setVisibility(View.INVISIBLE);
            else holder.div.setVisibility(View.VISIBLE);

            // 给控件赋值
            DetailInfoAttr mDetailInfoAttr = attrs.get(position);
            if (mDetailInfoAttr != null && mDetailInfoAttr.keys != null && mDetailInfoAttr.keys.contains("说明")) {
                holder.value.setGravity(Gravity.LEFT);
                // Both branches set the padding explicitly, so a recycled row does not keep the
                // previous row's alignment or padding.
                holder.value.setPadding(18, 0, 0, 0);
            } else {
                holder.value.setGravity(Gravity.RIGHT);
                holder.value.setPadding(0, 0, 0, 0);
            }

            holder.keys.setText(StringUtils.ifNull(mDetailInfoAttr.keys, ""));
            holder.value.setText(StringUtils.ifNull(mDetailInfoAttr.value, ""));

            // 点击回调事件
            holder.itemRoot.setOnClickListener(v -> {
                // Passes the fixed code 9527 with the attribute position and the parent table
                // position, which the controller uses to find the attribute.
                if (mDetailInfoAttr.editable && mClickListener != null) {
                    mClickListener.onViewClicked(9527, position, mParentPosition);
                }
            });
            if (mDetailInfoAttr.editable) {
                holder.rightArrow.setVisibility(View.VISIBLE);
            } else {
                holder.rightArrow.setVisibility(View.GONE);
            }

            // Replaces the text set above. For a comboBox, only exactly "0" shows "否"; null, empty
            // or any other value shows "是".
            if ("comboBox".equals(mDetailInfoAttr.type)) {
                holder.value.setText("0".equals(mDetailInfoAttr.value) ? "否" : "是");
            }
            return convertView;
        }

        /**
         * Replacing the list redraws at once; a null list shows no rows.
         */
        public void setData(List<DetailInfoAttr> data) {
            this.attrs = data;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }
}
