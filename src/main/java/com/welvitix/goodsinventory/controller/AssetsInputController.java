/*
 * Creates a local inventory-detail record for an item that was found but is not on the account. On
 * attach it reads the check and the chosen dictionary entry from the UI and hands them back to the
 * view for display. The submit callback copies that entry's catalogue fields into a new record and
 * saves it. Submitting before attach would dereference the still-null cached fields.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;

public class AssetsInputController extends ModuleController<AssetsInputController.AssetsInputUi, AssetsInputController.AssetsInputCallback> {
    private Context mContext;

    private EquipCheck mCheckData;
    private MateDict mDictData;

    /**
     * Private; getInstance builds a fresh controller on every call rather than sharing one.
     */
    private AssetsInputController(Activity mContext) {
        this.mContext = mContext;
    }

    public static AssetsInputController getInstance(Activity context) {
        return new AssetsInputController(context);
    }

    @Override
    protected AssetsInputCallback createUiCallback(final AssetsInputUi ui) {
        return new AssetsInputCallback() {

            @Override
            public void clickSubmit(String reason) {
                EquipCheckDetail equipCheckDetail = new EquipCheckDetail();
                equipCheckDetail.setSepc(mDictData.getSepc());
                equipCheckDetail.setInvName(mDictData.getInvName());
                equipCheckDetail.setInvId(mDictData.getInvId());
                equipCheckDetail.setInvCode(mDictData.getInvCode());
                equipCheckDetail.setModel(mDictData.getModel());
                equipCheckDetail.setFactoryName(mDictData.getFactoryName());
                equipCheckDetail.setCertCode(mDictData.getCertCode());

                //默认值、其它
                equipCheckDetail.setCheckId(mCheckData.getCheckId());
                equipCheckDetail.setCheckState(EquipCheckDetail.PAN_YING);
                equipCheckDetail.setPandlReason(reason);
                equipCheckDetail.setAcctAmount(0);
                equipCheckDetail.setChkAmount(1);
                equipCheckDetail.setLocalAppState(1);
                equipCheckDetail.setIsAddEquip(1);
                equipCheckDetail.setCreatedLocal(1);

                // Saved to the local database only; no server call happens here.
                EquipCheckDetailService.getInstance(mContext).save(equipCheckDetail);
            }
        };
    }


    @Override
    protected void onAttached() {
        super.onAttached();

        // Both values are cached here because clickSubmit reads them later.
        mCheckData = mUiView.getCheckData();
        mDictData = mUiView.getDictData();
        mUiView.update(mCheckData, mDictData);
    }

    public interface AssetsInputCallback {
        void clickSubmit(String reason);
    }

    public interface AssetsInputUi extends MUi<AssetsInputCallback> {
        EquipCheck getCheckData();

        MateDict getDictData();

        void update(EquipCheck equipCheck, MateDict mateDict);
    }
}
