/*
 * Shows engineers loaded by the controller so the user can choose a repair group leader, then
 * returns the choice with RESULT_OK as a parcelable "engineer" extra. SwitcherHelper swaps between
 * the loading, empty, no-network and list views, and tapping the empty view asks the controller to
 * call loadHeaders again. showProgress disables confirm while loading. It uses the full-screen
 * loading view only while the list is empty and otherwise falls back to the base class's progress.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.ManageCenterSelectPersonAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.AddPriceBillSelectGrouper;
import com.welvitix.failureport.view.DrawableCenterTextView;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

/**
 * 选择维修组长
 */

public class AddPriceBillSelectGrouperFrg extends BaseFragment<AddPriceBillSelectGrouper.SelectGrouperUi>
        implements AddPriceBillSelectGrouper.SelectGrouperUi {

    private AddPriceBillSelectGrouper.SelectGrouperCallback mCallback;

    RecyclerView mRecyclerView;
    SwitcherHelper mSwitcherHelper;
    ManageCenterSelectPersonAdapter mAdapter;
    /**
     * Kept as a field so that showProgress can enable and disable it.
     */
    DrawableCenterTextView mBtnConfirm;

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.handlers);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> clickConfirm());
        mAdapter = new ManageCenterSelectPersonAdapter(getContext());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadHeaders();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_handler;
    }

    /**
     * The Engineer is put into the intent as a whole parcelable, so the caller reads it back with
     * getParcelableExtra("engineer").
     */
    protected void clickConfirm() {
        Engineer selected = mAdapter.getSelectedEngineer();

        Intent intent = new Intent();
        intent.putExtra("engineer", selected);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void setCallback(AddPriceBillSelectGrouper.SelectGrouperCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        // restoreView moves the display off the loading view after the toast.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showProgress(boolean show, String message) {
        mBtnConfirm.setEnabled(!show);
        // When rows are already listed, the base-class progress is used so those rows stay
        // visible. Hiding progress also goes to the base class.
        if (show && mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(show, message);
        }
    }

    @Override
    public void refresh(List<Engineer> result) {
        mSwitcherHelper.updateData(result);
    }
}
