/*
 * Loads one check detail into the input view when it is attached, and saves it on submit. On
 * attach, a detail with a positive id is reloaded from the local database before being shown. On
 * submit it saves the detail, looks up the parent check by check id and completion flag, opens the
 * matching check screen, and then goes back.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;

public class CheckInputController extends ModuleController<CheckInputController.CheckInputUi, CheckInputController.CheckInputCallback> {

    private Context mContext;
    private EquipCheckDetail mData;
    static CheckInputController instance;

    private CheckInputController(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Every call builds a fresh controller bound to the given activity.
     */
    public static CheckInputController getInstance(Activity context) {
        return new CheckInputController(context);
    }


    @Override
    protected CheckInputCallback createUiCallback(final CheckInputUi ui) {
        return new CheckInputCallback() {
            @Override
            public void clickSubmit(EquipCheckDetail data) {
                EquipCheckDetailService.getInstance(mContext).save(data);
                EquipCheck equipCheck = EquipCheckService.getInstance(mContext).loadByCheckIdAndCom(data.getCheckId(), data.getIsCom());
                // Check ways 0 and 1 both open the normal check screen and 2 opens the blind one.
                // Any other value opens neither, but backspace still runs.
                if (equipCheck.getCheckWay() == 0 || equipCheck.getCheckWay() == 1) {
                    getDisplay().showNormalCheck(equipCheck);
                } else if (equipCheck.getCheckWay() == 2) {
                    getDisplay().showBlindCheck(equipCheck);
                }

                getDisplay().backspace();
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        mData = mUiView.getData();
        // An id of zero or less means the view's detail is not stored yet, so its own copy is
        // shown unchanged. A null detail is also passed straight to update.
        if (mData != null && mData.getCheckDetailId() > 0) {
            mData = EquipCheckDetailService.getInstance(getDisplay().mActivity).loadByDetailId(mData.getCheckDetailId());
        }

        mUiView.update(mData);
    }

    public interface CheckInputUi extends MUi<CheckInputCallback> {
        EquipCheckDetail getData();

        void update(EquipCheckDetail data);
    }

    public interface CheckInputCallback {
        void clickSubmit(EquipCheckDetail data);
    }
}
