/*
 * Shows a pick note's detail lines in a list, lets the user pick or re-pick each line, and checks
 * the whole note out. The note id and code arrive as intent extras written by launch. Each
 * onResume reads them again and asks PicknoteDetail2VM to load the lines, and onNewIntent replaces
 * the stored intent so the next resume uses the new note. The view model drives the screen through
 * observed LiveData: toasts, the line list fed to the adapter, the progress bar and a finish
 * signal. Row taps go through dispatchDialog, which chooses between picking, continuing and
 * re-picking by comparing picked and required amounts.
 */
package com.welvitix.oes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.adapter.PicknoteDetailList2Adapter;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.utils.UIHelper;
import com.welvitix.oes.viewmodel.PicknoteDetail2VM;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt makes the named parent extend BaseActivity, so members used here such as setPageTitle and
 * the progress dialog helpers come through that parent.
 */
@AndroidEntryPoint(BaseActivity.class)
public class PicknoteDetailList2Activity extends Hilt_PicknoteDetailList2Activity {

    /**
     * Set from the intent in parseHandle; it becomes 0 when the extra is missing.
     */
    private int mAppMainId;
    private String mAppCode;

    protected TextView mTvNote;
    protected PicknoteProgressAndTextLayout mProgressTextBar;
    protected RecyclerView mListView;
    protected DrawableCenterTextView mBtnCheckout;

    private PicknoteDetail2VM viewModel;
    private PicknoteDetailList2Adapter mAdapter;

    /**
     * The extra keys must match the ones parseHandle reads back.
     */
    public static void launch(BaseActivity activity, int picknoteId, String picknoteCode) {
        Intent intent = new Intent(activity, PicknoteDetailList2Activity.class);
        intent.putExtra("appMainId", picknoteId);
        intent.putExtra("appCode", picknoteCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picknote_detail_list2;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvNote = findViewById(R.id.tv_note);
        mProgressTextBar = findViewById(R.id.progress_bar_detail);
        mListView = findViewById(R.id.recyclerview);
        mBtnCheckout = findViewById(R.id.btn_checkout);

        findViewById(R.id.btn_checkout).setOnClickListener(view -> checkoutClick());

        mAdapter = new PicknoteDetailList2Adapter(this);
        mAdapter.setItemClickListener(onItemDetailClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);

        initProgressDialog(false);

        // Scoped to this activity, so the view model and its LiveData outlive configuration
        // changes while the observers below are re-registered.
        viewModel = new ViewModelProvider(this).get(PicknoteDetail2VM.class);
        viewModel.getToastMsg().observe(this, (msg) -> {
            ToastUtil.showToast(this, msg);
        });
        viewModel.getPickDetail2List().observe(this, (data) -> mAdapter.setData(data));
        viewModel.isFinishActivity().observe(this, (isFinishActivity) -> {
            if (isFinishActivity) {
                // Finishes 300 ms later through the list view's handler; getHandler returns null
                // while the view is not attached to a window.
                mListView.getHandler().postDelayed(this::finish, 300);
            }
        });
        // 更新进度条
        viewModel.getPickProgress().observe(this, (progress) -> {
            // A null progress value leaves the bar as it was.
            if (progress != null) {
                mProgressTextBar.setMax(progress.max);
                mProgressTextBar.setProgress(progress.progress);
            }
        });
    }

    @Override
    protected void onResume() {
        Log.i("PicknoteDetail2", "onResume: ");
        super.onResume();
        // Loading runs on every resume, not only on creation, so the lines are reloaded each time
        // the screen comes back to the front.
        parseHandle();
    }

    private void parseHandle() {
        Intent intent= getIntent();
        if(intent != null){
            mAppMainId = intent.getIntExtra("appMainId", 0);
            mAppCode = intent.getStringExtra("appCode");
        }
        // Without a code nothing is loaded and the title is not set, even if an id was given.
        if(mAppCode != null) {
            setPageTitle(mAppCode);
            viewModel.loadData(mAppMainId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("PicknoteDetail2", "onNewIntent: ");
        super.onNewIntent(intent);
        // Needed because parseHandle reads getIntent in onResume, which runs after onNewIntent;
        // without it the old note would be reloaded.
        this.setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 4 is the id that onOptionsItemSelected handles to show or hide the note text.
        MenuItem noteItem = menu.add(0, 4, 1, "查看备注");
        noteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        noteItem.setIcon(android.R.drawable.ic_menu_info_details);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("PicknoteDetailList", "onOptionsItemSelected: "+ item.getItemId());
        if (item.getItemId() == 2) {
            UIHelper.showDialog(this, "警告", "确定重拣吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, null);
        } else if (item.getItemId() == 4) {
            // isShown is also false when an ancestor is hidden, and in that case the note is set
            // to visible.
            int newState = mTvNote.isShown() ? View.GONE : View.VISIBLE;
            mTvNote.setVisibility(newState);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen at once rather than using the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    static class PicknoteForm {
        public String eDate;
        public String sDate;
        public String pickEmp;
        public long picknoteId;
        public List<PickDetailBatch> batches;
    }

    /**
     * The position is used as an index into the view model's current list, so the adapter must
     * show that same list in the same order.
     */
    private final ClickRecyclerViewAdapter.OnItemClickListener onItemDetailClick = (view, position) -> {
        dispatchDialog(position);
    };

    private void dispatchDialog(final int position) {
        // Relies on the list LiveData already holding a value, which is true once the adapter has
        // rows to tap.
        PickDetail2 item = viewModel.getPickDetail2List().getValue().get(position);
        // For example, with 10 required: picked 4 offers re-pick or continue; picked 10 asks only
        // to confirm a re-pick; picked 0 skips to picking at once.
        if (item.getPickedNum() > 0) {
            if (item.getAppAmount() > item.getPickedNum()) {
                UIHelper.showDialog(this, "提示", "当前物料未完成全部拣货", "重新拣货", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        viewModel.doReplayPickout(item);
                    }
                }, "继续拣货", (dialogInterface, i) -> {
                    viewModel.doPickout(PicknoteDetailList2Activity.this, mAppMainId, mAppCode, item);
                });
            } else {
                UIHelper.showDialog(this, "提示", "确定要重拣当前物料吗？", (dialogInterface, i) -> {
                    viewModel.doReplayPickout(item);
                },null);
            }
            return ;
        }
        // Nothing has been picked for this line yet, so picking starts without a dialog.
        viewModel.doPickout(this, mAppMainId, mAppCode, item);
    }

    protected void checkoutClick() {
        // 校验是否有网络
        boolean isNetOk = UIHelper.isNetworkOk(this);
        if (!isNetOk) {
            Toast.makeText(this, "网络不稳定，请先检查网络状态！", Toast.LENGTH_SHORT).show();
            return;
        }

        UIHelper.showDialog(this, "提示", "确定出库吗？",(dialog, which) -> {
            dialog.dismiss();
            // moveOut gets the id read from the intent; the null negative listener means
            // cancelling does nothing.
            viewModel.moveOut(mAppMainId);
        }, null);

    }

    /**
     * 出库后更新本地已上传状态
     */
    private void updateLocalCache() {
        // Writes the uploaded state off the main thread. onPostExecute then runs on the main
        // thread, hides the dialog, shows success, opens the pick note list and closes this
        // screen.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... aVoid) {
                int result = 0;
                result = PicknoteService.getInstance(PicknoteApplication.getAppContext()).updateToUploaded(mAppMainId);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                hideProgressDialog();

                Toast.makeText(PicknoteDetailList2Activity.this, "出库成功", Toast.LENGTH_SHORT).show();
                PicknoteListActivity.launch(PicknoteDetailList2Activity.this, true);
                PicknoteDetailList2Activity.this.finish();
            }
        }.execute();
    }

}
