/*
 * Drives the check-item screen for one task point. handleIntent loads the task and point from the
 * extras. loadData then queries items in the background through ControllerHelper, and
 * changeCheckItemList filters them by upload flag and merges adjacent rows of the same equipment
 * before the UI shows them. Correct and incorrect clicks save results, recompute progress, update
 * the point, mark the task started and post TaskPointChangedEvent, which this controller also
 * subscribes to and answers with a reload. Uploads and task completion go through
 * UploadCheckItemTask, and event bus registration in onInit must be paired with unregistration in
 * onPreDettach.
 */
package com.welvitix.inspect.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.adapter.LinePointCheckFooterAdapter;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.database.service.TaskPointService;
import com.welvitix.inspect.event.InjectEvent;
import com.welvitix.inspect.utils.DateTimeUtils;
import com.welvitix.base.framework.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckItemController extends Controller<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> {
    private static final String TAG = "CheckItemController";

    /**
     * Replaced by a new helper on every loadData call.
     */
    ControllerHelper<CheckItem> mHelper = null;
    /**
     * Last search text, null until the user types. It is passed to every point query and to
     * correctAll, so the filter survives reloads.
     */
    private String mKeywords;
    private long mTaskId;
    private long mPointId;
    private TaskPointService mTaskPointService;
    /**
     * Order of the current point within the task, used with loadNextBy to find the next point and
     * to set mHasNext.
     */
    int iOrder;
    MyTask mCurrentTask;
    TaskPoint mCurrentPoint;
    CheckItemService mCheckItemService;
    MyTaskService mMyTaskService;
    MediaFileService mMediaFileService;
    /**
     * Raw list from the last query, before filtering and merging; getOriginalData returns it.
     */
    List<CheckItem> mOriginalData;
    /**
     * Progress of the current point, refreshed by the background load and after each correct or
     * incorrect click.
     */
    private GeneralProgress mProgressCheck;
    private boolean mHasNext;
    /**
     * Taken from the task's counts. At one or fewer, loading may choose the first point itself and
     * the first load is forced.
     */
    private int mSiteCount;
    private String equipCode;

    @Override
    protected void onInit() {
        super.onInit();
        // Needed for the @Subscribe methods below to receive events; the matching unregister keeps
        // the bus from holding this controller after detach.
        InspectApplication.getEventBus().register(this);
        mMyTaskService = MyTaskService.getInstance(BaseApplication.getAppContext());
        mTaskPointService = TaskPointService.getInstance(BaseApplication.getAppContext());
        mCheckItemService = CheckItemService.getInstance(BaseApplication.getAppContext());
        mMediaFileService = MediaFileService.getInstance(BaseApplication.getAppContext());
    }

    @Override
    protected void onPreDettach() {
        super.onPreDettach();
        InspectApplication.getEventBus().unregister(this);
    }

    @Override
    protected String getUiTitle(CheckPointUi ui) {
        // Default title only; onPostExecute replaces it with the point name once a point is
        // loaded.
        return "测项";
    }

    @Override
    protected CheckPointCallback createUiCallback(CheckPointUi ui) {
        return new CheckPointCallback() {

            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button moves to the next point; the negative one only closes the
                // dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        doNext();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void nextItem() {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keywords are stored before the null check, so a load that runs later still
                // applies them.
                mKeywords = s.toString();
                if (null == mCurrentPoint || null == mCurrentTask)
                    return;
                // Queries directly instead of through loadData and always passes false for
                // hasNext.
                List<CheckItem> datas = mCheckItemService.loadByPoint(mCurrentTask.getId(), mCurrentPoint.getSiteId(), mKeywords);
                ui.showResult(changeCheckItemList(datas), mProgressCheck, false);

            }

            @Override
            public void loadByBarCode(String barCode) {
                // Requires handleIntent to have set both the task and the point.
                List<CheckItem> datas = mCheckItemService.loadByBarCode(mCurrentTask.getId(), mCurrentPoint.getSiteId(), barCode);
                ui.showResult(changeCheckItemList(datas), mProgressCheck, false);
            }

            @Override
            public void handleIntent(Bundle intentBundle) {
                if (intentBundle == null) {
                    return;
                }
                // Missing extras default to 0. A zero task id is rejected, but a zero point id is
                // allowed and may leave no point loaded.
                mTaskId = intentBundle.getLong("currentTaskId", 0);
                mPointId = intentBundle.getLong("currentPointId", 0);
                if (mTaskId == 0) {
                    mUiView.showError("参数错误");
                    return;
                }
                mCurrentTask = mMyTaskService.load(mTaskId);
                if (mCurrentTask == null) {
                    mUiView.showError("参数错误");
                    return;
                }
                if(mCurrentTask!=null){
                     mSiteCount = mCurrentTask.getCounts();
                    ui.configOperateMenus(mCurrentTask);
                }
                // If no point is found, iOrder keeps its previous value and loadData may fall back
                // to the task's first point.
                mCurrentPoint = mTaskPointService.load(mPointId);
                if(mCurrentPoint!=null)
                    iOrder = mCurrentPoint.getIOrder();

                // Forces the load only for single-site tasks: with counts 1 this is
                // loadData(true), with counts 3 it is loadData(false).
                loadData(mSiteCount <= 1);
            }

            @Override
            public void correctAll() {
                // Passes the current keyword filter to the service, then refreshes the point's
                // state and count and takes iOrder from the returned point.
                mCheckItemService.correctAll(mCurrentTask.getId(), mCurrentPoint.getSiteId(), mKeywords);
                mCurrentPoint = mTaskPointService.updateStateAndCount(mCurrentPoint);
                iOrder = mCurrentPoint.getIOrder();
                startCurrentTaskState();
                loadData(false);
                // This controller's own updateProgress subscriber also receives this event and
                // reloads again.
                InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());

            }

            @Override
            public void uploadCheckItems(final boolean isShowDialog) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }
                mUiView.showProgress(true);
                // Sends at most 300 pending items of this point per pass.
                final List<CheckItem> needToUploadItems = mCheckItemService.loadUnuploadItemsByPoint(mCurrentTask.getId(), mCurrentPoint.getSiteId(), 300);
                if (needToUploadItems.size() == 0) {
                    mUiView.showError("已巡检单据数量为0");
                    return;
                }
                UploadCheckItemTask task = null;
                task = new UploadCheckItemTask(mCurrentTask, mUiView, false, new UploadCheckItemTask.UploadListener() {
                    @Override
                    public void onSuccessForCheckItems() {
                        // Re-queries after each successful pass and sends the next batch if items
                        // remain. Given 650 pending items that each pass removes from the query,
                        // the batches are 300, 300 and 50, and the last pass shows the final
                        // success message.
                        List<CheckItem> datas = mCheckItemService.loadUnuploadItemsByPoint(mCurrentTask.getId(), mCurrentPoint.getSiteId(), 300);
                        if (!datas.isEmpty()) {
                            mUiView.showToastMsg("上传成功 " + needToUploadItems.size() + "条数据");
                            uploadCheckItems(isShowDialog);
                        } else {
                            mUiView.showError("上传成功");
                        }
                        InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());

                    }

                    @Override
                    public void onSuccessForTaskComplete() {
                    }
                });
                task.execute(needToUploadItems);
            }

            @Override
            public void clickComplete() {
                // Shows task-wide check and upload progress so the user can confirm completion.
                updateProgressInEndPoint();
            }

            @Override
            public void completeTask() {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }
                mUiView.showProgress(true);
                // Takes up to 10000 items in one go and passes true to UploadCheckItemTask where
                // the batched upload passes false. An empty list is not rejected here.
                List<CheckItem> needToUploadItems = mCheckItemService.loadUnuploadItemsByPoint(mCurrentTask.getId(), mCurrentPoint.getSiteId(), 10000);
                UploadCheckItemTask task = null;
                task = new UploadCheckItemTask(mCurrentTask, mUiView, true, new UploadCheckItemTask.UploadListener() {
                    @Override
                    public void onSuccessForCheckItems() {
                        // After the items are sent, the completion confirm is shown again with
                        // fresh progress.
                        updateProgressInEndPoint();
                        InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());
                    }

                    @Override
                    public void onSuccessForTaskComplete() {
                        // Once the task is completed, the hosting screen closes and the main
                        // controller is told to reload.
                        if (null != getDisplay())
                            getDisplay().mActivity.finish();
                        InspectApplication.getEventBus().post(new InjectEvent.MainControllerLoadDataEvent());
                    }
                });
                task.execute(needToUploadItems);

            }

            @Override
            public void clickRemark() {
                getDisplay().showTaskRemark(mCurrentTask);
            }

            @Override
            public List<CheckItem> getOriginalData() {
                return mOriginalData;
            }

            @Override
            public void onCorrectClick(CheckItem data, int pos) {
                data.getIsUploaded();
                // A merged row applies the result to each entry of its same-equipment list; those
                // entries are the copies made while merging, and each is saved.
                if (data.isMultiCheckList()) {
                    List<CheckItem> sameEquiplist = data.getSameEquipList();
                    for (CheckItem checkItem : sameEquiplist) {
                        checkItem.setFailureDese("");
                        checkItem.setIsUploaded(0);
                        checkItem.setIsCorrect(1);
                        checkItem.setCheckResult("正常");
                        checkItem.setCheckTime(DateTimeUtils.formatNormalDateTime());
                        mCheckItemService.save(checkItem);
                    }
                } else {
                    // Marking correct clears the failure text, sets the correct flag to 1 with the
                    // normal result text, and resets the upload flag to 0 so the item is sent
                    // again.
                    data.setFailureDese("");
                    data.setIsUploaded(0);
                    data.setIsCorrect(1);
                    data.setCheckResult("正常");
                    data.setCheckTime(DateTimeUtils.formatNormalDateTime());
                    mCheckItemService.save(data);
                }

                // Progress is recomputed after saving so it counts this change; the posted event
                // then pushes it to the UI through updateProgress.
                mProgressCheck = mCheckItemService.progressCheck(mCurrentTask.getId(), mCurrentPoint.getSiteId());
                mCurrentPoint = mTaskPointService.updateStateAndCount(mCurrentPoint);
                startCurrentTaskState();
                InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());
            }

            @Override
            public void onIncorrectClick(CheckItem data, int pos) {
                // Marking incorrect sets the flag to 2 and keeps any existing failure text. Only a
                // single-item row opens the incorrect screen for details.
                if (data.isMultiCheckList()) {
                    List<CheckItem> sameEquiplist = data.getSameEquipList();
                    for (CheckItem checkItem : sameEquiplist) {
                        checkItem.setIsUploaded(0);
                        checkItem.setIsCorrect(2);
                        checkItem.setCheckResult("异常");
                        checkItem.setCheckTime(DateTimeUtils.formatNormalDateTime());
                        mCheckItemService.save(checkItem);
                    }
                    mProgressCheck = mCheckItemService.progressCheck(mCurrentTask.getId(), mCurrentPoint.getSiteId());
                    mCurrentPoint = mTaskPointService.updateStateAndCount(mCurrentPoint);
                    startCurrentTaskState();
                    InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());
                } else {
                    data.setIsUploaded(0);
                    data.setIsCorrect(2);
                    data.setCheckResult("异常");
                    data.setCheckTime(DateTimeUtils.formatNormalDateTime());
                    mCheckItemService.save(data);
                    mProgressCheck = mCheckItemService.progressCheck(mCurrentTask.getId(), mCurrentPoint.getSiteId());
                    mCurrentPoint = mTaskPointService.updateStateAndCount(mCurrentPoint);
                    startCurrentTaskState();
                    InspectApplication.getEventBus().post(new InjectEvent.TaskPointChangedEvent());
                    mUiView.showIncorrectActivity(data, mCurrentPoint);
                }
            }

        };
    }

    private void startCurrentTaskState() {
        // Moves the task only from None to Doing and stamps the real begin time once; later calls
        // change nothing.
        if (mCurrentTask.getState() == State.None.ordinal()) {
            mCurrentTask.setState(State.Doing.ordinal());
            mCurrentTask.setRealBeginTime(DateTimeUtils.formatNormalDateTime());
            MyTaskService.getInstance(BaseApplication.getAppContext()).save(mCurrentTask);
        }
    }

    @Subscribe
    public void updateProgress(InjectEvent.TaskPointChangedEvent e) {
        // Progress is null until the first load or click has computed it.
        if (null != mProgressCheck)
            mUiView.updateProgress(mProgressCheck);
        loadData(false);
    }

    @Subscribe
    public void updateMyTask(InjectEvent.TaskChangedEvent e) {
        // Reloads the task so that state changed on other screens is seen here.
        mCurrentTask = mMyTaskService.load(mCurrentTask.getId());
    }

    @Subscribe
    public void updateData(InjectEvent.CheckItemControllerLoadDataEvent e){
        loadData(false);
    }

    private void loadData(boolean isForceLoad) {
        // Builds a new helper keyed by the task id; isForceLoad is handed to doLoadData.
        mHelper = new ControllerHelper<CheckItem>(this, mCurrentTask.getId(), new ControllerHelper.AsyncLoadLocalData<CheckItem>() {
            @Override
            public List<CheckItem> doInBackground() {
                // For a task with at most one site and no point yet, the first point from
                // loadByTask(task, 0) becomes current. If there is none, null is returned and
                // changeCheckItemList turns it into an empty list.
                if (mSiteCount <= 1 && mCurrentPoint == null) {
                    List<TaskPoint> plst = mTaskPointService.loadByTask(mCurrentTask.getId(), 0);
                    if (null == plst || plst.size() < 1)
                        return null;
                    mCurrentPoint = plst.get(0);
                    iOrder = mCurrentPoint.getIOrder();
                    mPointId = mCurrentPoint.getId();
                }
                mProgressCheck = mCheckItemService.progressCheck(mCurrentTask.getId(), mCurrentPoint.getSiteId());
                // True when some point follows the current iOrder, so the UI can offer moving on.
                mHasNext = mTaskPointService.loadNextBy(mCurrentPoint.getTaskId(), iOrder) != null;

                return mCheckItemService.loadByPoint(mCurrentTask.getId(), mCurrentPoint.getSiteId(), mKeywords);
            }

            @Override
            public void onPostExecute(List<CheckItem> datas) {
                mUiView.showResult(changeCheckItemList(datas), mProgressCheck, mHasNext);
                // The title changes only when both the point and its name are non-null.
                String taskPointName = mCurrentPoint == null ? null : mCurrentPoint.getPointName();
                if (null != taskPointName) {
                    updateTitle(taskPointName);
                }
            }
        });
        mHelper.doLoadData(isForceLoad);
    }
    /**
     *  筛选可以显示的检测项，并把相邻的同一设备的检测项合并
     *  1为已上传
     *  0为未上传
     * */
    private List<CheckItem> changeCheckItemList(List<CheckItem> originalData){
        // The raw list is kept even when null or empty.
        mOriginalData = originalData;
        if(originalData==null||originalData.isEmpty()){
            return new ArrayList<>();
        }
        List<CheckItem> filterList = new ArrayList<>();
        for(CheckItem item:originalData){
            // Fragment type 1 keeps uploaded items (flag 1) and type 0 keeps pending ones (flag
            // 0). Any other type keeps nothing and yields an empty list.
            if(mUiView.getFragmentType()==1){
                if(item.getIsUploaded()==1){
                    filterList.add(item);
                }
            }else if(mUiView.getFragmentType()==0){
                if(item.getIsUploaded()==0){
                    filterList.add(item);
                }
            }
        }
        List<CheckItem> resultList = new ArrayList<>();
        if(filterList.isEmpty()){
            return filterList;
        }else {
            // Only neighbouring items with equal equipment codes merge into the first one. Codes
            // A, A, B, A give the rows A (holding one copy), B, A. The head item is changed in
            // place, and it is the same object held in mOriginalData.
            CheckItem onlyEquip = filterList.get(0);
            resultList.add(onlyEquip);
            for (int i = 1; i < filterList.size(); i++) {
                CheckItem filterEquip = filterList.get(i);
                if (filterEquip.getEquipCode().equals(onlyEquip.getEquipCode())) {
                        onlyEquip.setMultiCheckList(true);
                        List<CheckItem> sameEquipList = onlyEquip.getSameEquipList();
                        sameEquipList.add(new CheckItem(filterEquip));
                } else {
                    resultList.add(filterEquip);
                    onlyEquip = filterEquip;
                }
            }
            return resultList;
        }
    }





    private void updateProgressInEndPoint() {
        // Both figures cover the whole task, not just the current point.
        GeneralProgress progressCheck = mCheckItemService.progressTaskCheckedBy(mCurrentTask.getId());
        GeneralProgress progressUpload = mCheckItemService.progressTaskUploadedBy(mCurrentTask.getId());
        mUiView.showCompleteConfirm(progressCheck, progressUpload);
    }

    private void doNext() {
        // When there is no later point, only a message is shown. Otherwise the point, its order
        // and its id switch together before an unforced reload.
        TaskPoint newTaskPoint = mTaskPointService.loadNextBy(mCurrentPoint.getTaskId(), iOrder);
        if (newTaskPoint == null) {
            mUiView.showError("已经是最后一项了");
        } else {
            mCurrentPoint = newTaskPoint;
            iOrder = newTaskPoint.getIOrder();
            mPointId = mCurrentPoint.getId();
            loadData(false);
        }
    }

    /**
     * getFragmentType decides whether the list shows uploaded or pending items.
     */
    public interface CheckPointUi extends Ui<CheckPointCallback> {
        void showToastMsg(String msg);

        void showConfirmToNext();

        void showCompleteConfirm(GeneralProgress progressCheck, GeneralProgress progressUpload);

        void showResult(List<CheckItem> datas, GeneralProgress progressCheck, boolean hasNext);

        void updateProgress(GeneralProgress progressCheck);

        void configOperateMenus(MyTask taskService);

        void showIncorrectActivity(CheckItem data, TaskPoint currentPoint);

        int getFragmentType();
    }

    /**
     * One object serves as the row button listener, dialog listener, pull-to-refresh listener and
     * search text watcher.
     */
    public interface CheckPointCallback extends LinePointCheckFooterAdapter.OnItemButtonClickListener, DialogInterface.OnClickListener, OnRefreshListener, TextWatcher {
        void nextItem();

        void completeTask();

        void clickComplete();

        void clickRemark();

        void handleIntent(Bundle intentBundle);

        List<CheckItem> getOriginalData();

        void loadByBarCode(String barcode);

        void correctAll();

        void uploadCheckItems(boolean isShowDialog);
    }
}
