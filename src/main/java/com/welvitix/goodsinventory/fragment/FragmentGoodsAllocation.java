/*
 * Shows a list of goods allocations in a pinned-header expandable list with pull-to-refresh, on a
 * screen titled 修改货位. The controller passes in its callback through setCallback, which builds the
 * adapter around it. A pull asks that callback to reload, and the controller answers through
 * refresh, showError and dismissRefresh. The list and the error panel are never visible together.
 */
package com.welvitix.goodsinventory.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.GoodsAllocationAdapter;
import com.welvitix.goodsinventory.bean.GoodsAllocation;
import com.welvitix.goodsinventory.controller.GoodsAllocationController;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

import java.util.List;

public class FragmentGoodsAllocation extends ModuleBaseFragment<GoodsAllocationController.GoodsAllocationUi> implements GoodsAllocationController.GoodsAllocationUi {

    /**
     * Set by setCallback; until then a pull does nothing, because onRefresh checks it for null.
     */
    private GoodsAllocationController.GoodsAllocationCallback mCallBack;
    PinnedHeaderExpandableListView chooseListView;
    LinearLayout lvError;
    TextView     emptyText;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in setCallback, so refresh with a non-empty list relies on setCallback having run
     * first.
     */
    private GoodsAllocationAdapter mAdapter;


    @Override
    protected void onInitView(View rootView) {
        chooseListView  =  rootView.findViewById(R.id.wz_lv_choosecompcopy_listview);
        lvError         =  rootView.findViewById(R.id.wz_lv_error);
        emptyText       =  rootView.findViewById(R.id.wz_empty_text);
        swipeRefreshLayout = rootView.findViewById(R.id.wz_sr_choosecompcopy_refresh);
        setHasOptionsMenu(true);
        setTitleCenter("修改货位");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mCallBack != null){
                    mCallBack.refreshData(true);
                }
            }
        });

    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_goods_allocation;
    }
    /**
     * Reads chooseListView, which is only assigned in onInitView, so the controller must call this
     * after the view is built; the adapter is given the same callback object.
     */
    @Override
    public void setCallback(GoodsAllocationController.GoodsAllocationCallback  mCallBack) {
        this.mCallBack  =   mCallBack;
        mAdapter        = new GoodsAllocationAdapter(this.mCallBack);
        chooseListView.setAdapter(mAdapter);
    }

    @Override
    public void showError(String message) {
        setHaveAndEmptyView(false,message);
        ToastUtil.showToast(getActivity(), message);
    }
    /**
     * true shows the list and hides the error panel, and the message is not used (refresh passes
     * null); false hides the list and shows the panel with the message as its text.
     */
    public void setHaveAndEmptyView(boolean isFlag,String message){
        if(isFlag){
            chooseListView.setVisibility(View.VISIBLE);
            lvError.setVisibility(View.GONE);
        }else{
            chooseListView.setVisibility(View.GONE);
            lvError.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        }
    }

    @Override
    public void refresh(List<GoodsAllocation> mList) {
        // A null list and an empty list both show the 无数据 panel; the adapter is not updated then,
        // so it keeps its previous rows, only hidden.
        if(mList != null && mList.size()>0){
            setHaveAndEmptyView(true,null);
            mAdapter.setData(mList);
        }else{
            setHaveAndEmptyView(false,"无数据");
        }
    }

    @Override
    public void dismissRefresh() {
        // Only stops the pull spinner; the list content is left as it is.
        swipeRefreshLayout.setRefreshing(false);
    }
}
