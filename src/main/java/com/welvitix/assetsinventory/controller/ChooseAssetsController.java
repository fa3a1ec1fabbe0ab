/*
 * Drives a screen where the user picks asset cards to include in a new local inventory check. When
 * the controller is attached, it fetches grouped asset cards from the server and hands them to the
 * UI. The UI then calls back through startScan or onRefresh. startScan looks for unfinished local
 * checks with the same type, target and account, and asks for confirmation if it finds any. It
 * then saves a new EquipCheck header and, on a background thread, writes one detail row per
 * checked card before telling the UI on the main thread. The web client is created in onInited and
 * cleared in onSuspended, and mDataList holds the result of the last successful fetch.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.EquipCard;
import com.welvitix.assetsinventory.bean.EquipCardGroup;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.utils.TimeUtils;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseAssetsController extends ModuleController<ChooseAssetsController.ChooseAssetsUi, ChooseAssetsController.ChooseAssetsCallBack> {

    private Activity mContext;
    private IWebApi mWebApi;
    /**
     * Result of the last successful load; null until one succeeds. The checked state is read from
     * the cards in this list, so the user's selection must be recorded on these same objects.
     */
    private List<EquipCardGroup> mDataList;

    public ChooseAssetsController(Activity context) {
        this.mContext = context;
    }

    /**
     * Builds a new controller on every call rather than returning a shared one.
     */
    public static ChooseAssetsController getInstance(Activity context) {
        return new ChooseAssetsController(context);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The platform type chosen by the application decides which server variant the client
        // talks to.
        mWebApi = new WebApi(AssetsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // After this point, a load needs onInited to run again first, because loadDataFromServer
        // dereferences mWebApi.
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Without a network, only the error is shown and no progress indicator is started.
        if (UIHelper.isNetworkOk()) {
            loadDataFromServer(false);
        } else {
            mUiView.showError("网络不可用");
        }
    }

    /**
     * isRefresh is passed unchanged to every showProgress call, so the UI can tell a
     * pull-to-refresh from the first load.
     */
    private void loadDataFromServer(boolean isRefresh) {
        AssetsApplication app = AssetsApplication.getInstance();
        app.getAccount();
        String areaCode = null;
        int gsPower = 0;
        // Every platform type except 1 sends the organisation code, plus the ERP power value when
        // preferences require it. Type 1 sends null and 0.
        if (app.getPlatformType() != 1) {//使用机构码
            areaCode = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttCode();
            if (com.welvitix.base.framework.utils.PreferenceHelper.getInstance().isNeedErpGsPower()) {
                gsPower = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getErpGsPower();
            }
        }
        // Server query built from the UI's check type and target id, the optional organisation
        // code and power value, the stored copy code and the logged-in company code.
        mWebApi.loadAssetList(mUiView.getCheckType(), mUiView.getDeptOrStoreIdParam(),
                areaCode, gsPower, com.welvitix.assetsinventory.utils.PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<ArrayList<EquipCardGroup>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<EquipCardGroup>> loadDatasResponse) {
                        // Status 0 is treated as success. Any other status shows the server's
                        // message and keeps the previous mDataList.
                        if (loadDatasResponse.status == 0) {
                            ArrayList<EquipCardGroup> result = loadDatasResponse.result;
                            // Stored before update so that a later startScan builds details from
                            // exactly the list the user sees.
                            mDataList = result;
                            mUiView.update(result);
                        } else {
                            mUiView.showError(loadDatasResponse.message);
                        }
                        // The progress indicator is hidden on both the success and the error
                        // branch.
                        mUiView.showProgress(false, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // A transport failure leaves mDataList untouched, so the old selection
                        // still feeds check creation.
                        mUiView.showError(s);
                        mUiView.showProgress(false, "正在获取数据", isRefresh);
                    }
                });
    }

    @Override
    protected ChooseAssetsCallBack createUiCallback(ChooseAssetsUi chooseAssetsUi) {
        return new ChooseAssetsCallBack() {
            @Override
            public void startScan() {
                String account = AssetsApplication.getInstance().getAccount();
                // Unfinished checks are matched by check type, target id and current account.
                List<EquipCheck> undoChecks = EquipCheckService.getInstance(mContext).findUncompletedCheck(mUiView.getCheckType(), mUiView.getDeptOrStoreIdParam(), account);
                if (undoChecks == null || undoChecks.isEmpty()) {
                    createAndSaveCheck();
                } else {
                    final String message = String.format("存在 %s 的未完成的盘点单，是否要继续创建", mUiView.getCheckName());
                    // The positive button creates a duplicate check anyway, and the negative
                    // button only closes the dialog, so nothing is saved.
                    com.welvitix.assetsinventory.utils.UIHelper.showDialog(mContext, "提示", message, (dialog, which) -> {
                        createAndSaveCheck();
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
                }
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
     * Builds the check header, saves it synchronously on the calling thread, then writes the
     * details off the main thread.
     */
    private void createAndSaveCheck() {
        EquipCheck equipCheck = new EquipCheck();
        equipCheck.setCheckState(MainController.STATE_PREPARED);
        equipCheck.setCheckStateApp(0);
        // The UI type maps to a stored type like this: 0 becomes department with stored type 1, 1
        // becomes store with stored type 0, and 2 becomes location with stored type 2. Any other
        // value leaves the target and the stored type unset.
        if (mUiView.getCheckType() == 0) {
            equipCheck.setDeptId(String.valueOf(mUiView.getDeptOrStoreIdParam()));
            equipCheck.setDeptName(mUiView.getCheckName());
            equipCheck.setCheckType(1);
        } else if (mUiView.getCheckType() == 1) {
            equipCheck.setStoreId(String.valueOf(mUiView.getDeptOrStoreIdParam()));
            equipCheck.setStoreName(mUiView.getCheckName());
            equipCheck.setCheckType(0);
        } else if (mUiView.getCheckType() == 2) {
            equipCheck.setLocIndexId(String.valueOf(mUiView.getDeptOrStoreIdParam()));
            equipCheck.setLocIndexName(mUiView.getCheckName());
            equipCheck.setCheckType(2);
        }
        equipCheck.setCheckWay(0);
        equipCheck.setCreateType(String.valueOf(1));
        equipCheck.setMakeDate(TimeUtils.getCurrentTimeFormatted());
        equipCheck.setState(0);
        equipCheck.setCreatedLocal(1);
        // Casting millis to int keeps the low 32 bits, then abs and negation give a non-positive
        // id. For example, low bits of 1,700,000,000 give -1,700,000,000. Integer.MIN_VALUE stays
        // negative because abs overflows.
        equipCheck.setCheckId(-(Math.abs((int) System.currentTimeMillis())));
        equipCheck.setUserCode(AssetsApplication.getInstance().getAccount());
        if (AssetsApplication.getInstance().getPlatformType() != 1) {//使用机构码
            equipCheck.setAttCode(com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttCode());
        }
        // The header is saved before the details because each detail row carries this checkId.
        EquipCheckService.getInstance(mContext).save(equipCheck);
        mUiView.showProgress(true, "处理数据", false);
        // The emitter sends one value and then the main-thread subscriber hides the progress
        // indicator and tells the UI to start scanning.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    String s = executeDetail(equipCheck, false);
                    emitter.onNext(s);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mUiView.showProgress(false, "处理数据", false);
                    mUiView.startScanFinish();
                });
    }

    /**
     * Copies each checked card into a detail row with fixed starting values, inserts them all at
     * once, and returns an empty string only to have something to emit.
     */
    private String executeDetail(EquipCheck check, boolean isUndo) {
        //保存明细数据
        int checkId = check.getCheckId();
        ArrayList<EquipCheckDetail> equipCheckDetails = new ArrayList<>();
        // With no successful load, the list is empty, so zero details are inserted and the check
        // has no rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        for (EquipCardGroup equipGroup : mDataList) {
            List<EquipCard> equipCards = equipGroup.getEquiCards();
            for (EquipCard equipCard : equipCards) {
                if (equipCard.getIsChecked()) {
                    EquipCheckDetail equipCheckDetail = new EquipCheckDetail();
                    equipCheckDetail.setOldSystemNo(equipCard.getOldSystemNo());
                    // New rows start with check state -1, marked handled, with app state 0.
                    equipCheckDetail.setCheckState(-1);
                    equipCheckDetail.setBarCode(equipCard.getBarCode());
                    equipCheckDetail.setIsHandled(1);
                    equipCheckDetail.setCheckStateApp(0);
                    equipCheckDetail.setEquiName(equipCard.getEquiName());
                    equipCheckDetail.setCheckId(checkId);
                    equipCheckDetail.setEquiArchId(equipCard.getEquiArchId());
                    equipCheckDetail.setEquiArchCode(equipCard.getEquiArchCode());
                    equipCheckDetail.setEquiBrand(equipCard.getEquiBrand());
                    equipCheckDetail.setEquiModel(equipCard.getEquiModel());
                    equipCheckDetail.setEquiSpec(equipCard.getEquiSpec());
                    equipCheckDetail.setEquiDictCode(equipCard.getEquiDictCode());
                    // Rows made from server cards are marked as not added, unlike equipment added
                    // during scanning.
                    equipCheckDetail.setIsAddEquip(String.valueOf(0));
                    equipCheckDetail.setPrice(equipCard.getPrice());//原值
                    equipCheckDetail.setUploadPdaNo("Android");//设备号
                    equipCheckDetail.setUploadPsn(AssetsApplication.getInstance().getAccount());//登记人
                    equipCheckDetail.setUploadTime(TimeUtils.getCurrentTimeFormatted());//登记时间
                    equipCheckDetail.setCreatedLocal(1);//本地创建
                    // Each card counts as one unit on the books.
                    equipCheckDetail.setAcctAmount(1);//账面数量
                    equipCheckDetail.setSelfCardNo(equipCard.getSelfCardNo());//自编卡片号
                    equipCheckDetail.setStartDate(equipCard.getStartDate());//启用日期
                    equipCheckDetail.setAssetSerialNumber(equipCard.getAssetSerialNumber());//固定资产编号
                    equipCheckDetail.setRfidCode(equipCard.getRfidCode());//RFID码
                    equipCheckDetail.setPrinEmp(equipCard.getPrinEmp());//负责人
                    equipCheckDetail.setCardSelfname(equipCard.getCardSelfname());//自命名
                    equipCheckDetail.setLocIndexName(equipCard.getLocIndexName());//区域
                    equipCheckDetails.add(equipCheckDetail);
                }
            }
        }
        // Inserted as one batch after the loop, so nothing is written if building a row throws
        // first.
        EquipCheckDetailService.getInstance(mContext).insertList(equipCheckDetails);
        return "";
    }

    /**
     * Same traversal as executeDetail, but it returns the chosen cards instead of building detail
     * rows, and it does not replace a null mDataList.
     */
    private ArrayList<EquipCard> getCheckedItems() {
        ArrayList<EquipCard> checkedItems = new ArrayList<>();
        for (EquipCardGroup equipGroup : mDataList) {
            List<EquipCard> equipCards = equipGroup.getEquiCards();
            for (EquipCard equipCard : equipCards) {
                if (equipCard.getIsChecked()) {
                    checkedItems.add(equipCard);
                }
            }
        }
        return checkedItems;
    }

    /**
     * Maps the UI check type 0, 1 or 2 to a department, warehouse or area label. Any other value
     * yields an empty string.
     */
    private String getCheckTypeLabel(int checkType) {
        String checkTypeLabel = "";
        if (checkType == 0) {
            checkTypeLabel = "科室";
        } else if (checkType == 1) {
            checkTypeLabel = "仓库";
        } else if (checkType == 2) {
            checkTypeLabel = "区域";
        }
        return checkTypeLabel;
    }

    /**
     * Contract the hosting screen implements. It supplies the check target and receives data,
     * errors and progress updates.
     */
    public interface ChooseAssetsUi extends ModuleController.MUi<ChooseAssetsCallBack> {

        /**
         * The id is sent to the server as-is and converted again with String.valueOf when stored
         * on the check.
         */
        String getDeptOrStoreIdParam();

        int getCheckType();

        void update(List<EquipCardGroup> equipCardGroupList);

        String getCheckName();

        boolean isWriteModel();//写入模式

        void startScanFinish();
    }

    /**
     * Actions the UI triggers. Both must run on the main thread because they touch the UI and show
     * a dialog.
     */
    public interface ChooseAssetsCallBack {
        void startScan();

        void onRefresh();
    }
}
