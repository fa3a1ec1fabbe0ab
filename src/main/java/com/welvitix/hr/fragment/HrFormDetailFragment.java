/*
 * Renders an HR form in view, edit or add mode as the UI half of a controller. The controller
 * pushes content in through updateData, showLoading and showUploadProgress, and the fragment sends
 * user actions back through the callback given to setCallback. setCallback needs onInitView to
 * have run first, because it uses listView and mAdapterImage, which onInitView assigns. Each field
 * edit opens a dialog chosen by field type and ends in changeDataValue with the item position and
 * parent position. Image fields and the attachment grid share the same camera and gallery result
 * path, told apart by imagePosition being -1.
 */
package com.welvitix.hr.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.ApproveSignActivity;
import com.welvitix.hr.BuildConfig;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.DialogListAdapter;
import com.welvitix.hr.adapter.HrFormDetailMainAdapter;
import com.welvitix.hr.adapter.ImagePickerAdapter;
import com.welvitix.hr.adapter.WorkFlowAdapter;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormChildItemBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.bean.HrFormMainItemBean;
import com.welvitix.hr.bean.SelectItemData;
import com.welvitix.hr.bean.WorkFlow;
import com.welvitix.hr.controller.HrFormDetailController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * 表单详情、编辑、添加fragment
 */
public class HrFormDetailFragment extends BaseFragment<HrFormDetailController.HrFormDetailUi> implements HrFormDetailController.HrFormDetailUi, ClickRecyclerViewAdapter.OnItemClickListener {

    // 主列表
    ScrollListView listView;
    // 下拉刷新
    SwipeRefreshLayout srl_swipeRefresh;
    // 提交按钮
    DrawableCenterTextView submit;
    // 提交按钮1
    TextView submit1;
    // 撤回按钮
    TextView revert,revert1;
    // 两个按钮
    LinearLayout llTwoButtom;
    // 工作流列表
    RecyclerView workFlowView;
    /**
     * Shown only when updateData receives a non-empty workflow list.
     */
    TextView workFlowTitle;
    // 图片附件标题
    TextView attachTitle;
    // 图片list
    ScrollGridView scrollGridView;
    /**
     * Set to -1 by showChooseImageType when picking for the attachment grid. For an image form
     * field, showEditDialog sets it to the field position, and onActivityResult reads it to choose
     * between adding to the grid and uploading for the field.
     */
    private int imagePosition;//正在选择图片的item位置
    private int imageParentPosition;//正在选择图片的表单父位置
    // 主list的adapter
    private HrFormDetailMainAdapter mAdapter;
    // 工作流adapter
    private WorkFlowAdapter mWorkFlowAdapter;
    // 少量图片附件上传
    private ImagePickerAdapter mAdapterImage;
    // 进度条
    private ProgressDialog progressDialog;
    // 详情操作回调
    private HrFormDetailController.HrFormDetailCallback mCallback;

    /**
     * 设置控制器回调
     */
    @Override
    public void setCallback(HrFormDetailController.HrFormDetailCallback mCallback) {
        // The main adapter is created here, not in onInitView, because it needs the callback. Its
        // data stays null until updateData. With a null callback, mAdapter stays unset, so the
        // submit buttons do nothing.
        this.mCallback = mCallback;
        if (this.mCallback != null)
        {
            mAdapter = new HrFormDetailMainAdapter(mActivity, null, this.mCallback);
            listView.setAdapter(mAdapter);
            // 选择图片回调
            mAdapterImage.setOnPickedImageClickedListener(this.mCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hrformdetail;
    }

    @Override
    protected void onInitView(View view) {
        listView = (ScrollListView) view.findViewById(R.id.slv_hr_detail_main_list);
        srl_swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_swipeRefresh);
        submit = (DrawableCenterTextView) view.findViewById(R.id.tv_submit);
        submit1 = (TextView) view.findViewById(R.id.tv_submit1);
        workFlowView = (RecyclerView)view.findViewById(R.id.rv_patch_flow);
        workFlowTitle = (TextView)view.findViewById(R.id.tv_workflow_title);
        attachTitle = (TextView) view.findViewById(R.id.tv_attach_title);
        scrollGridView = (ScrollGridView) view.findViewById(R.id.sgv_attach);
        revert = (TextView)view.findViewById(R.id.tv_revert);
        revert1 = (TextView)view.findViewById(R.id.tv_revert1);
        llTwoButtom = (LinearLayout)view.findViewById(R.id.ll_two_button);

        // Pull to refresh is turned off below, so this layout works only as a loading indicator
        // driven by showLoading and dismissLoading.
        srl_swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srl_swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refresh();
            }
        });
        srl_swipeRefresh.setEnabled(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null)
                {
                    // Items in this list block submission. Only the first item's label is reported
                    // in the toast, so the user fixes one field per attempt.
                    ArrayList<HrFormChildItemBean> unFinishList = mAdapter.getUnFinishDataList();
                    if (unFinishList.size() == 0)
                    {
                        mCallback.submit();
                    }else if (unFinishList.size() > 0)
                    {
                        String info = unFinishList.get(0).label + " 为必填项";
                        showToast(info);
                    }
                }
            }
        });

        // Same check as the main submit button, but calls submit1. This button sits in the
        // two-button row that updateData shows for pending forms.
        submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null)
                {
                    ArrayList<HrFormChildItemBean> unFinishList = mAdapter.getUnFinishDataList();
                    if (unFinishList.size() == 0)
                    {
                        mCallback.submit1();
                    }else if (unFinishList.size() > 0)
                    {
                        String info = unFinishList.get(0).label + " 为必填项";
                        showToast(info);
                    }
                }
            }
        });


        // Nested scrolling is disabled so the workflow list scrolls together with the surrounding
        // page instead of on its own.
        workFlowView.setNestedScrollingEnabled(false);
        workFlowView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mWorkFlowAdapter = new WorkFlowAdapter( mActivity);
        mWorkFlowAdapter.setItemClickListener(this);
        workFlowView.setAdapter(mWorkFlowAdapter);

        // 初始化添加附件图片列表的adapter
        String type = getHrFormDetailType();
        // The adapter is told whether this is add mode, and only add mode turns on the max-count
        // limit below. Delete buttons are enabled either way. The grid starts empty until
        // updateData supplies attachments.
        mAdapterImage = new ImagePickerAdapter(mActivity, "detail_add".equals(getHrFormDetailType()));
        if ("detail_add".equals(type))
        {
            mAdapterImage.setLimitMaxCount(true);
        }
        else
        {
            mAdapterImage.setLimitMaxCount(false);
        }
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setIsDelVisible(true);
        // 刷新照片附件
        mAdapterImage.setDocPrevData(null);

        // 撤回
        revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.retractWorkflow();
            }
        });
        revert1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.retractWorkflow();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item id Menu.FIRST is what onOptionsItemSelected matches to trigger the retract.
        menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST, "撤回").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == Menu.FIRST)
        {
            // 撤回
            mCallback.retractWorkflow();
        }
        // The event is still passed to the superclass after a retract, so any base handling also
        // runs.
        return super.onOptionsItemSelected(item);
    }

    /**
     * isAnyData decides whether the form is editable. When it is false, all submit controls are
     * hidden, and revert shows only for a "待审批" form with BuildConfig.openRevert on. When it is
     * true outside add mode, the same pending condition shows the two-button row instead of the
     * single submit. Otherwise the single submit is shown. In add mode, submit is always visible.
     */
    @Override
    public void updateData(boolean isAnyData, ArrayList<HrFormMainItemBean> mainItemBeans, ArrayList<WorkFlow> workFlows, ArrayList<DocPrev> docPrevs) {

        // 设置可编辑状态
        if (!isAnyData)
        {
            submit.setVisibility(View.GONE);
            llTwoButtom.setVisibility(View.GONE);

            HrFormAppBean bean = getAppBean();
            if (bean != null && "待审批".equals(bean.getState()) && BuildConfig.openRevert) {
                // 待审批状态显示撤回按钮
                revert.setVisibility(View.VISIBLE);
            } else {
                revert.setVisibility(View.GONE);
            }
        }
        else
        {
            if (!getHrFormDetailType().equals("detail_add")) {
                HrFormAppBean bean = getAppBean();
                if (bean != null && "待审批".equals(bean.getState()) && BuildConfig.openRevert) {
                    submit.setVisibility(View.GONE);
                    revert.setVisibility(View.GONE);
                    llTwoButtom.setVisibility(View.VISIBLE);
                } else {
                    llTwoButtom.setVisibility(View.GONE);
                    revert.setVisibility(View.GONE);

                    submit.setVisibility(View.VISIBLE);
                }
            }else{
                // This branch is reached only when the type equals "detail_add", so the expression
                // always yields VISIBLE.
                submit.setVisibility(getHrFormDetailType().equals("detail_add") ? View.VISIBLE : View.GONE);
            }
        }

        // The editable flag is set before the data, so the adapter already knows its mode when the
        // rows are bound.
        mAdapter.setEditable(isAnyData);
        mAdapter.setData(mainItemBeans);

        // 设置工作流
        mWorkFlowAdapter.setData(workFlows);
        workFlowTitle.setVisibility(workFlows != null && workFlows.size() != 0 ? View.VISIBLE : View.GONE);

        // 设置图片附件
        mAdapterImage.setDocPrevData(docPrevs);
        // && binds tighter than ||, so the title shows in add mode, or in other modes when at
        // least one attachment exists. For example, a view-mode form with zero attachments hides
        // it.
        attachTitle.setVisibility("detail_add".equals(getHrFormDetailType()) || docPrevs != null && docPrevs.size() > 0 ? View.VISIBLE : View.GONE);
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
     * Picks the editor by fieldType. comboBox opens a list picker, pic and image open the picture
     * source dialog, dataTextBox opens a date picker, and textArea opens a multi-line box limited
     * to 5 lines. numberTextBox opens a numeric single-line box, and every other type opens a
     * plain single-line box. Image fields store their positions first, so the later activity
     * result knows which field to upload for.
     */
    @Override
    public void showEditDialog(HrFormChildItemBean item, int position, int parentPosition) {
        switch (item.fieldType) {
            case "comboBox":
                // 选择界面
                showListPicker(item.getSelectItemDatas(), position, parentPosition);
                break;
            case "pic":
            case "image":
                imagePosition = position;
                imageParentPosition = parentPosition;
                // 更新照片编辑
                AlertUtil.showPictureSelectDialog(HrFormDetailFragment.this);
                break;
            case "dataTextBox":
                // 时间选择
                showDatePicker(item.value, position, parentPosition);
                break;
            case "textArea":
                // 长文本编辑
                showMaxLineEditAlert(item.value, position, parentPosition, 5, item.maxLength, false);
                break;
            case "numberTextBox":
                // 数字编辑
                showEditAlert(item.value, position, parentPosition, true, item.maxLength);
                break;
            default:
                showEditAlert(item.value, position, parentPosition, false, item.maxLength);
        }
    }

    @Override
    public void refreshList() {
        // 刷新全部列表
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Single-line input dialog. Confirming sends the trimmed text to changeDataValue, and
     * cancelling sends nothing. The soft-input mode shows the keyboard as soon as the dialog
     * opens.
     */
    private void showEditAlert(String value, int position, int parentPosition, boolean isNumericType, int maxLength) {
        View editTextAlert = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText editText = (EditText) editTextAlert.findViewById(R.id.edit_text_alert);
        if (isNumericType) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        // A maxLength of 0 or less leaves the input unlimited.
        if (maxLength > 0)
        {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(editTextAlert)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means input made only of spaces is sent as an empty string.
                        String codeValue = editText.getText().toString().trim();
                        mCallback.changeDataValue(codeValue, position, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * 弹出提示框（可编辑多行）
     * @param value 修改值
     * @param position 修改值在adapter中的位置
     * @param maxLine 允许的最多行
     * @param isNumericType 是否为数字键盘。true为是，false为否
     */
    private void showMaxLineEditAlert(final String value, final int position, final int parentPosition, int maxLine, int maxLength, boolean isNumericType) {
        // Works like showEditAlert but uses a multi-line layout and can cap visible lines. A
        // maxLine of 0 or less leaves the line count unset.
        View editTextAlert = View.inflate(mActivity, R.layout.aleart_edittext_max, null);

        final EditText editText = (EditText) editTextAlert.findViewById(R.id.edit_text_alert);
        if(isNumericType){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (maxLine > 0) {
            editText.setMaxLines(maxLine);
        }
        if (maxLength > 0)
        {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);//设置初始值
            editText.setSelection(value.length());//将光标移至文字末尾
        }

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(editTextAlert)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String codeValue = editText.getText().toString().trim();
                        mCallback.changeDataValue(codeValue, position, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * 格式化日期
     */
    private String formatDate(int value) {
        // Pads to two digits, so 3 becomes "03" while 12 stays "12". Dates built in showDatePicker
        // keep a fixed width this way.
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    /**
     * 弹出时间控件
     */
    private void showDatePicker(String value, final int position, final int parentPosition) {
        // An empty value starts the picker on today. Otherwise the value is split on "-" and must
        // give exactly three parts, or year, month and day stay 0. The month in the text is
        // 1-based while DatePickerDialog expects 0-based, so a text month of 7 becomes 6.
        int year = 0, month = 0, day = 0;
        if (TextUtils.isEmpty(value)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] date = value.split("-");
            if (date.length == 3) {
                year = Integer.valueOf(date[0]);
                month = Integer.valueOf(date[1]) - 1;
                day = Integer.valueOf(date[2]);
            }
        }
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is turned back to 1-based and padded, so month index 0 and day 5 give
                // "-01-05" after the year.
                String date = year + "-" + formatDate(monthOfYear + 1) + "-" + formatDate(dayOfMonth);
                mCallback.changeDataValue(date, position, parentPosition);
            }
        }, year, month, day).show();
    }

    /**
     * 弹出列表选择 控件
     */
    private void showListPicker(final List<SelectItemData> datas, final int position, final int parentPosition) {
        // A null or empty list shows a toast and returns without opening a dialog. Above 10
        // options, a search box is shown that filters the adapter on every text change and shows
        // its clear button only while there is text.
        final DialogListAdapter adapter = new DialogListAdapter(mActivity, datas);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);
        LinearLayout rlRef = (LinearLayout) view.findViewById(R.id.search_layout);

        if (datas != null && datas.size() > 10) {
            rlRef.setVisibility(View.VISIBLE);
            final EditText searchEditText = (EditText) view.findViewById(R.id.et_search_content);
            final ImageView delete = (ImageView) view.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText("");
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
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
                    adapter.getFilter().filter(content);
                }
            });
        } else if (datas == null || datas.isEmpty()) {      //本地无可选择选项
            showToast("无可选择数据");
            return;
        } else {
            rlRef.setVisibility(View.GONE);
        }

        RecyclerView dialogList = (RecyclerView) view.findViewById(R.id.dialog_list);
        dialogList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        dialogList.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0, getResources().getColor(R.color.list_background)));
        dialogList.setAdapter(adapter);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Item clicks are wired only when a callback exists. Without one, the dialog can still be
        // closed with the back view.
        if (mCallback != null) {
            adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position1) {
                    SelectItemData selectBean = datas.get(position1);
                    // The option's code, not its displayed text, is written into the form, and the
                    // dialog closes right after.
                    mCallback.changeDataValue(selectBean.code, position, parentPosition);
                    alertDialog.dismiss();
                }
            });
        }
        View back = view.findViewById(R.id.iv_dialog_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public HrFormEventBean getEventBean() {
        // Reads the parcelable stored under "hr_form_add_info" in the fragment arguments. This
        // getter and the two below need arguments to be set when the fragment is created.
        return getArguments().getParcelable("hr_form_add_info");
    }

    @Override
    public HrFormAppBean getAppBean() {
        return getArguments().getParcelable("hr_form_view_bean");
    }

    @Override
    public String getHrFormDetailType() {
        return getArguments().getString("hr_form_detail_type");
    }

    /**
     * A null Intent is ignored, which covers a cancelled camera or gallery. When imagePosition is
     * -1, results go into the attachment grid. Otherwise, one path is uploaded for the form field
     * at imagePosition and imageParentPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == CameraActivity.REQUEST_CODE) {
            if (imagePosition == -1) {
                String path = data.getStringExtra("result_file");
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                List<LocalMedia> selectList = new ArrayList<>();
                selectList.add(media);
                if (mAdapterImage != null) {
                    mAdapterImage.addData(selectList);
                }
            } else {
                String path = data.getStringExtra("result_file");
                mCallback.uploadImage(path, imagePosition, imageParentPosition);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (imagePosition == -1) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (mAdapterImage != null) {
                    mAdapterImage.addData(result);
                }
            } else {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // An empty gallery result is ignored, and only the first picked image is used for
                // a single form field.
                if (result == null || result.size() <= 0) {
                    return;
                }
                LocalMedia media = result.get(0);
                mCallback.uploadImage(media.getPath(), imagePosition, imageParentPosition);
            }
        }
    }

    @Override
    public void showChooseImageType() {
        // Marks the pick as meant for the attachment grid and caps the selection at 9 minus the
        // images already shown. With 3 images, up to 6 more can be chosen.
        imagePosition = -1;
        imageParentPosition = -1;
        AlertUtil.showPictureSelectDialog(HrFormDetailFragment.this, 9 - mAdapterImage.getImageCount());
    }

    @Override
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The attachment is removed from the grid only after the user confirms.
                        mAdapterImage.removeData(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public List<String> getImagePaths() {
        // The paths come from the attachment grid only. Images for form fields go through
        // uploadImage instead.
        return mAdapterImage.getStringData();
    }

    @Override
    public void showUploadProgress(int current, int total, long progress, long maxProgress) {
        // The dialog is created once and reused for every progress update. The title shows which
        // file of how many is being sent.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setIndeterminate(false);
        // Byte counts are divided by 1000 to fit the int range of ProgressDialog. For example,
        // 2,500,000 bytes shows as 2500.
        progressDialog.setMax((int) (maxProgress / 1000));
        progressDialog.setProgress((int) (progress / 1000));
        progressDialog.setTitle("上传进度 " + current + "/" + total);
        // HrFormDetailController passes contentLength before bytesRead, so only equality marks the
        // last file as fully sent.
        if (current >= total && progress == maxProgress) {
            progressDialog.dismiss();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and cleared together with the view, so the next upload after the
        // view is recreated builds a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Opens ApproveSignActivity only when the clicked step has a filePath that is neither
        // empty nor a single underscore. It passes the step's isLocal flag, path and REMARK, using
        // request code 1.
        WorkFlow workFlow = mWorkFlowAdapter.getData().get(position);
        if(!TextUtils.isEmpty(workFlow.filePath) && !"_".equals(workFlow.filePath)){
            Intent intent = new Intent(mActivity, ApproveSignActivity.class);
            intent.putExtra("is_local",workFlow.isLocal);
            intent.putExtra("img_path",workFlow.filePath);
            intent.putExtra("note",workFlow.REMARK);
            startActivityForResult(intent,1);
        }
    }
}
