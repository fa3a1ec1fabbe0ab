/*
 * Shows one stored check-detail record for manual entry and saves it on submit. On attach the
 * controller takes the record from the UI and passes it straight back through update so the view
 * can fill its fields. The submit callback writes the edited record through the detail service and
 * then leaves the screen via backspace on the display.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;

import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;

public class DetailInputController
        extends ModuleController<DetailInputController.DetailInputUi, DetailInputController.DetailInputCallback> {
    private Context mContext;
    /**
     * Holds the record read from the UI in onAttached; it is set before update is called.
     */
    private EquipCheckDetail mData;

    private DetailInputController(Activity activity) {
        mContext = activity;
    }

    public static DetailInputController getInstance(Activity activity) {
        return new DetailInputController(activity);
    }

    @Override
    protected DetailInputCallback createUiCallback(DetailInputUi uiView) {
        return new DetailInputCallback() {
            @Override
            public void clickSubmit(EquipCheckDetail equipCheckDetail) {
                EquipCheckDetailService.getInstance(mContext).save(equipCheckDetail);
                getDisplay().backspace();
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mData = mUiView.getData();
        mUiView.update(mData);
    }

    public interface DetailInputUi extends MUi<DetailInputCallback> {
        EquipCheckDetail getData();

        void update(EquipCheckDetail data);
    }

    public interface DetailInputCallback {
        void clickSubmit(EquipCheckDetail equipCheckDetail);
    }
}
