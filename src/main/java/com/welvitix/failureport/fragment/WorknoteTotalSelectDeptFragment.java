/*
 * Lists CompCopy entries to pick from, with the current selection read from the "comp_copy"
 * argument and handed to the adapter. A SwitcherHelper wraps the RecyclerView with loading,
 * no-network and empty layouts and receives new lists through updateList. Item clicks go to the
 * controller's callback once setCallback is called. back returns the chosen CompCopy to the
 * calling activity with RESULT_OK under the same "comp_copy" key, then closes it.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.WorknoteTotalSelectDeptItemAdapter;
import com.welvitix.failureport.controller.WorknoteTotalSelectDeptController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class WorknoteTotalSelectDeptFragment extends BaseLazyFragment<WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptUi> implements WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptUi {

    private WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptCallback mCallback;
    RecyclerView recyclerView;
    private SwitcherHelper mSwitcherHelper;
    WorknoteTotalSelectDeptItemAdapter mAdapter;
    @Override
    protected void onInitView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new WorknoteTotalSelectDeptItemAdapter(mActivity);
        // The current selection is passed before the adapter is attached, so the first bind
        // already knows it.
        mAdapter.setCurrent(getCompCopyParam());
        recyclerView.setAdapter(mAdapter);

        // Must follow adapter creation, because the helper is given mAdapter as its data adapter.
        createSwitchHelper();
    }

    public CompCopy getCompCopyParam() {
        // Returns null if no parcelable was stored under this key.
        return getArguments().getParcelable("comp_copy");
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity,error);
    }

    @Override
    public void setCallback(WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptCallback callback) {
        mCallback = callback;
        if(mCallback != null)
        {
            // Dereferences mAdapter, so this only works after onInitView has created the adapter.
            mAdapter.setItemClickListener(mCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worknotetotal_select_dept;
    }


    private void createSwitchHelper(){

        mSwitcherHelper = new SwitcherHelper.Builder(recyclerView)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty view's click reloads the list. The null check covers clicks
                        // that happen before a callback has been set.
                        if(mCallback != null)
                        {
                            mCallback.loadList();
                        }
                    }
                })
                .create();
    }

    @Override
    public void updateList(List<CompCopy> compCopies) {
        // Data goes through the helper rather than straight to the adapter.
        mSwitcherHelper.updateData(compCopies);
    }

    @Override
    public void back(CompCopy compCopy) {
        Intent intent = new Intent();
        // Uses the same key the fragment reads its argument from, so the caller can read the
        // result the same way it passed the selection in.
        intent.putExtra("comp_copy", compCopy);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
