/*
 * Shows a detail entity's flow records as a vertical timeline. launchActivity puts the entity in
 * the intent under "entity". initViews reads it back and hands its flow list to FlowListAdapter.
 */
package com.welvitix.quote;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.quote.entity.QuoteDetailEntity;

/**
 * 流程进度
 */
public class FlowListActivity extends Base2Activity {
    private RecyclerView rvItems;
    private FlowListAdapter mAdapter;
    private QuoteDetailEntity mEntity;

    public static void launchActivity(Context context, QuoteDetailEntity entity) {
        Intent intent = new Intent(context, FlowListActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_quote_activity_flow_list;
    }

    @Override
    protected void initViews() {
        // Requires the "entity" extra from launchActivity. getFlowList() goes straight to the
        // adapter, which calls size() on it, so it must be non-null.
        mEntity = (QuoteDetailEntity) getIntent().getSerializableExtra("entity");
        rvItems = findViewById(R.id.rv_items);
        // The adapter keeps this list by reference.
        mAdapter = new FlowListAdapter(mEntity.getFlowList());
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(mAdapter);
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("流程进度");
    }
}
