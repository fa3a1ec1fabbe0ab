/*
 * Backs a form that edits one check detail record. On attach it asks the view for the record and
 * hands it back through update. On submit it saves the record through the local service and then
 * asks the display to go back. No network step is involved, and the save runs before the screen is
 * left.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;

import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.bean.EquipCheckDetail;

/**
 * detail 录入
 */

public class DetailInputController extends ModuleController<DetailInputController.DetailInputUi, DetailInputController.DetailInputCallback> {

    private Context mContext;
    private EquipCheckDetail mData;

    private DetailInputController(Activity context) {
        this.mContext = context;
    }

    public static DetailInputController getInstance(Activity context) {
        return new DetailInputController(context);
    }

    @Override
    protected DetailInputCallback createUiCallback(DetailInputUi ui) {
        return new DetailInputCallback() {
            @Override
            public void clickSubmit(EquipCheckDetail data) {
                // The save runs first, so the record is already stored when backspace leaves the
                // form.
                EquipCheckDetailService.getInstance(mContext).save(data);
                getDisplay().backspace();
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The record comes from the view itself, and the controller keeps it in mData before
        // echoing it back.
        mData = mUiView.getData();
        mUiView.update(mData);

    }


    public interface DetailInputUi extends MUi<DetailInputCallback> {
        void update(EquipCheckDetail data);

        EquipCheckDetail getData();
    }

    public interface DetailInputCallback {
        void clickSubmit(EquipCheckDetail data);
    }
}
