/*
 * Searches the detail rows of one check in the local database by keyword and lets the user pick
 * one. Each search runs in a background AsyncTask, stores the rows in mDetailList and passes them
 * to the UI. A later item click returns the row at that position through backspace.
 */
package com.welvitix.assetsinventory.controller;

import android.os.AsyncTask;
import android.view.View;

import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class ManualInputBarcodeController extends ModuleController<ManualInputBarcodeController.ManualInputBarcodeUi, ManualInputBarcodeController.ManualInputBarcodeCallback> {

    public interface ManualInputBarcodeUi extends ModuleController.MUi<ManualInputBarcodeController.ManualInputBarcodeCallback> {

        void showLoading();

        void setData(List<EquipCheckDetail> detailList);

        void dismissRefresh();

        String getCheckIdParam();

        void backspace(EquipCheckDetail detail);
    }

    public interface ManualInputBarcodeCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        void clickSearch(String keywords);
    }


    public ManualInputBarcodeController() {
    }

    private static ManualInputBarcodeController instance;

    public static ManualInputBarcodeController getInstance() {
        // Returns a new controller on every call.
        return new ManualInputBarcodeController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The service exists only while attached and is cleared on detach, so searches must start
        // between the two.
        mCheckDetailService = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        mCheckDetailService = null;
    }

    private EquipCheckDetailService mCheckDetailService;

    private List<EquipCheckDetail> mDetailList;

    @Override
    protected ManualInputBarcodeCallback createUiCallback(ManualInputBarcodeUi manualInputBarcodeUi) {
        return new ManualInputBarcodeCallback() {
            @Override
            public void clickSearch(String keywords) {
                new AsyncTask<Void, Void, List<EquipCheckDetail>>() {

                    // The service is captured when the task is created, so a detach during the
                    // background query does not change the service it uses.
                    private final EquipCheckDetailService checkDetailService = mCheckDetailService;

                    @Override
                    protected void onPreExecute() {
                        manualInputBarcodeUi.showLoading();
                    }

                    @Override
                    protected List<EquipCheckDetail> doInBackground(Void... voids) {
                        // Matches rows of the given check whose delete flag is 0 and whose archive
                        // code, name or self card number contains the keyword. The check id and
                        // the %keyword% patterns are passed as arguments for the ? placeholders.
                        String where = "where  %s=? and %s=0 and (%s like ? or %s like ? or %s like ?)";
                        String sql = String.format(where, EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.IsDelete.columnName, EquipCheckDetailDao.Properties.EquiArchCode.columnName, EquipCheckDetailDao.Properties.EquiName.columnName, EquipCheckDetailDao.Properties.SelfCardNo.columnName);
                        // mDetailList is replaced by each search and is the list the click handler
                        // indexes into.
                        mDetailList = checkDetailService.query(sql, manualInputBarcodeUi.getCheckIdParam(), "%" + keywords + "%", "%" + keywords + "%", "%" + keywords + "%");
                        return mDetailList;
                    }

                    @Override
                    protected void onPostExecute(List<EquipCheckDetail> equipCheckDetails) {
                        manualInputBarcodeUi.setData(equipCheckDetails);
                        manualInputBarcodeUi.dismissRefresh();
                    }
                }.execute();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Hands the chosen row back to the screen by its position in the latest search
                // result.
                manualInputBarcodeUi.backspace(mDetailList.get(position));
            }
        };
    }
}
