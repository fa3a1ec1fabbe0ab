/*
 * Shows the inspection points of one task in a SnakeLayout, with a progress bar above it, as the
 * TaskPointUi of a TaskPointController. onCreate wires the controller: first the display, then
 * attach, which supplies mCallback through setCallback. It then lets the callback read the
 * launching intent, builds the adapter and a SwitcherHelper, and asks for the first load last.
 * Results come back through showResult, which updates the progress bar, the adapter's current task
 * and the list. showProgress picks between a blocking dialog and the full loading view. Finishing
 * the task goes through a confirm dialog that offers complete, cancel or batch upload.
 */
package com.welvitix.inspect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.welvitix.inspect.adapter.TaskPointSnakeAdapter;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.TaskPointController;
import com.welvitix.inspect.view.TaskCompleteDialog;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.libs.view.SnakeLayout;

import java.util.List;

public class TaskPointListActivity extends BaseActivity implements TaskPointController.TaskPointUi {

    SnakeLayout snakeLayout;
    PicknoteProgressAndTextLayout progressBar;
    TaskPointSnakeAdapter mAdapter;
    SwitcherHelper mSwitcherHelper;
    TaskPointController.TaskPointCallback mCallback;
    private TaskPointController mController;
    TaskCompleteDialog.Builder mTaskCompleteDialogBuilder = null;

    private static final String TAG = "TaskPointListActivity";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_task_line_check_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progress_text);
        snakeLayout = findViewById(R.id.snakelayout);
        findViewById(R.id.tv_search).setOnClickListener(v -> clickSearch());

        initProgressDialog(false);
        //init MVC
        mController = new TaskPointController();
        // The click listener and handleIntent use mCallback right after attach, so attach must
        // already have delivered it through setCallback.
        mController.init();
        mController.setDisplay(new AndroidDisplay(this));
        mController.attach(this);

        snakeLayout.setOnItemClickListener(new SnakeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(SnakeLayout parent, View view, int position, long id) {
                mCallback.itemClick(position);
            }
        });

        // The intent is handled before the adapter and SwitcherHelper exist. Nothing that
        // handleIntent triggers may reach showResult yet, and it may not reach showProgress(true)
        // either, because with a null adapter that path calls showLoading on a null helper.
        mCallback.handleIntent(getIntent());

        mAdapter = new TaskPointSnakeAdapter(this);
        snakeLayout.setAdapter(mAdapter);

        //设置缺省页面
        mSwitcherHelper = new SwitcherHelper.Builder(findViewById(R.id.ll_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, v -> mCallback.loadData(true))
                .create();

        // The first load comes last because showProgress(true) with an empty adapter calls
        // mSwitcherHelper.showLoading, which needs the helper built above.
        mCallback.loadData(true);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent: ");
        super.onNewIntent(intent);

        // setIntent replaces the stored intent, so getIntent, here and later, returns this intent
        // and not the original launch intent.
        setIntent(intent);
        mCallback.handleIntent(getIntent());
        // Reloads with false, unlike the true passed in onCreate and by the empty view.
        mCallback.loadData(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 1, "备注录入")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) { // 重检
            mCallback.clickRecheck();
            // The recheck is followed by a reload with true, the same argument the first load
            // uses.
            mCallback.loadData(true);
            return true;
        } else if (item.getItemId() == 2) {
            mCallback.clickRemark();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the UI first, then suspends the controller.
        super.onDestroy();
        mController.dettach(this);
        mController.suspend();
    }

    protected void clickSearch() {
        mCallback.clickSearch();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(List<TaskPoint> result, GeneralProgress progress) {
        // The bar takes its scale and fill from the controller's progress; for example, max 20 and
        // progress 5 show five of twenty points done.
        progressBar.setMax(progress.max);
        progressBar.setProgress(progress.progress);

        // The adapter gets the controller's current task before updateData passes the new points
        // on.
        mAdapter.setMyTask(mController.getCurrentTask());
        mSwitcherHelper.updateData(result);
    }

    @Override
    public void refresh() {
        mCallback.loadData(false);
    }

    @Override
    public void showCheckItemActivity(TaskPoint taskPoint) {

    }


    @Override
    public void showCompleteConfirm(GeneralProgress checkedProgress, GeneralProgress uploadProgress) {
        // The builder and its three listeners are created once and then reused. Each call only
        // refreshes the two percentages and creates a new dialog. For example, 8 of 10 points
        // checked and 3 of 10 uploaded are passed as (10, 8) and (10, 3).
        if (mTaskCompleteDialogBuilder == null) {
            mTaskCompleteDialogBuilder = new TaskCompleteDialog.Builder(this)
                    .setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before completeTask, so it is already gone
                            // when the controller reacts.
                            mCallback.completeTask();
                        }
                    }).setBatchUploadListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mCallback.batchUpload();
                        }
                    });
        }

        mTaskCompleteDialogBuilder.setCheckedOfPercent(checkedProgress.max, checkedProgress.progress)
                .setUplodadOfPercent(uploadProgress.max, uploadProgress.progress).create().show();
    }

    @Override
    public void setCallback(TaskPointController.TaskPointCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showProgress(boolean show) {
        // If rows are already shown, a progress dialog covers the list instead of replacing it. If
        // there is no adapter or no rows, the full loading view is shown. Hiding only closes the
        // dialog.
        if (show) {
            if (mAdapter != null && !mAdapter.isEmpty()) {
                showProgressDialog("请稍等...");
            } else {
                mSwitcherHelper.showLoading();
            }
        } else {
            hideProgressDialog();
        }
    }
}
