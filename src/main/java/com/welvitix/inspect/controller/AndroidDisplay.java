/*
 * Opens the inspection app's screens from a stored activity, so that controllers can navigate
 * without touching Android intents. Most methods delegate to a screen's static launch helper.
 * showTaskPoint builds its intent directly. The activity is also exposed so that a controller can
 * finish it.
 */
package com.welvitix.inspect.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.inspect.CheckItemListActivity;
import com.welvitix.inspect.DetectingAberrantActivity;
import com.welvitix.inspect.EquipListActivity;
import com.welvitix.inspect.HistoryTaskActivity;
import com.welvitix.inspect.HistoryTaskDtlActivity;
import com.welvitix.inspect.TaskPointListActivity;
import com.welvitix.inspect.TaskRemarkActivity;
import com.welvitix.inspect.bean.HisCheckItem;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.base.framework.utils.UIHelper;

public class AndroidDisplay extends BaseDisplay {

    /**
     * Package-private so that CheckItemController can reach it through getDisplay() and finish the
     * hosting screen once a task is completed.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Delegates to the shared static check, so the result does not depend on which activity this
     * display wraps.
     */
    public boolean isNetworkOk() {
        return UIHelper.isNetworkOk();
    }

    public void showTaskPoint(MyTask task) {
        Intent i = new Intent(mActivity, TaskPointListActivity.class);
        // The extra key matches the one CheckItemController.handleIntent reads for the task id.
        i.putExtra("currentTaskId", task.getId());
        mActivity.startActivity(i);
    }

    public void showEquipList(long pointId){
        EquipListActivity.launch(mActivity,pointId);
    }

    public void showCheckItemList(long taskId, long pointId) {
        // Only the task and point ids are given; the fourth argument is always null from here.
        CheckItemListActivity.launch(mActivity, taskId, pointId, null);
    }

    public void showTaskRemark(MyTask task) {
        TaskRemarkActivity.launch(mActivity, task);
    }

    public void showHistoryTask() {
        HistoryTaskActivity.launch(mActivity);
    }

    public void showHistoryTaskDtl(long taskId) {
        HistoryTaskDtlActivity.launch(mActivity, taskId);
    }

    public void showDetectingAberrant(HisCheckItem hisCheckItem){
        // Passes only the item's task detail id and failure description, not the item itself.
        DetectingAberrantActivity.launch(mActivity,hisCheckItem.getTaskDetailId(),hisCheckItem.getFailureDesc());
    }
}
