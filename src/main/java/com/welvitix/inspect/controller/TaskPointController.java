/*
 * Drives the screen listing one task's inspection points: it reads the task id from the launching
 * intent, loads the task, then loads its points and a progress summary through ControllerHelper,
 * and reacts to taps by point type. Tapping the start point moves a task from None to Doing; other
 * points and the end point refuse to act while the task is still None. Uploading unuploaded check
 * items, completing the task, recheck, search and remark are handed to helpers and the display.
 * Bus events refresh the list or reload the task.
 */
package com.welvitix.inspect.controller;

import android.content.Intent;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.database.service.SyncService;
import com.welvitix.inspect.database.service.TaskPointService;
import com.welvitix.inspect.event.InjectEvent;
import com.welvitix.inspect.utils.DateTimeUtils;
import com.welvitix.base.framework.utils.UIHelper;

import java.util.List;

public class TaskPointController extends Controller<TaskPointController.TaskPointUi, TaskPointController.TaskPointCallback> {
    private static final String TAG = "TaskPointController";
    /**
     * Set only from the intent in handleIntent; 0 means none was given and makes loadData refuse
     * to load.
     */
    private long mTaskId;
    /**
     * Points from the last load, indexed by list position in itemClick.
     */
    private List<TaskPoint> mData;
    private ControllerHelper<TaskPoint> mHelper;
    /**
     * Computed together with the point list inside doInBackground and handed to showResult with
     * it.
     */
    private GeneralProgress mPointProgress;

    /**
     * Loaded in handleIntent and replaced in updateMyTask; read by nearly every handler below, so
     * handleIntent has to run first.
     */
    MyTask mCurrentTask;

    MyTaskService mMyTaskService;
    private TaskPointService mTaskPointService;
    private CheckItemService mCheckItemService;
    private MediaFileService mMediaFileService;

    @Override
    protected void onInit() {
        super.onInit();
        InspectApplication.getEventBus().register(this);
        // Service singletons are fetched once here and reused by the callbacks and event handlers.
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
    protected String getUiTitle(TaskPointUi ui) {
        // Empty while no task is loaded yet.
        return mCurrentTask == null ? "" : mCurrentTask.getTaskName();
    }

    @Override
    protected TaskPointCallback createUiCallback(TaskPointUi ui) {
        return new TaskPointCallback() {

            @Override
            public void handleIntent(Intent intent) {
                if (intent == null) return;

                // A missing extra yields 0, which loadData later rejects.
                mTaskId = intent.getLongExtra("currentTaskId", 0);
                mCurrentTask = mMyTaskService.load(mTaskId);
                // getUiTitle returns an empty title while mCurrentTask is null, so the title is
                // set explicitly once the task is loaded.
                updateTitle(mCurrentTask.getTaskName());
            }

            @Override
            public void loadData(boolean showLoading) {
                // Guards against loading before handleIntent supplied a task id.
                if (mTaskId == 0) {
                    mUiView.showError("当前任务为空");
                    return;
                }
                // A fresh helper is built on every call; doInBackground computes the progress
                // before the list so both are ready when onPostExecute passes them to showResult.
                mHelper = new ControllerHelper<>(TaskPointController.this, mCurrentTask.getId(), new ControllerHelper.AsyncLoadLocalData<TaskPoint>() {
                    @Override
                    public List<TaskPoint> doInBackground() {
                        mPointProgress = mTaskPointService.progressByState(mCurrentTask.getId());
                        return mTaskPointService.loadByTask(mCurrentTask.getId());
                    }

                    @Override
                    public void onPostExecute(List<TaskPoint> list) {
                        mData = list;
                        mUiView.showResult(list, mPointProgress);
                    }
                });

                mHelper.doLoadData(showLoading);
            }

            @Override
            public void itemClick(int position) {
                int size = mData == null ? 0 : mData.size();
                // Out-of-range positions, including any click before data arrives, are ignored.
                if (position < 0 || position >= size) return;

                TaskPoint taskPoint = mData.get(position);
                Log.i(TAG, "itemClick: order=" + taskPoint.getIOrder());
                int type = taskPoint.getType();
                if (type == 1) {//起始点
                    clickForStart(taskPoint);
                } else if (type == 2) {//终止点
                    clickForEnd(taskPoint);
                } else {//其它点
                    clickForCheckItem(taskPoint);
                }
            }

            @Override
            public void batchUpload() {
                // Checked before showing progress so no indicator is left running when offline.
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }

                mUiView.showProgress(true);
                // Only items not yet uploaded are sent; this differs from completeTask only in the
                // flag given to UploadCheckItemTask (false here, true there) and in the
                // task-complete listener.
                List<CheckItem> items = mCheckItemService.loadUnuploadItemsByTask(mCurrentTask.getId());
                new UploadCheckItemTask(mCurrentTask, mUiView, false, new UploadCheckItemTask.UploadListener() {
                    @Override
                    public void onSuccessForCheckItems() {
                        // After items upload, the completion dialog opens with fresh checked and
                        // uploaded counts.
                        updateProgressInEndPoint();
                    }

                    @Override
                    public void onSuccessForTaskComplete() {

                    }
                }).execute(items);
            }

            @Override
            public void completeTask() {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }

                mUiView.showProgress(true);
                List<CheckItem> items = mCheckItemService.loadUnuploadItemsByTask(mCurrentTask.getId());
                new UploadCheckItemTask(mCurrentTask, mUiView, true, new UploadCheckItemTask.UploadListener() {
                    @Override
                    public void onSuccessForCheckItems() {
                        updateProgressInEndPoint();
                    }

                    @Override
                    public void onSuccessForTaskComplete() {
                        // With a display attached, the activity closes and
                        // MainControllerLoadDataEvent makes MainController reload its list without
                        // a loading indicator.
                        if (getDisplay() != null) {
                            getDisplay().mActivity.finish();
                            InspectApplication.getEventBus().post(new InjectEvent.MainControllerLoadDataEvent());
                        }
                    }
                }).execute(items);
            }

            @Override
            public void clickRecheck() {
                doRecheck();
            }

            @Override
            public void clickSearch() {
                getDisplay().showEquipList(mTaskId);
            }

            @Override
            public void clickRemark() {
                getDisplay().showTaskRemark(mCurrentTask);
            }
        };
    }

    private void doRecheck() {
        // Recheck is left entirely to SyncService for the current task.
        SyncService.getInstance(BaseApplication.getAppContext()).recheck(mCurrentTask);
    }

    private void clickForCheckItem(TaskPoint point) {
        // Check items open only after the task has left the None state, meaning after the start
        // point was tapped.
        if (mCurrentTask.getState() == State.None.ordinal()) {
            mUiView.showError("请先点击开始");
            return;
        }
        getDisplay().showCheckItemList(point.getTaskId(), point.getId());
    }

    /**
     * With the task in Doing, tapping the end point opens the completion confirmation; a task
     * still in None is told to start first.
     */
    private void clickForEnd(TaskPoint point) {
        int currentState = mCurrentTask.getState();
        if (currentState == State.None.ordinal()) {
            mUiView.showError("请先点击开始");
        } else if (currentState == State.Doing.ordinal()) {
            updateProgressInEndPoint();
        } else if (currentState == State.Completed.ordinal()) {

        }
    }

    /**
     * Reads two summaries for the task, checked items and uploaded items, so the confirmation can
     * show both.
     */
    private void updateProgressInEndPoint() {
        GeneralProgress checked = mCheckItemService.progressTaskCheckedBy(mCurrentTask.getId());
        GeneralProgress uploaded = mCheckItemService.progressTaskUploadedBy(mCurrentTask.getId());
        mUiView.showCompleteConfirm(checked, uploaded);
    }

    /**
     * Starting is one-way: None becomes Doing, stamped with the current time as real begin time
     * and saved, and the start point itself is marked Completed; a task already Doing or Completed
     * only gets a notice.
     */
    private void clickForStart(TaskPoint taskPoint) {
        int currentState = mCurrentTask.getState();
        if (currentState == State.None.ordinal()) {
            mCurrentTask.setState(State.Doing.ordinal());
            mCurrentTask.setRealBeginTime(DateTimeUtils.formatNormalDateTime());
            mMyTaskService.save(mCurrentTask);

            taskPoint.setState(State.Completed.ordinal());
            mTaskPointService.updateStateAndOrder(taskPoint);
            mUiView.refresh();

            mUiView.showError("启动成功");
        } else if (currentState == State.Doing.ordinal() || currentState == State.Completed.ordinal()) {
            mUiView.showError("已经启动");
        }
    }

    public MyTask getCurrentTask() {
        return mCurrentTask;
    }

    /**
     * Point changes posted from other screens make the list refresh.
     */
    @Subscribe
    public void onTaskPointChanged(InjectEvent.TaskPointChangedEvent event) {
        Log.i(TAG, "onTaskPointChanged: ");
        mUiView.refresh();
    }

    @Subscribe
    public void updateMyTask(InjectEvent.TaskChangedEvent event) {
        // Reloading from the database lets the state checks in the click handlers see changes made
        // on other screens.
        mCurrentTask = mMyTaskService.load(mCurrentTask.getId());
    }

    public interface TaskPointUi extends Controller.Ui<TaskPointController.TaskPointCallback> {
        void showResult(List<TaskPoint> result, GeneralProgress progress);

        void refresh();

        void showCheckItemActivity(TaskPoint taskPoint);

        void showCompleteConfirm(GeneralProgress checked, GeneralProgress uploaded);
    }

    /**
     * handleIntent must be called before loadData, and the other actions also read the task it
     * loads.
     */
    public interface TaskPointCallback {
        void handleIntent(Intent intent);

        void loadData(boolean refresh);

        void itemClick(int position);

        void batchUpload();

        void completeTask();

        void clickRecheck();

        void clickSearch();

        void clickRemark();
    }
}
