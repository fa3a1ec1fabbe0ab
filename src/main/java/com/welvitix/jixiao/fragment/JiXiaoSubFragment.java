/*
 * Shows one strategy item as a caption plus a vertical list of its dimensions, inside a lazily
 * loaded fragment. The item can arrive through setData before or after the views exist. updateUi
 * runs from both setData and onLazyPopulate and checks that each view or adapter is already built,
 * so whichever call comes last fills the screen.
 */
package com.welvitix.jixiao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.jixiao.R;
import com.welvitix.jixiao.adapter.JiXiaoSubViewAdapter_2020;
import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.utils.StringUtils;

public class JiXiaoSubFragment extends AbsLazyFragment {

    TextView tvStratery;
    RecyclerView recyclerView;

    private JiXiaoSubViewAdapter_2020 adapter;

    private JixiaoMapBean.StrategyItem mStrategyItem;

    public JiXiaoSubFragment() {}
    public static JiXiaoSubFragment newInstance() {
        JiXiaoSubFragment fragment = new JiXiaoSubFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jixiao_sub_2020;
    }

    @Override
    protected void initView(View mFragmentView) {
        tvStratery = mFragmentView.findViewById(R.id.tv_stratery);
        recyclerView = mFragmentView.findViewById(R.id.recycler);
        adapter = new JiXiaoSubViewAdapter_2020(getActivity());

        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the item even when the views are not created yet; the null checks in updateUi leave
     * drawing to onLazyPopulate in that case.
     */
    public void setData(JixiaoMapBean.StrategyItem item) {
        mStrategyItem = item;
        updateUi();
    }

    @Override
    protected void onLazyPopulate(boolean isFirstRun) {
        updateUi();
    }

    @Override
    protected void onLazyTerminate() {

    }

    /**
     * A null item clears both the caption and the list, while a non-null item replaces the list
     * with its dimensions. The empty layout is attached again on every call, whatever data was
     * set.
     */
    public void updateUi(){

        if(mStrategyItem != null && tvStratery != null) {
            tvStratery.setText(StringUtils.ifNull(mStrategyItem.strategy,""));
        }

        if(mStrategyItem != null && adapter != null) {
            adapter.setNewData(mStrategyItem.dimensionlist);
        }

        if(mStrategyItem == null && tvStratery != null) {
            tvStratery.setText("");
        }

        if(mStrategyItem == null && adapter != null) {
            adapter.setNewData(null);
        }
        if(adapter != null) {
            adapter.setEmptyView(R.layout.view_jixiao_empty);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
