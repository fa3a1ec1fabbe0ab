/*
 * Shows the local detail rows of one inventory check, highest id first, and lets the user open one
 * or ask to delete it. The check id comes from the view on attach and is kept in a field.
 * updateData reloads with that id, so a refresh re-runs the same query. Clicks index into the last
 * loaded list, which is the list the view was given.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * 搜索
 */

public class EquipCheckSearchController extends ModuleController<EquipCheckSearchController.EquipCheckSearchUi, EquipCheckSearchController.EquipCheckSearchCallBack> {

    public static EquipCheckSearchController instance;
    private List<EquipCheckDetail> mDataList;
    private int mCheckId;
    private Context mContext;

    private EquipCheckSearchController(Context mContext) {
        this.mContext = mContext;
    }

    public static EquipCheckSearchController getInstance(Activity activity) {
        return new EquipCheckSearchController(activity);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        int mCheckId = mUiView.getCheckId();
        loadLocalData(mCheckId);

    }

    /**
     * Storing the id here lets updateData repeat the query later without asking the view again.
     */
    private void loadLocalData(int checkId) {
        this.mCheckId = checkId;
        // Builds a where clause on the check id column with the id bound as a string argument,
        // ordered by id descending. For check id 12, the view gets only rows of check 12, highest
        // id first.
        mDataList = EquipCheckDetailService.getInstance(mContext).query(
                String.format("where  %s=? order by %s desc", EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.Id.columnName)
                , String.valueOf(mCheckId));
        mUiView.update(mDataList);

    }

    @Override
    protected EquipCheckSearchCallBack createUiCallback(EquipCheckSearchUi ui) {
        return new EquipCheckSearchCallBack() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes mDataList, whose order matches the list passed to update.
                getDisplay().showDetailInput(mDataList.get(position));
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // The view owns the delete confirmation. Returning true marks the long click as
                // handled.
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
        void update(List<EquipCheckDetail> datas);

        int getCheckId();

        void showDeleteEnsureDialog(EquipCheckDetail data);
    }

    public interface EquipCheckSearchCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        void updateData();


    }
}
