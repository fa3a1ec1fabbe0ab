/*
 * Shows one work order's detail screen and acts as the view half of MaintainNoteDetailController,
 * which first hands over a callback through setCallback and then pushes data and state through the
 * UI methods here. Four inner Section objects (device, failure report, contact timer, work-note
 * form) look up their views in onInitView, and showDetail binds the same WorknoteDetail to each of
 * them in a fixed order. User actions such as menu taps, dialogs, image picks, supplier and
 * assistant picks all go back through mCallback. Activity results with request codes 1 and 2,
 * camera results and picture-selector results are turned into callback calls or image adapter
 * updates.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.AddAssisActivity;
import com.welvitix.failureport.AddSupplierActivity;
import com.welvitix.failureport.EquipMaintainHisActivtiy;
import com.welvitix.failureport.MaintainPartsListActivity;
import com.welvitix.failureport.MaintainStepActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SubProcessActivity;
import com.welvitix.failureport.adapter.AssistPersonAdapter;
import com.welvitix.failureport.adapter.DetailImageRecyclerViewAdapter;
import com.welvitix.failureport.adapter.ImagePickerAdapter;
import com.welvitix.failureport.adapter.VideoAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.MaintainNoteDetailController;
import com.welvitix.failureport.util.StatusConvert;
import com.welvitix.failureport.util.TimeUtil;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.view.InputNumberLimitWatcher;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * Renders the controller's state. Every click handler calls mCallback without a null check, so
 * setCallback has to run before the user can interact.
 */
public class MaintainNoteDetailFragmentV3 extends BaseLazyFragment<MaintainNoteDetailController.WorknoteDetailUi> implements MaintainNoteDetailController.WorknoteDetailUi {
    /**
     * Section objects are created once in onInitView and kept, so a second onInitView only looks
     * their views up again.
     */
    ContactTimer mContactTimer;
    DeviceDetail mDeviceDetail;
    FailureDetail mFailureDetail;
    WorknoteForm mWorknoteForm;
    /**
     * Latest detail from showDetail; WorknoteForm.onPopulate and its click handlers read this
     * outer field, not FailureDetail's private copy.
     */
    private WorknoteDetail mWorknoteDetail;
    /**
     * Copied from bean.status in showDetail; onPrepareOptionsMenu uses it to choose which menu to
     * inflate.
     */
    private int mStatus;
    private MaintainNoteDetailController.WorknoteDetailCallback mCallback;

    @Override
    public void popFinishConfirm() {
        // The text is read once, before the dialog opens, so the value posted is what the field
        // held at that moment.
        String woDesc = mWorknoteForm.mReasonView.getText().toString().trim();
        UIHelper.showDialog(mActivity, null, "还有未完成的工序，是否默认完成！", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button posts; the cancel button has no listener and only closes
                // the dialog.
                mCallback.finishWorkPost(woDesc);
            }
        }, "取消", null);
    }

    @Override
    public void setCallback(MaintainNoteDetailController.WorknoteDetailCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintainnote_detail_v3;
    }

    @Override
    protected void onInitView(View root) {
        // Needed so the host activity calls onPrepareOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);
        // FailureDetail's field initializers call getActivity(), so these sections can only be
        // built while the fragment is attached, which holds during onInitView.
        if (mDeviceDetail == null) mDeviceDetail = new DeviceDetail();
        if (mFailureDetail == null) mFailureDetail = new FailureDetail();
        if (mWorknoteForm == null) mWorknoteForm = new WorknoteForm();
        if (mContactTimer == null) mContactTimer = new ContactTimer();
        // Each initViews resolves its optional section root first and then its own views from the
        // same layout root.
        mDeviceDetail.initViews(root);
        mFailureDetail.initViews(root);
        mWorknoteForm.initViews(root);
        mContactTimer.initViews(root);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        //首先清空之前的menu
        menu.clear();
        // Role comes from the fragment arguments and defaults to 0 when none was passed.
        int role = getRequestRole();
        MenuInflater inflater = getActivity().getMenuInflater();
        // Only the pair status 4 with role 1 gets the four-item menu; status 5 with role 1, for
        // example, falls through to the history menu.
        if (mStatus == 4 && role == 1) { //维护人员，待完成状态下，显示四个功能按钮
            inflater.inflate(R.menu.maintainnote_four_menu, menu);
        } else {
            inflater.inflate(R.menu.maintainnote_history_menu, menu);
        }

        // Scans the logged-in user's duties for key "isQuote" with value "1" and shows the quote
        // item only if the inflated menu contains it.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        List<LoginInfo.Duty> dutyList = loginInfo.userDuty;
        for (LoginInfo.Duty duty : dutyList) {
            if ("isQuote".equals(duty.key) && "1".equals(duty.value)) {
                MenuItem item = menu.findItem(R.id.menu_baojia);
                if (item != null) {
                    item.setVisible(true);
                    // The loop stops at the first matching duty that finds the item; if the menu
                    // lacks the item, later duties are still checked.
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id goes to the controller unfiltered, and returning true marks the selection
        // as handled.
        mCallback.clickMenu(item.getItemId());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //协作人员添加回调
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mCallback.handleAddAssis(data);
            }
            //供应商回调
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mCallback.handAddSupplier(data);
            }
        }
        // This chain runs separately from the one above and does not check resultCode; a camera
        // result needs non-null data to be used.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            // The camera returns one file path under "result_file". It is wrapped as a single
            // LocalMedia and appended, not used to replace the current images.
            String fileName = data.getStringExtra("result_file");
            LocalMedia media = new LocalMedia();
            media.setPath(fileName);
            List<LocalMedia> medias = new ArrayList<>();
            medias.add(media);
            addImageDatas(medias, true);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Multiple picked images are appended the same way, with addable true.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            addImageDatas(selectList, true);
        }
    }

    @Override
    protected void onLazyPopulate(boolean forced) {
        super.onLazyPopulate(forced);
    }

    @Override
    protected void onLazyTerminate() {
        super.onLazyTerminate();
        // Stops any pending elapsed-time ticks in FailureDetail's handler once the fragment is no
        // longer shown.
        mFailureDetail.onTerminal();
    }

    @Override
    public void showDetail(WorknoteDetail bean) {
        // Ignores data that arrives after the fragment has been detached from its activity.
        if (getActivity() == null) return;
        // Must be set before the sections bind, because WorknoteForm.onPopulate reads this outer
        // field during mWorknoteForm.bindDataToViews.
        this.mWorknoteDetail = bean;
        // Asks for the options menu to be rebuilt, since which menu is chosen depends on the
        // status stored on the next line.
        getActivity().supportInvalidateOptionsMenu();
        mStatus = bean.status;

        // Binding order: device, failure, then form; the form's visibility and populate logic
        // depend on the bean and on its own saved previous status.
        mDeviceDetail.bindDataToViews(bean);
        mFailureDetail.bindDataToViews(bean);
        mWorknoteForm.bindDataToViews(bean);
    }

    @Override
    public void showIntime() {
        // When contact happened in time, the countdown text is hidden and the state label is
        // replaced.
        mContactTimer.mContactRemineTime.setVisibility(View.GONE);
        mContactTimer.mContactState.setText("已联系");
    }

    @Override
    public void updateTimeProgress(String time, int budgetTimeInMs, int timeCostInMs) {
        // An empty time string leaves the last shown countdown in place.
        if (!TextUtils.isEmpty(time)) {
            mContactTimer.mContactRemineTime.setText(time);
        }
    }

    @Override
    public void showOvertime() {
        // Same layout change as showIntime, but with the timed-out label.
        mContactTimer.mContactRemineTime.setVisibility(View.GONE);
        mContactTimer.mContactState.setText("超时未联系");
    }

    @Override
    public long getRequestWoHid() {
        // The work order id argument defaults to 0 when missing.
        return getArguments().getLong("woHId", 0);
    }

    @Override
    public int getRequestRole() {
        return getArguments().getInt("role", 0);
    }

    @Override
    public void showCloseTypeDialog(final long woHId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型")
                .setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCallback.requestClose(woHId, which + 2);
                    }
                });
        builder.create().show();
    }

    @Override
    public void onAudioPrepared(long totalTime) {
        // The play button is enabled only after the controller reports that the audio is ready.
        mFailureDetail.mIvPlay.setEnabled(true);
    }

    @Override
    public String getFreezeState() {
        // A missing "freezeState" argument reads as "0".
        return getArguments().getString("freezeState", "0");
    }

    @Override
    public void updateAssisList(List<Engineer> list) {
        // Replaces the assistant list in the adapter that was created by the most recent
        // onPopulate.
        mWorknoteForm.mAdapterAssist.setData(list);
    }

    @Override
    public void toAddAssis(String depCode, List<Engineer> assisList) {
        // Request code 1 here is the code onActivityResult checks before calling handleAddAssis.
        AddAssisActivity.launchForResult(this, depCode, assisList, 1);
    }

    @Override
    public void toAddSupplier() {
        // Request code 2 pairs with the handAddSupplier branch in onActivityResult.
        AddSupplierActivity.launchForResult(this, 2);
    }

    @Override
    public void updataSupplier(Intent data) {
        String venName = data.getStringExtra("venName");
        // venId becomes -1 when the result carries no "venId"; the code and name come from the
        // same intent.
        mWorknoteForm.venId = data.getIntExtra("venId", -1);
        mWorknoteForm.venCode = data.getStringExtra("venCode");
        mWorknoteForm.mOutVen.setText(venName);
    }

    @Override
    public void invisibleTimeProgress() {
        // Hides the whole contact block through its section root, maintain_layout_contact.
        mContactTimer.setVisiblity(false);
    }

    @Override
    @Deprecated
    public void showRepaireHisLoading() {
    }

    @Override
    @Deprecated
    public void updateRepaireHisList(List<RepairHisItem> result) {
    }

    @Override
    public void showEquipRepaireHis(String equipmentCode) {
        EquipMaintainHisActivtiy.launch(mActivity, equipmentCode);
    }

    @Override
    public void showLongError(String msg) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mActivity, message);
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showBackReasonDialog() {
        // The confirm callback sends the typed reason to doCancelWorkNote.
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String text) {
                mCallback.doCancelWorkNote(text);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                // The empty-input callback still submits, with an empty reason, and closes the
                // dialog itself.
                mCallback.doCancelWorkNote("");
                dialog.dismiss();
            }
        }, null);
    }

    @Override
    public void showChooseImageType(int maxSelectedCount) {
        // The picked images come back through onActivityResult as either a camera or a
        // CHOOSE_REQUEST result.
        AlertUtils.showPictureSelectDialog(this, maxSelectedCount);
    }

    @Override
    public void addImageDatas(List<LocalMedia> selectList, boolean addable) {
        // With addable false the grid is cleared first, so the new list replaces the old one; with
        // true it is appended.
        if (!addable) {
            mWorknoteForm.mAdapterWorknoteImage.clearAllData();
        }
        mWorknoteForm.mAdapterWorknoteImage.addData(selectList);
        // The controller gets the same list, which keeps its path list in step with what the
        // adapter shows.
        mCallback.addImagePathList(selectList);
    }

    @Override
    public List<String> getUpImgs() {
        return mWorknoteForm.mAdapterWorknoteImage.getStringAllData();
    }

    @Override
    public void showDeleteDialog(final int position, final String path) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog does not touch the adapter itself; the image disappears only
                        // when the controller calls removeImgs.
                        mCallback.deletImg(position, path);
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void removeImgs(int position) {
        mWorknoteForm.mAdapterWorknoteImage.removeData(position);
    }

    /**
     * Base for the screen's sections: initViews optionally finds a root view by id and then calls
     * the onInitViews hook, while bindDataToViews and onPopulate are empty hooks for subclasses to
     * fill.
     */
    class Section {
        /**
         * A resource id above 0 means the section has its own root view; 0 means none.
         */
        int rootids;
        View mRoot;

        void initViews(View view) {
            rootids = findSectionRootView();
            // With no root id, mRoot stays null and setVisiblity does nothing.
            if (rootids > 0) {
                mRoot = view.findViewById(rootids);
            }
            onInitViews(view);
        }

        int findSectionRootView() {
            return 0;
        }

        protected void onInitViews(View root) {
        }

        void bindDataToViews(WorknoteDetail bean) {
        }

        void setVisiblity(boolean visible) {
            if (mRoot != null) mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void onPopulate(boolean update) {
        }

    }

    /**
     * Header part of the screen: work order status, operation time, equipment fields and an
     * optional archive-number row.
     */
    class DeviceDetail extends Section {

        TextView mTvCurrentStatus;
        TextView mTvOperateTime;
        TextView mTvEquipCode;
        TextView mTvEquipName;
        TextView mTvEquipModel;
        TextView mTvEquipCardCode;
        TextView mTvEquipSize;
        View layoutCardCode;
        LinearLayout processLayout;

        @Override
        protected void onInitViews(View root) {
            mTvEquipCode = (TextView) root.findViewById(R.id.tv_equip_code);
            mTvEquipName = (TextView) root.findViewById(R.id.tv_equip_name);
            mTvEquipModel = (TextView) root.findViewById(R.id.tv_equip_model);
            layoutCardCode = root.findViewById(R.id.layout_card_code);
            mTvEquipCardCode = (TextView) root.findViewById(R.id.tv_equip_card_code);
            mTvEquipSize = (TextView) root.findViewById(R.id.tv_equip_size);
            mTvCurrentStatus = (TextView) root.findViewById(R.id.tv_current_status);
            mTvOperateTime = (TextView) root.findViewById(R.id.tv_operate_time);
            processLayout = root.findViewById(R.id.ll_processlayout);
            // Tapping the process row asks the controller to show the process, although
            // bindDataToViews hides that row on every bind.
            processLayout.setOnClickListener(v -> click());
        }

        @Override
        void bindDataToViews(WorknoteDetail bean) {
            // StatusConvert turns the numeric status into the text shown after the prefix.
            mTvCurrentStatus.setText("当前状态：" + StatusConvert.convert(bean.status));
            processLayout.setVisibility(View.GONE);
            mTvOperateTime.setText(StringUtils.ifNull(bean.operateTime, ""));
            mTvEquipCode.setText(StringUtils.ifNull(bean.equipCode, "无"));
            mTvEquipName.setText(StringUtils.ifNull(bean.equipName, "无"));
            mTvEquipModel.setText(StringUtils.ifNull(bean.size, "无"));
            mTvEquipSize.setText(StringUtils.ifNull(bean.model, "无"));
            // The archive-number row appears only when equiArchNo is non-null, and it then shows
            // as a marquee.
            if (bean.equiArchNo == null) {
                layoutCardCode.setVisibility(View.GONE);
            } else {
                layoutCardCode.setVisibility(View.VISIBLE);
                UIHelper.buildMarquee(mTvEquipCardCode, StringUtils.ifNull(bean.equiArchNo, "无"));
            }
        }

        protected void click() {
            mCallback.toShowProcess();
        }
    }

    /**
     * Its root id is maintain_layout_contact, so invisibleTimeProgress can hide the contact state
     * and the countdown together.
     */
    class ContactTimer extends Section {
        TextView mContactState;
        TextView mContactRemineTime;

        @Override
        int findSectionRootView() {
            return R.id.maintain_layout_contact;
        }

        @Override
        protected void onInitViews(View root) {
            mContactState = (TextView) root.findViewById(R.id.tv_contact_state);
            mContactRemineTime = (TextView) root.findViewById(R.id.tv_contact_remine_time);
        }

        @Override
        void bindDataToViews(WorknoteDetail bean) {
        }
    }

    /**
     * Failure-report part of the screen: department, reporter, phone, description and media views,
     * the call button with its permission flow, and an elapsed-time label driven by a handler.
     */
    class FailureDetail extends Section {
        /**
         * Passed to requestPermissions for the call permission.
         */
        private static final int REQ_CODE_CALL_PHONE = 0x0010;
        public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
        TextView mTvDepart;
        TextView mTvReportDate;
        TextView mTvCostTime;
        TextView mTvReportPerson;
        TextView mTvPhone;
        TextView mTvDesc;
        RecyclerView mImages;
        RecyclerView mVideos;
        VideoAdapter mVideoAdapter;
        DetailImageRecyclerViewAdapter mImageAdapter;

        ImageView mIvPlay;

        /**
         * Field initializers run before the constructor body, so ICON_PLAY exists when the
         * constructor sets its bounds.
         */
        final Drawable ICON_PLAY = getActivity().getResources().getDrawable(R.drawable.ic_play);

        final Drawable ICON_STOP;
        private WorknoteDetail mWorknoteDetail;

        public FailureDetail() {
            ICON_PLAY.setBounds(new Rect(0, 0, ICON_PLAY.getMinimumWidth(), ICON_PLAY.getIntrinsicHeight()));
            // ICON_STOP is final without an initializer, so the constructor must assign it; both
            // icons get bounds of minimum width by intrinsic height.
            ICON_STOP = getActivity().getResources().getDrawable(R.drawable.ic_media_pause);
            ICON_STOP.setBounds(new Rect(0, 0, ICON_STOP.getMinimumWidth(), ICON_STOP.getIntrinsicHeight()));
        }

        /**
         * Message 0 recomputes the elapsed time from this section's own mWorknoteDetail, so
         * bindDataToViews must have run before any message arrives.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    //耗时信息
                    String actualBeginTime = mWorknoteDetail.actualBeginTime;
                    // With no actual begin time nothing is shown and no further tick is scheduled,
                    // so the loop stops.
                    if (TextUtils.isEmpty(actualBeginTime)) {
                        return;
                    }
                    if (mTvCostTime != null) {
                        // Status 5 counts from the begin time to now; any other status measures
                        // begin to actualEndTime, falling back to closeTime when actualEndTime is
                        // null.
                        String costTime = mWorknoteDetail.status == 5 ?
                                "耗时" + TimeUtil.getTimeBetweenToNow(actualBeginTime)
                                : "耗时" + TimeUtil.getTimeBetweenTwoDate(actualBeginTime, StringUtils.ifNull(mWorknoteDetail.actualEndTime, mWorknoteDetail.closeTime));
                        mTvCostTime.setText(costTime);
                    }
                    // Only status 5 schedules another message 0 one second later, so the label
                    // updates every second until onTerminal clears the queue or the status
                    // changes.
                    if (mWorknoteDetail.status == 5){
                        Message closeTimeNew = mHandler.obtainMessage(0);
                        closeTimeNew.obj = msg.obj;
                        sendMessageDelayed(closeTimeNew, 1000);
                    }
                }
            }
        };

        @Override
        protected void onInitViews(View root) {
            mTvDepart = root.findViewById(R.id.tv_depart);
            mTvReportDate = root.findViewById(R.id.tv_report_date);
            mTvCostTime = root.findViewById(R.id.tv_cost_time);
            mTvReportPerson = root.findViewById(R.id.tv_report_person);
            mTvPhone = root.findViewById(R.id.tv_phone);
            mTvDesc = root.findViewById(R.id.tv_equip_failure_desc);
            mImages = root.findViewById(R.id.failure_upload_images);
            mVideos = root.findViewById(R.id.failure_upload_videos);
            mIvPlay = (ImageView) root.findViewById(R.id.view_play);
            // The phone icon, not the number text, starts the call flow.
            root.findViewById(R.id.iv_telephone).setOnClickListener(this::phoneClick);
        }

        @Override
        void bindDataToViews(WorknoteDetail bean) {
            // Saved for the handler's elapsed-time ticks.
            mWorknoteDetail = bean;
            mTvDepart.setText(StringUtils.ifNull(bean.findDepartment, "无"));
            mTvReportPerson.setText(StringUtils.ifNull(bean.maintenanceHead, "无"));
            mTvPhone.setText(StringUtils.ifNull(bean.telephone, "无"));
            mTvReportDate.setText(StringUtils.ifNull(bean.planBeginTime + "-" + bean.planEndTime, "无"));
            // The description view shows the work order code with a coloured label, not the
            // failure text.
            SpannableString str = getSpannableString(bean.woCode);
            mTvDesc.setText(str);
            // The elapsed-time label is hidden on every bind.
            mTvCostTime.setVisibility(View.GONE);
        }

        public void phoneClick(View v) {
            //如果有拨打电话的权限则直接使用
            if (PermissionUtils.hasSelfPermissions(getActivity(), PERMISSION_CALL_PHONE)) {
                mCallback.telephone();
            } else {

                //判断用户是否拒绝过权限(同意授权为第一次)
                if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), PERMISSION_CALL_PHONE)) {
                    //向用户说明需要授权原因
                    showRationaleDialog("程序需要拨打电话权限，才可以进行操作", new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
                } else {
                    //第一次直接申请权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{PERMISSION_CALL_PHONE}, REQ_CODE_CALL_PHONE);
                }
            }
        }

        private void showRationaleDialog(String message, final String[] permission, final int requestCode) {
            // Not cancelable, so the user has to tap allow, which re-requests, or deny, which does
            // nothing.
            new AlertDialog.Builder(getActivity())
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), permission, requestCode);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setCancelable(false)
                    .setMessage(message).show();
        }

        void onTerminal() {
            // A null token removes every pending message, which stops the one-second tick loop.
            mHandler.removeCallbacksAndMessages(null);
        }

        private SpannableString getSpannableString(String woCode) {
            // The label "任务单号" plus two spaces is 6 characters, so span 0 to 6 colours only the
            // label black; for "任务单号  A1", characters 0 to 5 are black and "A1" keeps the default
            // colour.
            String text = "任务单号  " + StringUtils.ifNull(woCode, "无");
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }

        private void updateTotalCostTime(WorknoteDetail bean) {
            // Status 4 or lower clears pending ticks; a higher status starts the tick chain with
            // message 0.
            if (bean.status <= 4) {
                mHandler.removeCallbacksAndMessages(null);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Editable work-note section: description, resolved switch with yes/no text, cost, outsourcing
     * switch and vendor, assistants and images. It swaps between edit widgets and read-only labels
     * depending on role and status.
     */
    class WorknoteForm extends Section {
        LinearLayout woNotesLayout;
        LinearLayout maintain_process_Layout;
        /**
         * The step and part entries; bindDataToViews shows or hides them by status.
         */
        TextView ll_work_step,ll_parts;
        LinearLayout ll_worknote_data;
        EditText mReasonView,//故障描述
                mResolutionYesView,//如果已解决,保存填入备注信息
                mResolutionNoView,//如果未解决，填入未解决原因
                mMoney,//维修费用
                mOutVen;//外委名称   点击查询
        TextView mTvReasonView, mTvResolution, mTvIsResolved, mTvMoney, mTvOutVen,mTvIsOut;
        SwitchCompat mResolvedView,//是否已解决
                mScOutVen;//是否已外委
        RecyclerView mRVAssistList;
        ScrollGridView mSGVWorknoteImages;


        /**
         * Always toggled as two groups in opposite directions: edit widgets for role 1 at status
         * 5, display labels otherwise.
         */
        List<View> mEditViews, mDisplayViews;
        AssistPersonAdapter mAdapterAssist;
        ImagePickerAdapter mAdapterWorknoteImage;

        private int mRole;
        private long wohId;
        /** 标记状态是否改变 */
        private boolean mIsStatusChanged;

        /**
         * Status from the previous bind; 0 means none yet, and both checkedChanged and
         * onSubFlowClick read it.
         */
        private int currentStatus;

        /**
         * Set from the detail in onPopulate or from a supplier result in updataSupplier.
         */
        public String venCode;
        public int venId;

        @Override
        protected void onInitViews(View root) {
            woNotesLayout = root.findViewById(R.id.wo_notes_Layout);
            mReasonView = (EditText) root.findViewById(R.id.et_reason);
            mTvReasonView = (TextView) root.findViewById(R.id.tv_reason);
            maintain_process_Layout = root.findViewById(R.id.maintain_process_Layout);
            ll_work_step = (TextView) root.findViewById(R.id.ll_work_step);
            ll_parts = (TextView) root.findViewById(R.id.ll_parts);
            ll_worknote_data = (LinearLayout) root.findViewById(R.id.ll_worknote_data);

            mResolvedView = (SwitchCompat) root.findViewById(R.id.sc_resolved);
            mResolutionYesView = (EditText) root.findViewById(R.id.et_resolution_yes);
            mResolutionNoView = (EditText) root.findViewById(R.id.et_resolution_no);
            mTvResolution = (TextView) root.findViewById(R.id.tv_resolution);
            mTvIsResolved = (TextView) root.findViewById(R.id.tv_is_resolved);

            mMoney = (EditText) root.findViewById(R.id.et_money);
            mTvMoney = (TextView) root.findViewById(R.id.tv_money);
            mOutVen = (EditText) root.findViewById(R.id.et_out_ven);
            mTvOutVen = (TextView) root.findViewById(R.id.tv_out_ven);
            mScOutVen = (SwitchCompat) root.findViewById(R.id.sc_is_out);
            mTvIsOut = (TextView) root.findViewById(R.id.tv_is_out);

            mRVAssistList = (RecyclerView) root.findViewById(R.id.rv_assist_person);
            mSGVWorknoteImages = (ScrollGridView) root.findViewById(R.id.rv_worknote_imgs);

            // Every view in this list is hidden or shown together by onPopulate.
            mEditViews = new ArrayList<>();
            mEditViews.add(root.findViewById(R.id.et_reason));
            mEditViews.add(root.findViewById(R.id.et_resolution_no));
            mEditViews.add(root.findViewById(R.id.et_resolution_yes));
            mEditViews.add(root.findViewById(R.id.sc_resolved));
            mEditViews.add(root.findViewById(R.id.et_money));
            mEditViews.add(root.findViewById(R.id.btn_save_detail));
            mEditViews.add(root.findViewById(R.id.sc_is_out));
            mEditViews.add(root.findViewById(R.id.et_out_ven));

            mDisplayViews = new ArrayList<>();
            mDisplayViews.add(root.findViewById(R.id.tv_reason));
            mDisplayViews.add(root.findViewById(R.id.tv_resolution));
            mDisplayViews.add(root.findViewById(R.id.tv_is_resolved));
            mDisplayViews.add(root.findViewById(R.id.tv_money));
            mDisplayViews.add(root.findViewById(R.id.tv_is_out));
            mDisplayViews.add(root.findViewById(R.id.tv_out_ven));


            //因为里面有EditText，所以需要重写此方法来拦截
            root.findViewById(R.id.et_reason).setOnTouchListener(this::onTouch);
            root.findViewById(R.id.et_resolution_yes).setOnTouchListener(this::onTouch);
            root.findViewById(R.id.et_resolution_no).setOnTouchListener(this::onTouch);
            // Opens the sub-process screen for the current work order.
            root.findViewById(R.id.ll_subflow).setOnClickListener(this::onSubFlowClick);
            root.findViewById(R.id.ll_work_step).setOnClickListener(v -> onClickWorkStep());
            root.findViewById(R.id.ll_parts).setOnClickListener(v -> onPartsClick());
            root.findViewById(R.id.ll_parts).setOnClickListener(v -> onPartsClick());
            root.findViewById(R.id.et_out_ven).setOnClickListener(v -> onClick());
            root.findViewById(R.id.btn_save_detail).setOnClickListener(v -> onClickSaveForm());

            // Both switches share one handler, which tells them apart by view id.
            mScOutVen.setOnCheckedChangeListener(this::checkedChanged);
            mResolvedView.setOnCheckedChangeListener(this::checkedChanged);

            mAdapterWorknoteImage = new ImagePickerAdapter(getActivity());
            // Delete icons start out enabled here; bindDataToViews later sets picking and deleting
            // by status and role.
            mAdapterWorknoteImage.setDocPrevData(null);
            mAdapterWorknoteImage.setIsDelVisible(true);
            mSGVWorknoteImages.setAdapter(mAdapterWorknoteImage);

            // The emoji filter is added after the field's existing input filters instead of
            // replacing them.
            mReasonView.setFilters(Objects.extraArrays(mReasonView.getFilters(), new ForbiddenEmojiFliter()));
            mResolutionNoView.setFilters(Objects.extraArrays(mResolutionNoView.getFilters(), new ForbiddenEmojiFliter()));
            mResolutionYesView.setFilters(Objects.extraArrays(mResolutionYesView.getFilters(), new ForbiddenEmojiFliter()));
            mMoney.setFilters(Objects.extraArrays(mMoney.getFilters(), new ForbiddenEmojiFliter()));
            // The cost field's input is also checked by InputNumberLimitWatcher, created with the
            // values 12 and 2.
            mMoney.addTextChangedListener(new InputNumberLimitWatcher(mMoney, 12, 2));
            // Assistants are laid out four per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
            mRVAssistList.setLayoutManager(gridLayoutManager);

            // Unless the login's platformType is 1, the steps, parts and image entries are hidden
            // for the whole session.
            if (PreferenceHelper.getInstance().getLoginInfo().platformType != 1) {
                root.findViewById(R.id.ll_work_step).setVisibility(View.GONE);
                root.findViewById(R.id.ll_parts).setVisibility(View.GONE);
                root.findViewById(R.id.ll_worknote_images).setVisibility(View.GONE);
            }

            // The form stays hidden until a bind with status 4 or higher makes the section root
            // visible.
            ll_worknote_data.setVisibility(View.GONE);
        }

        /**
         * 阻止父容器拦截触摸事件，使输入框内容可以滚动
         */
        public boolean onTouch(View view, MotionEvent motion) {
            // Returning false lets the EditText still handle the touch itself, for scrolling and
            // cursor moves.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }

        @Override
        void bindDataToViews(WorknoteDetail bean) {
            // Kept for the sub-process, step and parts launches.
            wohId = bean.woHId;

            // Only shows the section; a later bind with a lower status does not hide it again.
            if (bean.status >= 4) {
                setVisiblity(true);
            }

            // Role is read again from the arguments on each bind and cached for onPopulate.
            mRole = getRequestRole();

            // The controller receives the stored image list, so it can feed the image adapter.
            mCallback.setImageLIst(bean.woPic);
            // Adding and deleting images is allowed only for role 1 at status 5; every other
            // combination is read-only.
            if (bean.status == 5 && mRole == 1) {
                mAdapterWorknoteImage.setPickEnable(true);
                mAdapterWorknoteImage.setDelVisible(true);
            } else {
                //关闭或者完成
                mAdapterWorknoteImage.setPickEnable(false);
                mAdapterWorknoteImage.setDelVisible(false);
            }

            mAdapterWorknoteImage.notifyDataSetChanged();
            mAdapterWorknoteImage.setOnPickedImageClickedListener(mCallback);

            // Status 4 shows only the steps entry and hides parts and notes; statuses 5 and 6 show
            // both entries; any other status leaves these views as they were.
            if (bean.status == 4) {
                maintain_process_Layout.setVisibility(View.VISIBLE);
                ll_work_step.setVisibility(View.VISIBLE);
                ll_parts.setVisibility(View.GONE);
                woNotesLayout.setVisibility(View.GONE);
            } else if (bean.status == 5 || bean.status == 6) {
                maintain_process_Layout.setVisibility(View.VISIBLE);
                ll_work_step.setVisibility(View.VISIBLE);
                ll_parts.setVisibility(View.VISIBLE);
            }

            //防止刷新数据的时候，重置数据
            //首次加载，状态变更，则走 onPopulate
            if (currentStatus == 0 || currentStatus != bean.status || "2".equals(bean.bill_type)) {
                mIsStatusChanged = true;
                onPopulate(false);
            } else {
                mIsStatusChanged = false;
            }
            // Updated only after the comparison and populate, so checkedChanged calls fired during
            // onPopulate still see the previous status.
            currentStatus = bean.status;
        }

        @Override
        void onPopulate(boolean update) {
            //如果之前没有初始化，或者状态改变，则去刷新数据
            if (update || mIsStatusChanged) {
                // Reads the outer fragment's detail, so it needs showDetail to have run first.
                if (mWorknoteDetail == null) {
                    return;
                }

                // A new assistant adapter is built on each refill, because its behaviour depends
                // on the current status and role.
                mAdapterAssist = new AssistPersonAdapter(getActivity(), mWorknoteDetail.status, mRole);
                mRVAssistList.setAdapter(mAdapterAssist);

                if (mRole == 1 && mWorknoteDetail.status == 5) { //维护人员，待完成状态下，显示editview
                    UIHelper.setViewsVisiable(mDisplayViews, View.GONE);
                    UIHelper.setViewsVisiable(mEditViews, View.VISIBLE);

                    // In edit mode the vendor label and the unresolved-reason field start hidden,
                    // even though they belong to the two view groups.
                    mTvOutVen.setVisibility(View.GONE);
                    mResolutionNoView.setVisibility(View.GONE);

                    // Tapping an assistant asks the controller to select one for that position;
                    // deletes go straight to the callback.
                    mAdapterAssist.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            Log.i("Detail2", "onItemClickListener: " + position);
                            mCallback.toSelectAssis(position);
                        }
                    });
                    mAdapterAssist.setOnItemClickDeleteListener(mCallback);

                } else {//都是textview 展示
                    UIHelper.setViewsVisiable(mDisplayViews, View.VISIBLE);
                    UIHelper.setViewsVisiable(mEditViews, View.GONE);
                }

                mReasonView.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, ""));
                mTvReasonView.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, "无"));

                // Shown as unresolved only when wo_desc is empty and unfix_reason is not; for
                // example, wo_desc "" with unfix_reason "no part" gives "否", and anything else
                // gives "是".
                if (TextUtils.isEmpty(mWorknoteDetail.wo_desc) && !TextUtils.isEmpty(mWorknoteDetail.unfix_reason)) {
                    // setChecked fires checkedChanged, which changes visibility only if the
                    // previous bound status was 5.
                    mResolvedView.setChecked(false);
                    mTvIsResolved.setText("否");
                    mTvResolution.setText(StringUtils.ifNull(mWorknoteDetail.unfix_reason, "无"));
                } else {
                    mResolvedView.setChecked(true);
                    mTvIsResolved.setText("是");
                    mTvResolution.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, "无"));
                }

                mResolutionYesView.setText(StringUtils.ifNull(mWorknoteDetail.wo_desc, ""));
                mResolutionNoView.setText(StringUtils.ifNull(mWorknoteDetail.unfix_reason, ""));
                mMoney.setText(StringUtils.ifNull(mWorknoteDetail.actual_total_cost, ""));
                // Display labels fall back to "0.0" for cost, while the edit field stays empty.
                mTvMoney.setText(StringUtils.ifNull(mWorknoteDetail.actual_total_cost, "0.0"));
                // bill_type "1" unchecks the outsourcing switch and hides both vendor views; any
                // other value, including empty, checks it.
                if (!TextUtils.isEmpty(mWorknoteDetail.bill_type) && "1".equals(mWorknoteDetail.bill_type)) {
                    mScOutVen.setChecked(false);
                    mTvIsOut.setText("否");
                    mOutVen.setVisibility(View.GONE);
                    mTvOutVen.setVisibility(View.GONE);
                } else {
                    mScOutVen.setChecked(true);
                    mTvIsOut.setText("是");
                }
                // venId changes only when ven is a non-empty number; otherwise it keeps its
                // earlier value, while venCode always takes ven.
                if (!TextUtils.isEmpty(mWorknoteDetail.ven) && StringUtils.isNum(mWorknoteDetail.ven)) {
                    venId = Integer.parseInt(mWorknoteDetail.ven);
                }
                venCode = mWorknoteDetail.ven;
                mOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, ""));
                mTvOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, "无"));
                // Users not in role 1, and role 1 users with status other than 5 on a platformType
                // other than 1, see the vendor code in the label and "无" instead of an empty edit
                // field.
                if (mRole != 1 || (mWorknoteDetail.status != 5 && LoginServiceImp.Companion.getInstance().getLoginInfo().platformType != 1)) {
                    mOutVen.setText(StringUtils.ifNull(mWorknoteDetail.venName, "无"));
                    mTvOutVen.setText(StringUtils.ifNull(mWorknoteDetail.ven, "无"));
                }

                // Assistant data is set after the adapter was replaced above, so it lands in the
                // new adapter.
                mAdapterAssist.setData(mWorknoteDetail.assisAccount);
            }
        }

        @Override
        int findSectionRootView() {
            // The root is ll_worknote_data, the same view that onInitViews hides and that
            // bindDataToViews reveals through setVisiblity.
            return R.id.ll_worknote_data;
        }

        //子流程
        public void onSubFlowClick(View v) {
            // The editable flag is true only when the last bound status was 5.
            SubProcessActivity.launch(getActivity(), wohId, currentStatus == 5);                                              // 关闭的时候禁用
        }

        //点击工序步骤
        public void onClickWorkStep() {
            // Uses the outer detail, so a tap before the first showDetail would read a null field.
            MaintainStepActivity.launch(getActivity(), wohId, mWorknoteDetail.equipName, mWorknoteDetail.status);
        }

        //点击备件
        public void onPartsClick() {
            MaintainPartsListActivity.launch(getActivity(), wohId, mWorknoteDetail.status);
        }

        //选择供应商
        public void onClick() {
            // The controller handles vendor selection, which leads to toAddSupplier and then
            // updataSupplier.
            mCallback.toSelectSupplier();
        }

        protected void checkedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switch changes are ignored unless the last bound status was 5, so populating the
            // form for other statuses leaves the views alone.
            if (currentStatus != 5) return;
            if (buttonView.getId() == R.id.sc_is_out) {
                mOutVen.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Turning outsourcing off also clears the vendor text, so no stale vendor name
                // stays behind.
                if (!isChecked) {
                    mOutVen.setText("");
                }
            } else {
                // Only one of the yes and no fields stays visible, and the hidden one is cleared,
                // so at most one of them carries text.
                if (isChecked) {
                    mResolutionYesView.setVisibility(View.VISIBLE);
                    mResolutionNoView.setText("");
                    mResolutionNoView.setVisibility(View.GONE);
                } else {
                    mResolutionNoView.setVisibility(View.VISIBLE);
                    mResolutionYesView.setText("");
                    mResolutionYesView.setVisibility(View.GONE);
                }
            }
        }

        //完成工单
        public void onClickSaveForm() {

            // The description is captured on tap, before the dialog opens.
            final String woDesc = mReasonView.getText().toString().trim();

            UIHelper.showDialog(mActivity, null, "是否确定完工", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On confirm, the controller checks whether the process steps are finished
                    // before completing the work order.
                    mCallback.checkProcessIsFinish(woDesc);
                }
            }, "取消", null);
        }
    }

}
