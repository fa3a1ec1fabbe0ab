/*
 * Lists the check-detail rows that belong to one check and one isCom value, and routes taps to the
 * input screen or to a delete confirmation. onAttached takes the check id from the UI, and
 * loadLocalData queries the detail table for rows matching both that id and the check's isCom
 * flag. It caches the rows in mDataList and pushes them to the view. updateData reruns the same
 * query with the remembered id, for example after a row is deleted.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class EquipCheckSearchController
        extends ModuleController<EquipCheckSearchController.EquipCheckSearchUi, EquipCheckSearchController.EquipCheckSearchCallBack> {
    private Context mContext;
    /**
     * Remembered so updateData can reload without asking the UI for the id again.
     */
    private int mCheckId;
    private List<EquipCheckDetail> mDataList;

    private EquipCheckSearchController(Context context) {
        mContext = context;
    }

    public static EquipCheckSearchController getInstance(Activity activity) {
        return new EquipCheckSearchController(activity);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadLocalData(mUiView.getCheckId());
    }

    private void loadLocalData(int checkId) {
        mCheckId = checkId;
        String isCom = mUiView.getEquipCheckData().getIsCom();
        // The two placeholders bind in order, first the check id as a string and then isCom; for
        // example, check 12 with isCom "1" selects rows where CheckId = "12" and IsCom = "1".
        mDataList = EquipCheckDetailService.getInstance(mContext)
                .query(String.format("where  %s=? and %s = ?", EquipCheckDetailDao.Properties.CheckId.columnName,
                        EquipCheckDetailDao.Properties.IsCom.columnName), mCheckId + "", isCom);
        mUiView.update(mDataList);
    }

    @Override
    protected EquipCheckSearchCallBack createUiCallback(EquipCheckSearchUi uiView) {
        return new EquipCheckSearchCallBack() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Ignores a tap made before any rows have loaded, or one with a negative position;
                // an empty list skips the navigation.
                if (null != mDataList
                        && mDataList.size() > 0
                        && 0 <= position) {
                    getDisplay().showCheckInput(mDataList.get(position));
                }
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                mUiView.showDeleteEnsureDialog(mDataList.get(position));
                return true;
            }

            @Override
            public void updateData() {
                loadLocalData(mCheckId);
            }
        };
    }


    public interface EquipCheckSearchUi extends MUi<EquipCheckSearchCallBack> {

        void update(List<EquipCheckDetail> equipCheckDetailList);

        int getCheckId();

        void showDeleteEnsureDialog(EquipCheckDetail equipCheckDetail);

        EquipCheck getEquipCheckData();
    }

    /**
     * Doubles as the adapter's click and long-click listener, so the UI can hand this one object
     * to the list adapter for both events.
     */
    public interface EquipCheckSearchCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        @Override
        void onItemClickListener(View view, int position);

        @Override
        boolean onItemLongClickListener(View view, int position);

        void updateData();
    }
}
