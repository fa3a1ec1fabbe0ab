/*
 * Combines the task, point and item services into the download steps. sync removes other accounts'
 * data and cleared tasks before saving the new task list, syncPointAndItems stores one task's
 * detail rows as points and items, and recheck resets a task for a new pass. The three services
 * are refreshed with the given context on each getInstance call.
 */
package com.welvitix.inspect.database.service;

import android.content.Context;

import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.database.dao.DaoSession;
import com.welvitix.inspect.web.TaskDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronization Service
 */
public class SyncService {
    private static SyncService instance;
    private DaoSession mDaoSession;
    private MyTaskService mTaskService;
    private TaskPointService mPointService;
    private CheckItemService mItemService;

    private SyncService() {
    }

    public static SyncService getInstance(Context context) {
        if (instance == null) {
            instance = new SyncService();
        }
        instance.mDaoSession = InspectApplication.getDaoSession(context);
        instance.mTaskService = MyTaskService.getInstance(context);
        instance.mPointService = TaskPointService.getInstance(context);
        instance.mItemService = CheckItemService.getInstance(context);
        return instance;
    }

    public void sync(String account, List<MyTask> tasks) {
        clearOtherAccountTask(account);
        clearByTask();
        addOrUpdate(account, tasks);
    }

    /**
     * Items and points go before tasks because the item delete finds task ids through MY_TASK's
     * account column; deleting tasks first would leave their items unmatched.
     */
    private void clearOtherAccountTask(String account) {
        mItemService.clearOtherAccountTask(account);
        mPointService.clearOtherAccountTask(account);
        mTaskService.clearOtherAccountTask(account);
    }

    private void addOrUpdate(final String account, final List<MyTask> tasks) {
        mTaskService.saveOrUpdate(account, tasks);
    }

    /**
     * Same ordering: the item cleanup selects finished tasks from MY_TASK, so the task rows are
     * cleared last.
     */
    private void clearByTask() {
        mItemService.clearCompleted();
        mPointService.clearCompleted();
        mTaskService.clear();
    }

    /**
     * Each detail may yield a point and an item; points repeat across details, so contains keeps
     * one per equals, while every item is kept. Items are saved before points, and null or empty
     * input still calls both saves with empty lists.
     */
    public void syncPointAndItems(long taskId, List<TaskDetail> items) {
        List<TaskPoint> points = new ArrayList<>();
        List<CheckItem> checkItems = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            for (TaskDetail wt : items) {
                TaskPoint point = wt.convertToTaskPoint();
                if (point != null) {
                    point.setTaskId(taskId);
                    if (!points.contains(point)) {
                        points.add(point);
                    }
                }

                CheckItem item = wt.convertToCheckItem();
                if (item != null) {
                    item.setTaskId(taskId);
                    // For items already stored, CheckItemService.saveOrUpdate replaces this with
                    // the stored row's value.
                    item.setUploadPdaNo("Android");

                    checkItems.add(item);
                }
            }
        }

        mItemService.saveOrUpdate(checkItems);
        mPointService.saveOrUpdate(taskId, points);
    }

    private void clearNoStart(long taskId) {
        mItemService.clearNoStart(taskId);
        mPointService.clearNoStart(taskId);
    }

    /**
     * The task is saved with state None and no begin time before its items, media and points are
     * deleted.
     */
    public void recheck(MyTask myTask) {
        myTask.setState(State.None.ordinal());
        myTask.setRealBeginTime(null);
        mTaskService.save(myTask);

        mItemService.reset(myTask.getId());
        mPointService.reset(myTask.getId());
    }


}
