/*
 * Lets the user pick a department and returns it to the caller as an activity result. initViews
 * wires the letter sidebar and the list, then asks the presenter for all departments with an empty
 * keyword. The presenter answers through getAllDeptSuccess with a list already sorted and split by
 * letter header rows, which feeds both the sidebar index and the adapter. Typing in the search box
 * filters the adapter, and tapping a department row ends the screen with that row in the "dept"
 * extra.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.DeptInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeptSelectActivity extends Base2Activity implements DeptSelectContract.View, DeptSelectAdapter.OnItemClickListener {
    private RecyclerView rvDept;
    private EditText etSearch;
    private WaveSideBar sideBar;
    private List<DeptInfoBean> mData = new ArrayList<>();
    private DeptSelectAdapter mAdapter;
    private DeptSelectContract.Presenter mPresenter = new DeptSelectContract.Presenter();

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DeptSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.failureport_activity_dept_select;
    }

    @Override
    protected void initViews() {
        initSideBarView();
        initDeptRecyclerView();
        mPresenter.getAllDept("");
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("选择科室");
    }

    void initSideBarView() {
        sideBar = findViewById(R.id.sideBar);
        sideBar.setLazyRespond(true);
        //触摸侧边栏时选中项改变回调
        sideBar.setOnSelectIndexItemListener(indexStr -> {
            // Scrolls so the header row for the touched letter sits at the very top; a letter with
            // no header gives position 0, the start of the list.
            int pos = mAdapter.getPosition(indexStr);
            ((LinearLayoutManager) rvDept.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        });

    }

    void initDeptRecyclerView() {
        etSearch = findViewById(R.id.etSearch);
        rvDept = findViewById(R.id.rvDept);
        mAdapter = new DeptSelectAdapter(mData, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDept.setLayoutManager(layoutManager);
        rvDept.setAdapter(mAdapter);

        etSearch.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The sidebar is hidden while any search text is present and shown again once the
                // box is empty; the filter runs on every change, and the empty text restores the
                // full list.
                if (s.length() > 0) {
                    sideBar.setVisibility(View.INVISIBLE);
                } else {
                    sideBar.setVisibility(View.VISIBLE);
                }
                mAdapter.filter(s.toString());
            }
        });
    }

    @Override
    public void getAllDeptSuccess(List<DeptInfoBean> deptList) {
        // Only header rows go into the index, each holding one leading letter, so the sidebar
        // lists the letters in list order, e.g. headers "a", "b", "g" become exactly those three
        // entries.
        List<String> spells = new ArrayList<>();
        for (DeptInfoBean deptInfoBean : deptList) {
            if (deptInfoBean.beanType == DeptInfoBean.TYPE_CLASS) {
                spells.add(deptInfoBean.spell);
            }
        }
        sideBar.setIndexItems(spells.toArray(new String[spells.size()]));
        sideBar.setVisibility(View.VISIBLE);
        mAdapter.setData(deptList);
    }

    @Override
    public void getAllDeptFailure(String des) {
        showToast(des);
    }

    @Override
    public void onItemClickListener(DeptInfoBean deptInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("dept", deptInfoBean);
        // The caller reads this in onActivityResult under the request code it passed to launch.
        setResult(RESULT_OK, intent);
        finish();
    }
}
