/*
 * Lets the user pick equipment for a new local check. On attach it fetches grouped equipment cards
 * from the server for the department or store the view names and keeps them in mDataList, which is
 * handed to the view. Starting a scan saves a prepared check header, then a background task turns
 * every card whose checked flag is set in that same list into an unchecked detail row, inserts
 * them, and opens the normal check screen. The web API object exists only from onInited until
 * onSuspended.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.os.AsyncTask;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCard;
import com.welvitix.goodsinventory.bean.EquipCardGroup;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.database.service.EquipGsPermissionService;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.utils.TimeUtils;
import com.welvitix.goodsinventory.web.IWebApi;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseAssetsController extends ModuleController<ChooseAssetsController.ChooseAssetsUi, ChooseAssetsController.ChooseAssetsCallBack> {

    private IWebApi mWebApi;
    private Activity mContext;
    /**
     * Groups from the last successful load. The checked flags on their cards decide which
     * equipment goes into a new check. It stays null until a load succeeds.
     */
    private List<EquipCardGroup> mDataList;

    public ChooseAssetsController(Activity mContext) {
        this.mContext = mContext;
    }

    public static ChooseAssetsController getInstance(Activity context) {
        return new ChooseAssetsController(context);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The API is built with the platform type and dropped again in onSuspended, so loads only
        // work between those two calls.
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Without a network nothing is requested and only an error is shown, so mDataList keeps
        // whatever it held.
        if (UIHelper.isNetworkOk()) {
            loadDataFromServer(false);
        } else {
            mUiView.showError("网络不可用");
        }
    }

    /**
     * Requests card groups for the view's check type and dept or store id. isRefresh is passed
     * through unchanged to every showProgress call.
     */
    private void loadDataFromServer(final boolean isRefresh) {
        GoodsApplication app = GoodsApplication.getInstance();
        String account = app.getAccount();
        String attCode = null;
        int power = 0;

        // On platform type 1 the attribute code stays null and power stays 0. Otherwise both come
        // from the selected EquipGs item and from the permission entry of the logged-in account.
        if (app.getPlatformType() != 1) {
            attCode = EquipGsService.getInstance(mContext).getSelectedItem().getAttCode();

            power = EquipGsPermissionService.getInstance(mContext)
                    .getItemByAccount(account)
                    .getPower();
        }

        mWebApi.loadCardList(mUiView.getCheckType(), mUiView.getDeptOrStoreIdParam(),
                attCode, power,
                PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<ArrayList<EquipCardGroup>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<EquipCardGroup>> response) {
                        // Status 0 marks success, and only then is the list replaced, so a
                        // rejected load keeps the previous groups and their checked flags.
                        if (response.status == 0) {
                            ArrayList<EquipCardGroup> data = response.result;
                            mDataList = data;
                            mUiView.update(data);
                        } else {
                            mUiView.showError(response.message);
                        }
                        // Progress is hidden on both the success and the error status paths.
                        mUiView.showProgress(false, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorString, Throwable throwable) {
                        mUiView.showError(errorString);
                        mUiView.showProgress(false, "正在获取数据", isRefresh);
                    }
                });
    }

    @Override
    protected ChooseAssetsCallBack createUiCallback(ChooseAssetsUi ui) {
        return new ChooseAssetsCallBack() {
            @Override
            public void startScan() {
                // Builds the header of a locally created check: prepared state, check way 0, the
                // current time as make date, and the current account as user code.
                EquipCheck equipCheck = new EquipCheck();
                equipCheck.setCheckState(MainController.STATE_PREPARED);
                // Check type 0 names the check after a department and 1 after a store. Other
                // values leave both names unset.
                if (mUiView.getCheckType() == 0) {
                    equipCheck.setDeptName(mUiView.getCheckName());
                } else if (mUiView.getCheckType() == 1) {
                    equipCheck.setStoreName(mUiView.getCheckName());
                }
                equipCheck.setCheckWay(0);
                equipCheck.setMakeDate(TimeUtils.getCurrentTimeFormatted());
                equipCheck.setState(0);
                //本地新建的盘点单使用负数 checkId
                equipCheck.setCheckId(Math.abs((int) System.currentTimeMillis()) * -1);
                equipCheck.setUserCode(GoodsApplication.getInstance().getAccount());
                equipCheck.setIsCom("0");

                // The header is saved first, and its checkId is then copied into every detail
                // built from the ticked cards.
                EquipCheckService.getInstance(mContext).save(equipCheck);
                executeDetail(equipCheck, false);
            }

            @Override
            public void onRefresh() {
                if (UIHelper.isNetworkOk()) {
                    loadDataFromServer(true);
                } else {
                    mUiView.showError("网络不可用");
                }
            }
        };
    }

    /**
     * 添加盘点详情
     *
     * @param equipCheck
     * @param isRefresh
     */
    private void executeDetail(final EquipCheck equipCheck, final boolean isRefresh) {
        // Detail building and insertion run off the main thread; onPreExecute and onPostExecute
        // wrap them with the progress indicator.
        new AsyncTask<EquipCheck, Void, ArrayList<EquipCheckDetail>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "处理数据", isRefresh);
            }

            @Override
            protected ArrayList<EquipCheckDetail> doInBackground(final EquipCheck... params) {
                // checkId falls back to 0 only when execute does not get exactly one check; the
                // call below always passes one.
                int checkId = 0;
                if (params != null && params.length == 1) {
                    checkId = params[0].getCheckId();
                }

                ArrayList<EquipCheckDetail> list = new ArrayList<>();
                // With no loaded groups, an empty list is inserted and the check screen opens with
                // no details.
                if (mDataList == null) {
                    mDataList = new ArrayList<>();
                }
                for (EquipCardGroup equipCardGroup : mDataList) {
                    List<EquipCard> equiCards = equipCardGroup.getEquiCards();

                    // Each ticked card becomes one detail: not checked yet, marked as created
                    // locally, amount 1, and linked to the card by its archive id.
                    for (EquipCard checkedItem : equiCards) {
                        if (checkedItem.getIsChecked()) {
                            EquipCheckDetail detail = new EquipCheckDetail();
                            detail.setCheckState(EquipCheckDetail.NO_CHECK);
                            detail.setCheckId(checkId);
                            detail.setInvId(checkedItem.getEquiArchId());
                            detail.setVendorName(checkedItem.getEquiBrand());//厂家
                            detail.setModel(checkedItem.getEquiModel());//型号
                            detail.setCreatedLocal(1);
                            //每台设备数量为 1
                            detail.setAcctAmount(1d);

                            list.add(detail);
                        }
                    }

                }

                EquipCheckDetailService.getInstance(mContext).insertList(list);
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<EquipCheckDetail> equipCheckDetails) {
                mUiView.showProgress(false, "", isRefresh);
                // The check screen is opened with the saved header object, not with the detail
                // list returned by doInBackground.
                getDisplay().showNormalCheck(equipCheck);
                super.onPostExecute(equipCheckDetails);
            }
        }.execute(equipCheck);
    }

    /**
     * Collects ticked cards across all groups in group order. mDataList must have been loaded
     * before this is called.
     */
    private ArrayList<EquipCard> getCheckedItems() {
        ArrayList<EquipCard> checkedItems = new ArrayList<>();
        Iterator<EquipCardGroup> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            for (EquipCard beenStore : iterator.next().getEquiCards()) {
                if (beenStore.getIsChecked()) {
                    checkedItems.add(beenStore);
                }
            }
        }
        return checkedItems;
    }

    /**
     * The view supplies check type 0 for a department or 1 for a store, the id sent to the server,
     * and the name copied onto a new check.
     */
    public interface ChooseAssetsUi extends MUi<ChooseAssetsCallBack> {

        void update(List<EquipCardGroup> dataList);

        String getDeptOrStoreIdParam();

        int getCheckType();

        String getCheckName();


    }

    public interface ChooseAssetsCallBack {
        void onRefresh();

        void startScan();
    }
}
