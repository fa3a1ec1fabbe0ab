/*
 * Shows a selectable list of engineers and hands the chosen one to a SelectPersonCallback when
 * confirm is pressed. The callback arrives through setCallback, reads the order ids and any
 * preloaded engineers from the fragment's arguments, and pushes rows back through refresh.
 * SwitcherHelper swaps the content area between the list and its loading, empty and no-network
 * layouts, so callers report states through showProgress, showError and showNoNetwork. setCallback
 * must run before the empty view is tapped or confirm is pressed, since both call mCallback
 * directly.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterSelectPersonAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController.SelectPersonCallback;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController.SelectPersonUi;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.List;

public class ManageCenterSelectPersonFragment extends BaseFragment<SelectPersonUi> implements SelectPersonUi {
    RecyclerView mRecyclerView;
    SwitcherHelper mSwitcherHelper;

    DrawableCenterTextView mBtnConfirm;

    private SelectPersonCallback mCallback;
    ManageCenterSelectPersonAdapter mAdapter;

    @Override
    public void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.handlers);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(v->clickConfirm());
        mAdapter = new ManageCenterSelectPersonAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The switcher is given the same adapter the RecyclerView uses, and refresh feeds rows
        // only through the switcher.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view asks the callback to load the list again.
                        mCallback.loadHeaders();
                    }
                })
                .create();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_handler;
    }

    protected void clickConfirm() {
        mCallback.onClickConfirm(mAdapter.getSelectedEngineer());
    }

    @Override
    public void refresh(List<Engineer> data) {
        mSwitcherHelper.updateData(data);
    }

    @Override
    public String getRequestParamsIds() {
        Bundle arguments = getArguments();
        // Reads the ids string stored under "woHids" in the arguments the fragment was created
        // with.
        return arguments.getString("woHids");
    }

    @Override
    public ArrayList<Engineer> getPreloadedEngineers() {
        Bundle arguments = getArguments();
        // Returns the engineer list passed in under "engineers", or whatever the bundle yields
        // when that key is absent.
        return arguments.getParcelableArrayList("engineers");
    }

    @Override
    public void setCallback(SelectPersonCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String message) {
        // String concatenation turns a null message into the text "null" before it reaches
        // makeText.
        Toast.makeText(mActivity, ""+message, Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showProgress(boolean isShown, String text) {
        // Confirm stays disabled while any progress is shown, so a selection can't be sent
        // mid-request.
        mBtnConfirm.setEnabled(!isShown);
        // With no rows yet the full-area loading layout is used. Once rows exist, the base class
        // progress is shown over them instead, and hiding always goes through the base class.
        if (isShown && mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(isShown, text);
        }
    }
}
