/*
 * Lets the user pick one fault-category tag for a work note, or add a new tag name, and returns
 * the pick to the calling fragment. The work note arrives in the "bean" extra. Its woHId is sent
 * to the presenter on start and on pull-to-refresh, and the presenter's success or failure
 * callback fills the adapter. A tag typed into the add dialog goes into the adapter's list, where
 * the user can select it like any loaded tag. Confirm returns the adapter's selection under
 * "FQABean" with RESULT_OK.
 */
package com.welvitix.failureport.mvp.fqaadd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.view.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建故障分类标签
 */
public class FQATagAddActivity extends Base2Activity implements FQATagAddAdapter.OnItemClickListener,
        FQATagAddContract.View {

    private DrawableCenterTextView btnConfirm;
    private RecyclerView rvItems;
    private SmartRefreshLayout smartRefresh;
    private FQATagAddAdapter mAdapter;
    private WorknoteDetail mWorknoteDetail;

    private List<FQABean> mList = new ArrayList<>();
    /**
     * The presenter is created together with the activity and reports back through the
     * FQATagAddContract.View methods that this class implements.
     */
    private FQATagAddContract.Presenter mPresenter = new FQATagAddContract.Presenter();

    private RecyclerViewSkeletonScreen skeletonScreen;
    private Dialog mAddDialog;

    /**
     * The value passed as resultCode is used as the request code of
     * fragment.startActivityForResult, so the result arrives in that fragment's onActivityResult.
     */
    public static void launchForResult(Fragment fragment, Context context, WorknoteDetail worknoteDetail, int resultCode) {
        Intent intent = new Intent(context, FQATagAddActivity.class);
        intent.putExtra("bean", worknoteDetail);
        fragment.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.failure_activity_fqa_tag_add;
    }

    @Override
    protected void initViews() {
        // This requires the launching intent to carry a WorknoteDetail under "bean". Its woHId is
        // read again on every load and refresh below.
        mWorknoteDetail = getIntent().getParcelableExtra("bean");
        rvItems = findViewById(R.id.rvItems);
        smartRefresh = findViewById(R.id.smartRefresh);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(v -> {
            // The adapter reports no selection (null) until a row has been tapped, so confirm
            // stays on this screen and shows a toast instead.
            FQABean selected = mAdapter.getSelected();
            if (selected == null) {
                showToast("请先选择");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("FQABean", selected);
            setResult(RESULT_OK, intent);
            finish();

        });
        // At first the adapter holds the same list object as mList. After a successful load it
        // holds the fetched list instead.
        mAdapter = new FQATagAddAdapter(mList, FQATagAddActivity.this);
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(mAdapter);

        // Only pull-to-refresh is used, and it refetches the whole list for the same woHId.
        // Load-more is turned off.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> mPresenter.getFQAList(mWorknoteDetail.woHId + ""));

        // The skeleton placeholder covers the list until the first response. Both the success and
        // failure callbacks hide it and end any refresh in progress.
        skeletonScreen = Skeleton.bind(rvItems)
                .adapter(mAdapter)
                .load(R.layout.failureport_place_holder)
                .show();
        mPresenter.getFQAList(mWorknoteDetail.woHId + "");
    }

    @Override
    protected void toolBarConfig(Toolbar toolBar) {
        toolBar.setTitle("添加故障分类标签");
    }

    @Override
    public void itemClick(FQABean bean) {

    }

    @Override
    public void getFQAListSuccess(List<FQABean> list) {
        // A null result leaves the current rows in place but still ends the skeleton and the
        // refresh.
        skeletonScreen.hide();
        smartRefresh.finishRefresh();
        if (list != null)
            mAdapter.update(list);
    }

    @Override
    public void getFQAListFailure(String errorMsg) {
        skeletonScreen.hide();
        smartRefresh.finishRefresh();
        // Passing null keeps the adapter's current list but sets its flag, so an empty list now
        // shows the empty-view row instead of nothing.
        mAdapter.update(null);
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The add dialog may still be showing when the activity is destroyed, so it is dismissed
        // here to avoid leaking its window.
        if (mAddDialog != null)
            mAddDialog.dismiss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each prepare, so there is only ever one "add" item, with id
        // Menu.FIRST + 1.
        menu.clear();
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == (Menu.FIRST + 1)) {
            View view = getLayoutInflater().inflate(R.layout.alert_edittext, null);
            EditText editText = view.findViewById(R.id.edit_text_alert);
            AlertDialog.Builder builder = new AlertDialog.Builder(FQATagAddActivity.this);
            builder.setTitle("请输入标签名").setView(view)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The input is trimmed first, so text made only of spaces becomes empty,
                        // which addTag ignores.
                        addTag(editText.getText().toString().trim());
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
            mAddDialog = builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void addTag(String problemTitle) {
        // An empty name adds nothing and shows no toast. Otherwise the adapter's message, success
        // or duplicate, is shown.
        if (!TextUtils.isEmpty(problemTitle)) {
            FQABean bean = new FQABean();
            bean.problemTitle = problemTitle;
            String msg = mAdapter.addItem(bean);
            showToast(msg);
        }

    }
}
