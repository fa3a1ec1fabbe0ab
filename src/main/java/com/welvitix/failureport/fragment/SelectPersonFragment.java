/*
 * Shows a list of engineers and, when the confirm button is pressed, hands the adapter's current
 * selection to the controller. The controller reads the "woHids" argument through
 * getRequestParams, loads the list and reports back through refresh, showProgress, showError and
 * showNoNetwork, which swap the content area between its loading, no-network, empty and data
 * views.
 */
package com.welvitix.failureport.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SelectPersonAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.SelectPersonController;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class SelectPersonFragment extends BaseFragment<SelectPersonController.SelectWorkerUi> implements SelectPersonController.SelectWorkerUi {

    RecyclerView mRecyclerView;
    SelectPersonAdapter mAdapter;
    private SelectPersonController.SelectWorkerCallback mCallback;

    SwitcherHelper mSwitcherHelper;


    DrawableCenterTextView mBtnConfirm;

    @Override
    public void onInitView(View view) {


        mRecyclerView = view.findViewById(R.id.handlers);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(v -> clickConfirm());
        mAdapter = new SelectPersonAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The switcher wraps the rl_content container, so its state views replace that container
        // rather than just the list.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying from the empty view reloads the whole list through the
                        // controller.
                        mCallback.load();
                    }
                }).create();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_handler;
    }

    protected void clickConfirm() {
        // The adapter's selection is passed on as is; the controller decides what an empty
        // selection means.
        mCallback.onClickConfirm(mAdapter.getSelectedEngineer());
    }

    @Override
    public void refresh(List<Engineer> data) {

        mSwitcherHelper.updateData(data);

    }

    @Override
    public String getRequestParams() {
        // Requires arguments holding "woHids"; a fragment created without arguments fails here.
        return getArguments().getString("woHids");
    }


    @Override
    public void setCallback(SelectPersonController.SelectWorkerCallback callback) {

        this.mCallback = callback;
    }

    @Override
    public void showProgress(boolean show, String message) {
        // Only true has an effect; the loading view stays until refresh, showError or
        // showNoNetwork changes the switcher.
        if (show)
            mSwitcherHelper.showLoading();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
        // Restoring the switcher after the toast keeps the loading view from staying up after a
        // failure.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


}
