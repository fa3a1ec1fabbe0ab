/*
 * Lets the user search the check items of one task. The task id travels in the launch intent, and
 * the controller's callback reads it, runs searches and answers with refresh, which replaces the
 * list contents. The callback object received through setCallback is also the list's item click
 * listener, so it sees both searches and taps.
 */
package com.welvitix.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.inspect.adapter.EquipListAdapter;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.EquipListController;

import java.util.List;

public class EquipListActivity extends BaseActivity implements EquipListController.EquipListUi {
    EditText mSearchInput;
    TextView mSearchButton;
    RecyclerView mRecyclerView;
    EquipListAdapter mAdapter;

    /**
     * Set only through setCallback. handleIntent and setItemClickListener in onCreate both
     * dereference it right after attach.
     */
    private EquipListController.EquipListCallback mCallback;
    EquipListController mController;

    /**
     * The id is stored under task_id, where the callback's handleIntent can read it from
     * getIntent().
     */
    public static void launch(Activity activity, long tid) {
        Intent starter = new Intent(activity, EquipListActivity.class);
        starter.putExtra("task_id", tid);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equip_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchInput = (EditText)findViewById(R.id.et_search);
        mSearchButton = (TextView)findViewById(R.id.tv_search);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mSearchButton.setOnClickListener(i -> clickSearch());

        initProgressDialog();

        mController = new EquipListController();
        mController.setDisplay(new AndroidDisplay(this));
        mController.init();
        mController.attach(this);

        mCallback.handleIntent(getIntent());

        mAdapter = new EquipListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Passes the callback object itself, so the callback type has to fit the adapter's click
        // listener parameter.
        mAdapter.setItemClickListener(mCallback);
    }

    protected void clickSearch() {
        // Trimming means input made only of spaces counts as empty. It is rejected with a toast
        // and never reaches doSearch.
        String keyword = mSearchInput.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)) {
            showError("请输入搜索内容");
            return;
        }
        mCallback.doSearch(keyword);
    }

    @Override
    public void setCallback(EquipListController.EquipListCallback callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void showProgress(boolean visibility) {
        if (visibility) {
            showProgressDialog("请稍等...");
        } else {
            hideProgressDialog();
        }

    }

    @Override
    public void showError(String errorinfo) {
        Toast.makeText(this, "" + errorinfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refresh(List<CheckItem> datas) {
        // Replaces the adapter's data with the latest search result.
        mAdapter.setData(datas);
    }

}
