/*
 * Shows one approval or application form and lets the user edit, submit or retract it. Form
 * groups, workflow steps, picked images and file attachments come in through updateData and go to
 * four adapters. Each user edit opens a dialog (text, number, list, date or image) whose result
 * goes back through mCallback.changeDataValue. Edits to date, period and vacation fields are
 * recorded by field id in two position maps, and once enough are known they trigger calculateDays
 * or calTime. setCallback must run after onInitView, since it uses the list view and the image
 * adapter created there.
 */
package com.welvitix.selfhelp.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.adapter.FileAttachAdapter;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.ApproveSignActivity;
import com.welvitix.selfhelp.BuildConfig;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveFlowAdapter;
import com.welvitix.selfhelp.adapter.DialogListAdapter;
import com.welvitix.selfhelp.adapter.HrFormDetailMainAdapter;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.bean.SelectItemData;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.MyApproveFormActivityController;
import com.welvitix.selfhelp.utils.AlertUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.welvitix.module.camera.CameraActivity;

/**
 * Serves as the controller's UI implementation and as the click listener for workflow rows, which
 * open a signature view in onItemClickListener.
 */
public class MyApproveFormActivityFragment extends BaseFragment<MyApproveFormActivityController.MyApproveFormActivityUi>
        implements MyApproveFormActivityController.MyApproveFormActivityUi, ClickRecyclerViewAdapter.OnItemClickListener {

    /**
     * Callback
     */
    private MyApproveFormActivityController.MyApproveFormActivityCallback mCallback;

    /**
     * View
     */
    ScrollListView listView;
    /**
     * Pull-to-refresh asks the callback to reload, and its spinner is also the loading indicator
     * for showLoading and dismissLoading; it is enabled only outside "add" mode.
     */
    SwipeRefreshLayout srl_swipeRefresh;
    /**
     * submit and submit1 run identical validation before calling mCallback.submit.
     */
    DrawableCenterTextView submit;
    TextView submit1;
    RecyclerView workFlowView;
    TextView workFlowTitle;
    TextView attachTitle;
    TextView attachFileTitle;
    ScrollGridView scrollGridView;
    RecyclerView rvAttachFile;
    /**
     * Row holding submit1 and revert1; updateData shows it in place of submit for a non-add form
     * whose bill state is "10" while openRevert is on.
     */
    LinearLayout llTwoButtom;
    /**
     * revert and revert1 both call retractWorkflow; updateData decides which of them, if any, is
     * visible.
     */
    TextView revert;
    TextView revert1;
    /**
     * Adapter
     */
    private HrFormDetailMainAdapter mAdapter;

    private ApproveFlowAdapter mWorkFlowAdapter;

    /**
     * Image grid adapter, whose string data is checked against the attachment requirement on
     * submit and returned by getImagePaths.
     */
    private ImagePickerAdapter mAdapterImage;
    /**
     * Adapter for file attachments; tapping a row opens the file through FileUtils.openFile with
     * its path, name and suffix.
     */
    private FileAttachAdapter mFileAdapter;

    /**
     * 数据
     */
    private String formType;
    /**
     * Read lazily from the "approveType" argument by getApproveType.
     */
    private String mApproveType;

    private AttendanceBean mAttendanceBean;
    private TimeItem mTimeItem;
    /**
     * Both maps are keyed by field id: parentPositionMap holds the group index and
     * childPositionMap the index inside that group. They are passed to calculateDays and calTime,
     * and a size of at least 4 is the signal that enough date and period fields are known to
     * recalculate.
     */
    private Map<String, Integer> parentPositionMap = new HashMap<>();
    private Map<String, Integer> childPositionMap = new HashMap<>();
    /**
     * Reset to "" on every updateData, filled from the form's vacationId field, and overwritten
     * when the user picks a new vacation type.
     */
    private String vacationId;
    /**
     * Reset to "" on every updateData and filled from the tripId field's value; returned by
     * getTripId.
     */
    private String mTripId;
    /**
     * 请假，出差需要
     */
    private int imagePosition;
    /**
     * Remembers which form field opened the image picker, so results for request codes 10 and 11
     * are uploaded into that field rather than the attachment grid.
     */
    private int imageParentPosition;

    /**
     * Set when a dialog opens for a tracked time field and cleared only when a later pick triggers
     * a recalculation, so it can stay set across a cancelled dialog.
     */
    private boolean isTime = false;
    private boolean isCalTime = false;
    /**
     * Both flags are reassigned every time a comboBox picker opens, so they only describe the most
     * recently opened list.
     */
    private boolean isVacationId;
    private boolean isApplyYear;

    /**
     * Created on the first upload callback and reused for later ones; onDestroyView dismisses it
     * if it is still showing.
     */
    private ProgressDialog progressDialog;


    /**
     * Public no-argument constructor, so the fragment can be instantiated with no arguments passed
     * in.
     */
    public MyApproveFormActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the form adapter around the callback so field taps reach the controller. With a null
     * callback, mAdapter stays null and the submit handlers return early. The method relies on
     * listView and mAdapterImage already existing from onInitView.
     */
    @Override
    public void setCallback(MyApproveFormActivityController.MyApproveFormActivityCallback mCallback) {
        this.mCallback = mCallback;
        if (null != mCallback) {
            mAdapter = new HrFormDetailMainAdapter(mActivity, null, true, mCallback);
            listView.setAdapter(mAdapter);
            mAdapterImage.setOnPickedImageClickedListener(mCallback);
        }
    }

    /**
     * Binds views and wires listeners and adapters. In "add" mode submit is shown at once,
     * pull-to-refresh is off and the image count is limited. Other modes leave button visibility
     * to updateData.
     */
    @Override
    protected void onInitView(View view) {
        listView = view.findViewById(R.id.slv_hr_detail_main_list);
        srl_swipeRefresh = view.findViewById(R.id.srl_swipeRefresh);
        submit = view.findViewById(R.id.tv_submit);
        submit1 = view.findViewById(R.id.tv_submit1);
        workFlowView = view.findViewById(R.id.rv_patch_flow);
        workFlowTitle = view.findViewById(R.id.tv_workflow_title);
        attachTitle = view.findViewById(R.id.tv_attach_title);
        attachFileTitle = view.findViewById(R.id.tv_attach_file_title);
        scrollGridView = view.findViewById(R.id.sgv_attach);

        rvAttachFile = view.findViewById(R.id.rv_attach_file);
        rvAttachFile.setLayoutManager(new LinearLayoutManager(getActivity()));

        revert = view.findViewById(R.id.tv_revert);
        revert1 = view.findViewById(R.id.tv_revert1);
        llTwoButtom = view.findViewById(R.id.ll_two_button);
        if ("add".equals(getFormType())) {
            submit.setVisibility(View.VISIBLE);
        }
        // getColor(int) on Resources is the older single-argument form that takes no theme.
        srl_swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srl_swipeRefresh.setOnRefreshListener(() -> {
            mCallback.refresh();
        });
        // Checks run in this order: required attachment, adapter presence, then required fields.
        // For example, with attachFlag 1 and no images, the dialog shows attachMessage, or a
        // default text when it is empty, and nothing is submitted.
        submit.setOnClickListener(view1 -> {
            //当前表单控制添加的附件是否是必填项
            if (getTimeItem() != null && getTimeItem().attachFlag == 1 && mAdapterImage.getStringData().size() == 0) {
                String message = !TextUtils.isEmpty(getTimeItem().attachMessage) ? getTimeItem().attachMessage : "此类申请必须添加附件";
                AlertUtil.showDialogAndDissmissDelayed(getActivity(), message);
                return;
            }
            // mAdapter only exists once setCallback has received a non-null callback.
            if (null == mAdapter) return;
            ArrayList<HrFormChildItemBean> mFormChildItems = mAdapter.getUnFinishDataList();
            if (mFormChildItems.size() == 0) {
                mCallback.submit();
            } else {
                // Only the first unfinished field is reported, by its label; the user fixes fields
                // one at a time.
                showToast(mFormChildItems.get(0).label + " 为必填项");
            }
        });
        submit1.setOnClickListener(view1 -> {
            if (getTimeItem() != null && getTimeItem().attachFlag == 1 && mAdapterImage.getStringData().size() == 0) {
                String message = !TextUtils.isEmpty(getTimeItem().attachMessage) ? getTimeItem().attachMessage : "此类申请必须添加附件";
                AlertUtil.showDialogAndDissmissDelayed(getActivity(), message);
                return;
            }
            if (null == mAdapter) return;
            ArrayList<HrFormChildItemBean> mFormChildItems = mAdapter.getUnFinishDataList();
            if (mFormChildItems.size() == 0) {
                mCallback.submit();
            } else {
                showToast(mFormChildItems.get(0).label + " 为必填项");
            }
        });

        // Nested scrolling is off so the workflow list scrolls with the surrounding page instead
        // of on its own.
        workFlowView.setNestedScrollingEnabled(false);
        workFlowView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mWorkFlowAdapter = new ApproveFlowAdapter(mActivity);
        mWorkFlowAdapter.setItemClickListener(this);
        workFlowView.setAdapter(mWorkFlowAdapter);
        //得到表单类型
        String formType = getFormType();
        // The constructor flag is true only for "add" forms; the same test below also sets the
        // count limit.
        mAdapterImage = new ImagePickerAdapter(mActivity, "add".equals(getFormType()));
        mFileAdapter = new FileAttachAdapter();
        mFileAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DocPrev item = mFileAdapter.getItem(position);
            FileUtils.openFile(item.getFilePath(), getActivity(), item.getFileName(), item.getSuffix());
        });
        if ("add".equals(formType)) {
            mAdapterImage.setLimitMaxCount(true);
            srl_swipeRefresh.setEnabled(false);
        } else {
            srl_swipeRefresh.setEnabled(true);
            mAdapterImage.setLimitMaxCount(false);
        }
        scrollGridView.setAdapter(mAdapterImage);
        rvAttachFile.setAdapter(mFileAdapter);
        // Starts the grid empty with delete icons on until updateData supplies the attached
        // images.
        mAdapterImage.setDocPrevData(null);
        mAdapterImage.setIsDelVisible(true);
        revert.setOnClickListener(v -> mCallback.retractWorkflow());
        revert1.setOnClickListener(v -> mCallback.retractWorkflow());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myapproveformactivity;
    }

    /**
     * Rebuilds the screen for each load. It clears the position maps and ids, sets button
     * visibility from editability, revert permission, form type and bill state, scans the fields
     * to record leave positions and ids, and finally pushes all four data sets into their
     * adapters. When the form is editable but has no data, it hides everything and returns before
     * any adapter is updated.
     */
    @Override
    public void updateData(boolean isEditable, boolean isRevert, ArrayList<HrFormMainItemBean> mFormMainItems, ArrayList<Workflow> workflows, ArrayList<DocPrev> mAttachFiles, ArrayList<DocPrev> mAttachFiles1) {
        // Clearing is needed because positions are keyed by id; without it, indexes from an
        // earlier form layout would survive into this one.
        parentPositionMap.clear();
        childPositionMap.clear();
        vacationId = "";
        mTripId = "";
        AttendanceBean attendanceBean = getAttendanceBean();
        mAdapterImage.setPickEnable(isEditable);
        // For a read-only form, only revert can appear, and only when the bill state is "10",
        // openRevert is on and isRevert is true.
        if (!isEditable) {
            //表单不可编辑,不显示按钮
            submit.setVisibility(View.GONE);
            llTwoButtom.setVisibility(View.GONE);
            if (null != attendanceBean && "10".equals(attendanceBean.billState) && BuildConfig.openRevert && isRevert) {
                revert.setVisibility(View.VISIBLE);
            } else {
                revert.setVisibility(View.GONE);
            }
        } else {
            if (mFormMainItems == null) {
                //没有表单数据，隐藏列表和按钮
                srl_swipeRefresh.setVisibility(View.GONE);
                llTwoButtom.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                revert.setVisibility(View.GONE);
                return;
            }
            if (null != attendanceBean && !isRevert) {
                revert.setVisibility(View.GONE);
            }
            // Records positions for bDate, eDate, bPeriod, ePeriod and vacationAmount. A full
            // leave form gives five entries, which passes the size-4 test used before
            // calculateDays. The vacationId field is forced read-only here, and its value and
            // tripId's value are kept for the getters.
            for (int i = 0; mFormMainItems != null && i < mFormMainItems.size(); i++) {
                HrFormMainItemBean mainItem = mFormMainItems.get(i);
                for (int j = 0; j < mainItem.item.size(); j++) {
                    HrFormChildItemBean childItem = mainItem.item.get(j);
                    if ("bDate".equals(childItem.id) || "eDate".equals(childItem.id) || "bPeriod".equals(childItem.id)
                            || "ePeriod".equals(childItem.id) || "vacationAmount".equals(childItem.id)) {
                        //个人请假
                        parentPositionMap.put(childItem.id, i);
                        childPositionMap.put(childItem.id, j);
                    }
                    if ("vacationId".equals(childItem.id)) {
                        childItem.disabled = true;
                        vacationId = childItem.value;
                    }
                    if ("tripId".equals(childItem.id)) {
                        mTripId = childItem.value;
                    }
                }
            }

            // Non-add forms in state "10" show the two-button row; every other state shows the
            // single submit.
            if (!getFormType().equals("add")) {
                if (null != attendanceBean && "10".equals(attendanceBean.billState) && BuildConfig.openRevert) {
                    //只有待处理的状态才显示撤销按钮
                    submit.setVisibility(View.GONE);
                    revert.setVisibility(View.GONE);
                    llTwoButtom.setVisibility(View.VISIBLE);
                } else {
                    //非待处理状态一率显示提交按钮
                    llTwoButtom.setVisibility(View.GONE);
                    revert.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                }
                // Without revert permission both retract buttons are hidden, even inside the
                // two-button row.
                if (null != attendanceBean && !isRevert) {
                    revert.setVisibility(View.GONE);
                    revert1.setVisibility(View.GONE);
                }
            } else {
                // This branch is reached only for "add", so submit always ends up visible here.
                submit.setVisibility(getFormType().equals("add") ? View.VISIBLE : View.GONE);
            }

        }
        // mAdapter is used here without a null check, so updateData must follow a setCallback with
        // a non-null callback.
        mAdapter.setEditable(isEditable);
        mAdapter.setData(mFormMainItems);
        mWorkFlowAdapter.setData(workflows);
        // The workflow title is hidden for a null or empty list.
        workFlowTitle.setVisibility(workflows == null || workflows.size() == 0 ? View.GONE : View.VISIBLE);

        mAdapterImage.setDocPrevData(mAttachFiles);
        // In "add" mode the image title stays visible with no images so the user can see where to
        // add one.
        attachTitle.setVisibility("add".equals(getFormType()) || (mAttachFiles != null && mAttachFiles.size() > 0) ? View.VISIBLE : View.GONE);
        mFileAdapter.setNewData(mAttachFiles1);
        attachFileTitle.setVisibility(mAttachFiles1 == null || mAttachFiles1.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Cached from the "keyOfType" argument. An empty result is not cached and is read again on the
     * next call; getArguments must not be null.
     */
    @Override
    public String getFormType() {
        if (TextUtils.isEmpty(formType)) {
            formType = getArguments().getString("keyOfType");
        }
        return formType;
    }

    /**
     * Cached from the "approveType" argument and re-read while it is empty.
     */
    @Override
    public String getApproveType() {
        if (TextUtils.isEmpty(mApproveType)) {
            mApproveType = getArguments().getString("approveType");
        }
        return mApproveType;
    }

    /**
     * Parcelable from "keyOfBean", read once and then cached as long as it is non-null.
     */
    @Override
    public TimeItem getTimeItem() {
        if (mTimeItem == null) {
            mTimeItem = getArguments().getParcelable("keyOfBean");
        }
        return mTimeItem;
    }

    /**
     * Parcelable from "keyOfBill", cached once non-null; its billState drives button visibility in
     * updateData.
     */
    @Override
    public AttendanceBean getAttendanceBean() {
        if (mAttendanceBean == null) {
            mAttendanceBean = getArguments().getParcelable("keyOfBill");
        }
        return mAttendanceBean;
    }

    @Override
    public void showLoading() {
        srl_swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        srl_swipeRefresh.setRefreshing(false);
    }

    /**
     * 输入弹出框,对应表单修改，点击所弹出的框
     *
     * @param bean
     * @param position
     * @param parentPosition
     */
    @Override
    public void showEditDialog(HrFormChildItemBean bean, int position, int parentPosition) {
        // Picks the dialog by fieldType. The comboBox and dataTextBox branches record the field's
        // positions and set a flag before opening the picker, so that the pick handler knows to
        // recalculate.
        switch (bean.fieldType) {
            case "numberTextBox":
                //输入类型
                showEditAlert(bean.value, position, parentPosition, true, bean.maxLength);
                break;
            case "textArea":
                //输入类型 备注
                showMaxLineEditAlert(bean.value, position, parentPosition, 5, bean.maxLength, false);
                break;
            case "comboBox":
                //列表类型
                if ("bPeriod".equals(bean.id) || "ePeriod".equals(bean.id)) {
                    parentPositionMap.put(bean.id, parentPosition);
                    childPositionMap.put(bean.id, position);
                    isTime = true;
                }
                // eTime, bTime and isCurDay lead to calTime rather than calculateDays once a value
                // is picked.
                if ("eTime".equals(bean.id) || "bTime".equals(bean.id) || "isCurDay".equals(bean.id)) {
                    parentPositionMap.put(bean.id, parentPosition);
                    childPositionMap.put(bean.id, position);
                    isCalTime = true;
                }
                if ("vacationId".equals(bean.id)) {
                    isVacationId = true;
                } else {
                    isVacationId = false;
                }
                if ("applyYear".equals(bean.id)) {
                    isApplyYear = true;
                } else {
                    isApplyYear = false;
                }
                // Both list fields and date fields open their picker only after positions and
                // flags are recorded.
                showListPicker(bean.getSelectItemDatas(), position, parentPosition);
                break;
            case "dataTextBox":
                //时间类型
                if ("bDate".equals(bean.id) || "eDate".equals(bean.id) || "planEDate".equals(bean.id)
                        || "planBDate".equals(bean.id)) {
                    parentPositionMap.put(bean.id, parentPosition);
                    childPositionMap.put(bean.id, position);
                    isTime = true;
                }
                if ("workDate".equals(bean.id)) {
                    parentPositionMap.put(bean.id, parentPosition);
                    childPositionMap.put(bean.id, position);
                    isCalTime = true;
                }
                showDatePicker(bean.value, position, parentPosition);
                break;
            case "pic":
            case "image":
                //图片类型
                imagePosition = position;
                imageParentPosition = parentPosition;
                //相册或者拍照
                AlertUtil.showPictureSelectDialog(this, 0,
                        1, 10, 11);
                break;
            default:
                //输入类型
                showEditAlert(bean.value, position, parentPosition, false, bean.maxLength);
                break;
        }
    }

    @Override
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshTimeView() {
        parentPositionMap.clear();
        childPositionMap.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(mActivity )
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        String path = (String) mAdapterImage.getItem(position);
                        //线上的路径
                        if (path.contains("http")) {
                            mCallback.delImage(path, position);
                        } else {
                            //本地添加的图片
                            mAdapterImage.removeData(position);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void showChooseImageType() {

        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getItemCount());
    }

    @Override
    public void showUploadProgress(int position, int totalCount, long total, long progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //进度条形样式

        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax((int) (total / 1000));
        //单个文件上传进度
        progressDialog.setProgress((int) (progress / 1000));
        //全部文件上传进度
        progressDialog.setTitle("上传进度 " + position + "/" + totalCount);
        // Dismisses only when the last file is fully sent, for example position 3 of 3 with
        // progress equal to total; otherwise it shows the dialog if hidden.
        if (position >= totalCount && progress >= total) {
            progressDialog.dismiss();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public List<String> getImagePaths() {
        return mAdapterImage.getStringData();
    }

    @Override
    public String getVacationId() {
        return vacationId;
    }

    @Override
    public String getTripId() {
        return mTripId;
    }

    @Override
    public void removeImg(int selectPosition) {
        mAdapterImage.removeData(selectPosition);
    }


    /**
     * 编辑框
     *
     * @param text
     * @param position
     * @param parentPosition
     * @param isNumber       是否是数字输入
     * @param maxLength
     */
    private void showEditAlert(String text, final int position, final int parentPosition, boolean isNumber, int maxLength) {
        // Opens a single-line input dialog prefilled with the current value; OK sends the trimmed
        // text to changeDataValue, even when it is empty.
        final View view = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText alertEditText = view.findViewById(R.id.edit_text_alert);

        // The numeric filter builds the text that would result from the edit (the kept prefix, the
        // inserted part and the kept suffix) and rejects the whole edit unless it is digits with
        // at most one dot. For example, "12" plus "." is allowed, but "12.5" plus "." returns ""
        // and nothing is inserted.
        if (isNumber) {//数字输入
            alertEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            //只允许输入数字和一个小数点
            InputFilter lengthfilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString()
                            + dest.subSequence(dend, dest.length()).toString();
                    return result.matches("\\d*\\.?\\d*") ? null : "";
                }
            };
            // The digit filter runs before the length filter; a maxLength of 0 or less means no
            // length limit.
            if (maxLength > 0) {
                alertEditText.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(maxLength)});
            } else {
                alertEditText.setFilters(new InputFilter[]{lengthfilter});
            }
        } else {
            // Text fields get no filter at all unless maxLength is positive.
            if (maxLength > 0) {
                alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }

        // Places the cursor after the existing text so typing appends to it.
        if (!TextUtils.isEmpty(text)) {
            alertEditText.setText(text);
            alertEditText.setSelection(text.length());
        }
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = alertEditText.getText().toString().trim();
                        mCallback.changeDataValue(text, position, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // getWindow can be null; when present, the keyboard is asked to open with the dialog.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
    }

    /**
     * 编辑框 多行
     *
     * @param text
     * @param position
     * @param parentPosition
     */
    private void showMaxLineEditAlert(String text, final int position, final int parentPosition
            , int maxLine, int maxLength, boolean isNumber) {
        // Multi-line variant used for textArea with 5 lines. isNumber is false there, and if set
        // it would allow plain digits only, without decimals.
        View view = View.inflate(mActivity, R.layout.self_aleart_edittext_max, null);
        final EditText alertEditText = view.findViewById(R.id.edit_text_alert);
        if (isNumber) {//数字输入
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // maxLine and maxLength apply only when positive.
        if (maxLine > 0)
            alertEditText.setMaxLines(maxLine);
        if (maxLength > 0)
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!TextUtils.isEmpty(text)) {
            alertEditText.setText(text);
            alertEditText.setSelection(text.length());
        }
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = alertEditText.getText().toString().trim();
                        mCallback.changeDataValue(text, position, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
    }

    /**
     * Zero-pads values below 10, for example 7 gives "07" and 12 gives "12"; used for month and
     * day.
     */
    private String formatDate(int day) {
        return day > 9 ? String.valueOf(day) : "0" + day;
    }

    /**
     * 时间选择框
     *
     * @param text
     * @param position
     * @param parentPosition
     */
    private void showDatePicker(final String text, final int position, final int parentPosition) {
        // Starts the picker on today when the value is empty. Otherwise it parses a three-part "-"
        // separated value, taking 1 from the month because DatePickerDialog months start at 0, so
        // a month part of 3 opens on index 2. Any other shape falls back to zeros.
        int year, month, day;
        if (TextUtils.isEmpty(text)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dateAry = text.split("-");
            if (dateAry.length == 3) {
                // Integer.valueOf throws NumberFormatException if a part is not numeric.
                year = Integer.valueOf(dateAry[0]);
                month = Integer.valueOf(dateAry[1]) - 1;
                day = Integer.valueOf(dateAry[2]);
            } else {
                year = 0;
                month = 0;
                day = 0;
            }
        }
        DatePickerDialog dpd = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Adds 1 back to the month and pads both values, so month index 0 and day 9
                // produce "-01-09" after the year.
                String text = year + "-" + formatDate(monthOfYear + 1) + "-" + formatDate(dayOfMonth);
                mCallback.changeDataValue(text, position, parentPosition);
                // changeDataValue runs first, so the recalculation sees the new date. isTime is
                // cleared only after the recalculation has fired.
                if (isTime && parentPositionMap.size() >= 4) {
                    //是时间，并且时间点已全 重新计算时间
                    mCallback.calculateDays(parentPositionMap, childPositionMap);
                    isTime = false;
                }
            }
        }, year, month, day);
        dpd.show();
    }

    /**
     * 选择框
     *
     * @param datas
     * @param position
     * @param parentPosition
     */
    private void showListPicker(final List<SelectItemData> datas, final int position, final int parentPosition) {
        // Shows a list dialog for a comboBox field. Search appears only for more than 10 items,
        // and a null or empty list only shows a toast and returns without a dialog.
        final DialogListAdapter adapter = new DialogListAdapter(mActivity, datas);
        AlertDialog.Builder alBuilder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);
        LinearLayout searchLayout = view.findViewById(R.id.search_layout);
        if (null != datas && datas.size() > 10) {//超过10条才有搜索
            searchLayout.setVisibility(View.VISIBLE);
            final EditText searchContent = (EditText) view.findViewById(R.id.et_search_content);
            final ImageView delete = (ImageView) view.findViewById(R.id.iv_search_content_delete);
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
                    String content = s.toString();
                    if (TextUtils.isEmpty(content)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    // Each text change refilters the adapter, and the clear icon is shown only
                    // while there is search text.
                    adapter.getFilter().filter(content);
                }
            });

        } else {
            if (datas == null || datas.isEmpty()) {
                showToast("无可选择数据");
                return;
            }
            searchLayout.setVisibility(View.GONE);
        }
        RecyclerView dialogList = (RecyclerView) view.findViewById(R.id.dialog_list);
        dialogList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // Separator decoration coloured with the list background colour.
        dialogList.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0,
                getResources().getColor(R.color.list_background)));
        dialogList.setAdapter(adapter);
        alBuilder.setView(view);
        final AlertDialog alertDialog = alBuilder.create();
        // Clicks are wired only when a callback exists, so without one a tap does nothing.
        if (mCallback != null) {
            adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position1) {

                    if (null == datas) {
                        alertDialog.dismiss();
                        return;
                    }

                    SelectItemData dataO = datas.get(position1);
                    // The option's code is stored as the field value, while the applyYear branch
                    // passes its name to queryBalance.
                    String text = dataO.code;

                    mCallback.changeDataValue(text, position, parentPosition);
                    // The triggers run in this order: period recalculation, time recalculation,
                    // vacation type, then balance query. Each flag is cleared after its action so
                    // the next pick does not repeat it.
                    if (isTime && parentPositionMap.size() >= 4) {
                        //是时间，并且时间点已全 重新计算时间
                        mCallback.calculateDays(parentPositionMap, childPositionMap);
                        isTime = false;
                    }
                    if (isCalTime) {
                        //重新计算时间
                        mCallback.calTime(parentPositionMap, childPositionMap);
                        isCalTime = false;
                    }
                    if (isVacationId) {
                        // vacationId is set before calculateDays runs, so getVacationId already
                        // returns the new code during that call.
                        vacationId = dataO.code;
                        if (parentPositionMap.size() >= 4) {
                            mCallback.calculateDays(parentPositionMap, childPositionMap);
                        }
                        isVacationId = false;
                    }
                    if (isApplyYear) {
                        mCallback.queryBalance(dataO.name);
                        isApplyYear = false;
                    }
                    // The dialog closes after all triggers, whichever branch ran.
                    alertDialog.dismiss();
                }
            });
        }
        view.findViewById(R.id.iv_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // The camera returns one file path under "result_file", wrapped into a one-item LocalMedia
        // list for the grid.
        if (requestCode == CameraActivity.REQUEST_CODE) {
            //自定拍照
            String path = data.getStringExtra("result_file");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(path);
            List<LocalMedia> localMedias = new ArrayList<>();
            localMedias.add(localMedia);
            if (mAdapterImage != null) mAdapterImage.addData(localMedias);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //相册返回数据
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (mAdapterImage != null) mAdapterImage.addData(selectList);
        } else if (requestCode == 10) {
            //自定拍照
            String path = data.getStringExtra("result_file");
            mCallback.uploadImage(path, imagePosition, imageParentPosition);
        } else if (requestCode == 11) {
            //相册返回数据
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected picture is uploaded for a single field.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                mCallback.uploadImage(localMedia.getPath(), imagePosition, imageParentPosition);
            }
        }
    }

    @Override
    public void onItemClickListener(View v, int position) {
        Workflow workflow = mWorkFlowAdapter.getData().get(position);
        if (!TextUtils.isEmpty(workflow.filePath) && !"_".equals(workflow.filePath)) {
            Intent intent = new Intent(mActivity, ApproveSignActivity.class);
            intent.putExtra("is_local", workflow.isLocal);
            intent.putExtra("img_path", workflow.filePath);
            intent.putExtra("note", workflow.REMARK);
            startActivityForResult(intent, 1);
        }

    }
}
