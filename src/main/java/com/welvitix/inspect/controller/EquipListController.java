/*
 * Shows a task's check items, read from the local database and filtered by a search key. The task
 * id comes from the intent. Each search replaces the cached list and refreshes the UI; item clicks
 * do nothing.
 */
package com.welvitix.inspect.controller;

import android.content.Intent;
import android.view.View;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class EquipListController extends Controller<EquipListController.EquipListUi, EquipListController.EquipListCallback> {

    /**
     * Stays 0 when the intent is null or lacks the extra.
     */
    private long mTaskId;

    private List<CheckItem> mData;

    @Override
    protected EquipListCallback createUiCallback(EquipListUi ui) {
        return new EquipListCallback() {
            @Override
            public void doSearch(String key) {
                // The query runs on the calling thread and replaces the previous result.
                mData = CheckItemService.getInstance(BaseApplication.getAppContext()).loadByPoint(mTaskId, "0", key);
                mUiView.refresh(mData);
            }

            // Clicks are ignored.
            @Override
            public void onItemClickListener(View view, int index) {

            }

            @Override
            public void handleIntent(Intent intent) {
                if (intent != null) mTaskId = intent.getLongExtra("task_id", 0L);
            }
        };

    }

    public interface EquipListUi extends Controller.Ui<EquipListCallback> {
        void refresh(List<CheckItem> list);
    }

    public interface EquipListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void doSearch(String key);

        void handleIntent(Intent intent);
    }

}
