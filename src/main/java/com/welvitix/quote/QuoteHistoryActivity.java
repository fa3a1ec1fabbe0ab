/*
 * Shows a detail entity's quote history as a vertical timeline. launchActivity puts the entity in
 * the intent under "entity". initViews reads it back and passes its history list to
 * QuoteHistoryAdapter.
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
 * 报价历史信息
 */
public class QuoteHistoryActivity extends Base2Activity {
    private RecyclerView rvItems;
    private QuoteHistoryAdapter mAdapter;

    public static void launchActivity(Context context, QuoteDetailEntity entity) {
        Intent intent = new Intent(context, QuoteHistoryActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_quote_activity_quote_history;
    }

    @Override
    protected void initViews() {
        // Requires the "entity" extra from launchActivity. getHistoryList() goes straight to the
        // adapter, which calls size() on it, so it must be non-null.
        QuoteDetailEntity entity = (QuoteDetailEntity) getIntent().getSerializableExtra("entity");
        rvItems = findViewById(R.id.rv_items);
        // The adapter keeps this list by reference.
        mAdapter = new QuoteHistoryAdapter(entity.getHistoryList());
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(mAdapter);
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("报价历史信息");
    }
}
