/*
 * Shows a pull-to-refresh vertical list of approval types, with loading, empty and no-network
 * views swapped in by a SwitcherHelper. onInitView finds the views and prepares the helper's
 * builder. setCallback then builds the adapter from the callback and finishes the helper, so
 * showLoading and updateData depend on a non-null callback having been set first. Both a pull-down
 * and a tap on the empty view ask the callback to load the data again.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveTypeSelectAdapter;
import com.welvitix.selfhelp.bean.ApproveTypeBean;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController;

import java.util.ArrayList;

public class ApproveTypeSelectFragment extends BaseFragment<ApproveTypeSelectController.ApproveTypeSelectUi>
        implements ApproveTypeSelectController.ApproveTypeSelectUi {

    /**
     * Supplied by the controller; the adapter gets it, and both reload triggers call loadData on
     * it.
     */
    private ApproveTypeSelectController.ApproveTypeSelectCallback mCallback;


    RecyclerView mRecyclerView;
    SwipeRefreshLayout srl;

    private SwitcherHelper mSwitcherHelper;
    /**
     * Kept from onInitView until setCallback, because the helper can only be created once the
     * adapter, which needs the callback, exists.
     */
    private SwitcherHelper.Builder mSwitcherHelperBuilder;

    private ApproveTypeSelectAdapter mAdapter;

    @Override
    public void setCallback(ApproveTypeSelectController.ApproveTypeSelectCallback mCallback) {
        this.mCallback = mCallback;
        // With a null callback no adapter or helper is built, and the calls that go through
        // mSwitcherHelper have nothing to act on.
        if(mCallback != null){
            mAdapter = new ApproveTypeSelectAdapter(mActivity,this.mCallback);
            mRecyclerView.setAdapter(mAdapter);
            // The adapter must be set on the builder before create, so the helper built here can
            // feed updated data into the list.
            mSwitcherHelperBuilder.setDataAdatper(mAdapter);
            mSwitcherHelper = mSwitcherHelperBuilder.create();
        }

    }
    /**
     * 初始化布局
     *
     * @param view
     */
    @Override
    protected void onInitView(View view) {
        srl = view.findViewById(R.id.srl);


        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the first item sits at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        //recyclerView分割线
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 0, 0, 0, getResources().getColor(android.R.color.darker_gray)));


        // The helper wraps the SwipeRefreshLayout, so its loading, no-network and empty layouts
        // stand in that area; tv_refresh is the retry view inside the no-network layout.
        mSwitcherHelperBuilder = new SwitcherHelper.Builder(view.findViewById(R.id.srl))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadData();
                    }
                });

        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.loadData();
            }
        });

    }

    /**
     * 布局Id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approvetypeselect;
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void updateData(ArrayList<ApproveTypeBean> data) {
        // The helper receives the list and passes it on to the adapter it was built with.
        mSwitcherHelper.updateData(data);
    }

}
