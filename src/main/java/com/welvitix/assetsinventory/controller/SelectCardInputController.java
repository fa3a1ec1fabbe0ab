/*
 * Finalizes a card picked for an inventory check. On attach it reads the check and the chosen card
 * detail from the screen and shows them. On submit it turns the detail into a surplus row carrying
 * the entered reason and saves it locally. onAttached must run before clickSubmit, since submit
 * writes into the objects read there.
 */
package com.welvitix.assetsinventory.controller;

import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

public class SelectCardInputController extends ModuleController<SelectCardInputController.SelectInputUi, SelectCardInputController.SelectInputCallback> {



    public interface SelectInputUi extends MUi<SelectInputCallback>{

         EquipCheck getCheckData();

        EquipCheckDetail getDetailData();

        void update(EquipCheck checkData, EquipCheckDetail detailData);
    }

    public interface SelectInputCallback{

        void clickSubmit(String reason);


    }

    private EquipCheck mCheckData;
    private EquipCheckDetail mDetialData;


    private SelectCardInputController() {
        super();
    }

    /**
     * Each call builds a new controller.
     */
    public static SelectCardInputController getInstance() {
        return new SelectCardInputController();
    }

    @Override
    protected SelectInputCallback createUiCallback(SelectInputUi ui) {
        return new SelectInputCallback(){

            @Override
            public void clickSubmit(String s) {
                // Ties the detail to the check read on attach. Detail id is set to 0 and
                // created-local to 1 for this row. Book amount 0 with counted amount 1 and surplus
                // amount 1 records one surplus item.
                mDetialData.setCheckId(mCheckData.getCheckId());
                mDetialData.setCheckDetailId(0);
                mDetialData.setCheckState(1);
                mDetialData.setIsHandled(1);
                mDetialData.setCheckStateApp(1);
                mDetialData.setPandlReason(s);
                mDetialData.setAcctAmount(0);
                mDetialData.setAmount(1);
                mDetialData.setProfitAmount(1);
                mDetialData.setIsAddEquip(String.valueOf(1));
                mDetialData.setCreatedLocal(1);

                EquipCheckDetailService.getInstance(BaseApplication.getAppContext()).save(mDetialData);
            }

        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mCheckData = mUiView.getCheckData();
        mDetialData = mUiView.getDetailData();
        mUiView.update(mCheckData, mDetialData);

    }


}
