package com.welvitix.inspect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.fragment.CheckItemFragment;
import com.welvitix.inspect.view.TaskCompleteDialog;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;

/**
 * Host of the check items of one task point (CheckItemFragment): the point's progress, the item
 * count in the title, and the menu of the task's operations.
 */
public class CheckItemListActivity extends BaseActivity {

    private static final int MENU_CORRECT_ALL = 1;
    private static final int MENU_UPLOAD = 2;
    private static final int MENU_COMPLETE = 3;
    private static final int MENU_REMARK = 4;

    private PicknoteProgressAndTextLayout mProgressBar;
    private CheckItemFragment mFragment;
    private MyTask mTask;
    private TaskCompleteDialog.Builder mTaskCompleteDialogBuilder;

    /**
     * barCode, when given, is put in the item search once the list is shown.
     */
    public static void launch(Activity activity, long taskId, long pointId, String barCode) {
        Intent intent = new Intent(activity, CheckItemListActivity.class);
        intent.putExtra("currentTaskId", taskId);
        intent.putExtra("currentPointId", pointId);
        intent.putExtra("barCode", barCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_item_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = findViewById(R.id.progress_text);
        initProgressDialog(false);
        mFragment = CheckItemFragment.createFragment(CheckItemFragment.TYPE_UN_UPLOAD, getIntent());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view exists from here on; the code is searched for once.
        String barCode = getIntent().getStringExtra("barCode");
        if (!TextUtils.isEmpty(barCode)) {
            getIntent().removeExtra("barCode");
            mFragment.setSearchText(barCode);
        }
    }

    /**
     * The number of items the list shows, in the title.
     */
    public void changeTitleNum(int count, int fragmentType) {
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            String title = getSupportActionBar().getTitle().toString().replaceAll("\\(\\d+\\)$", "");
            getSupportActionBar().setTitle(title + "(" + count + ")");
        }
    }

    public void updateProgress(GeneralProgress progress) {
        mProgressBar.setMax(progress.max);
        mProgressBar.setProgress(progress.progress);
    }

    /**
     * The task's operations are offered once the task is loaded.
     */
    public void configOperateMenus(MyTask task) {
        mTask = task;
        invalidateOptionsMenu();
    }

    public void showCompleteConfirm(GeneralProgress checkedProgress, GeneralProgress uploadProgress) {
        if (mTaskCompleteDialogBuilder == null) {
            mTaskCompleteDialogBuilder = new TaskCompleteDialog.Builder(this)
                    .setNegativeListener((dialog, which) -> dialog.dismiss())
                    .setPositiveListener((dialog, which) -> {
                        dialog.dismiss();
                        mFragment.completeTask();
                    })
                    .setBatchUploadListener((DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        mFragment.uploadCheckItems(true);
                    });
        }
        mTaskCompleteDialogBuilder.setCheckedOfPercent(checkedProgress.max, checkedProgress.progress)
                .setUplodadOfPercent(uploadProgress.max, uploadProgress.progress).create().show();
    }

    public void showError(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mTask != null) {
            menu.add(0, MENU_CORRECT_ALL, 0, "全部正常").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, MENU_UPLOAD, 1, "上传").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, MENU_COMPLETE, 2, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, MENU_REMARK, 3, "备注录入").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_CORRECT_ALL:
                mFragment.onBatchCorrect();
                return true;
            case MENU_UPLOAD:
                mFragment.clickUpload();
                return true;
            case MENU_COMPLETE:
                mFragment.clickComplete();
                return true;
            case MENU_REMARK:
                mFragment.clickRemark();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
