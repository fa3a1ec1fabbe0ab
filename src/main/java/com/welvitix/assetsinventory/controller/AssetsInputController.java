/*
 * Controller for the manual asset entry screen. When attached, it reads the check and the chosen
 * dictionary item from the UI into fields and shows them. When the user submits, it builds a new
 * detail record from those fields and saves it locally. clickSubmit relies on onAttached having
 * filled mCheckData and mDictData first.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;

import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

/**
 * 资产录入Controller
 *  每次调用getInstance都会新建实例，不是单例模式
 *
 */
public class AssetsInputController extends ModuleController<AssetsInputController.AssetsInputUi,AssetsInputController.AssetsInputCallback> {

    private Context mContext;
    private EquipCheck mCheckData;
    private SysEquiDict mDictData;
    private AssetsInputController(Activity context) {
        this.mContext = context;
    }

    public static AssetsInputController getInstance(Activity activity){
        return new AssetsInputController(activity);
    }
    @Override
    protected AssetsInputCallback createUiCallback(AssetsInputUi ui) {
        return new AssetsInputCallback() {
            @Override
            public void clickSubmit(String reason) {
                // The new detail records a one-unit surplus: book amount 0, counted amount 1,
                // profit amount 1, state 1. It is flagged as handled, added equipment and created
                // locally, and the user's reason is stored.
                EquipCheckDetail equipCheckDetail = new EquipCheckDetail();

                equipCheckDetail.setEquiModel(mDictData.getEquiModel());
                equipCheckDetail.setEquiSpec(mDictData.getEquiSpec());
                equipCheckDetail.setCheckId(mCheckData.getCheckId());
                equipCheckDetail.setCheckState(1);

                equipCheckDetail.setIsHandled(1);
                equipCheckDetail.setCheckStateApp(1);
                equipCheckDetail.setPandlReason(reason);
                equipCheckDetail.setAcctAmount(0);
                equipCheckDetail.setAmount(1);
                equipCheckDetail.setProfitAmount(1);
                equipCheckDetail.setEquiDictCode(mDictData.getEquiDictCode());
                // The dictionary name must not be null, because trim is called on it. Surrounding
                // spaces are removed before the name is stored.
                equipCheckDetail.setEquiDictName(mDictData.getEquiDictName().trim());
                equipCheckDetail.setIsAddEquip(String.valueOf(1));
                equipCheckDetail.setCreatedLocal(1);
                equipCheckDetail.setEquiDictId(mDictData.getEquiDictId());
                EquipCheckDetailService.getInstance(mContext).save(equipCheckDetail);
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Both fields are set before update is called, and the submit callback later reads these
        // same fields.
        mCheckData = mUiView.getCheckData();
        mDictData = mUiView.getDictData();
        mUiView.update(mCheckData,mDictData);
    }

    public interface AssetsInputUi extends ModuleController.MUi<AssetsInputCallback>{
        EquipCheck getCheckData();
        SysEquiDict getDictData();
        void update(EquipCheck checkData, SysEquiDict dictData);
    }

    public interface AssetsInputCallback{
        void clickSubmit(String reason);
    }
}
