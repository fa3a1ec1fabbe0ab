/*
 * Lets the user enter a confirmed quantity for one item and sends it back over the event bus.
 * onAttached reads the item, scan code and row position from the UI bundle and fills the view.
 * comfirm rejects any number above the item's expected count. Otherwise it posts a new-input event
 * when there is no position, or a row-change event, and then closes the screen.
 */
package com.welvitix.hightrack.controller;

import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.event.OttoEvent;

/**
 * 验收数量
 */
public class CheckNumInputController extends ModuleController<CheckNumInputController.CheckNumUi, CheckNumInputController.CheckNumCallBack> {


    private int mPosition;

    private GoodsInfo mGoodsInfo;

    private String mCode;

    private static CheckNumInputController instance;

    public static CheckNumInputController getInstance() {
        return new CheckNumInputController();
    }

    private CheckNumInputController() {
    }


    @Override
    protected void onInited() {
        super.onInited();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        Bundle bundle = mUiView.getBundle();
        mGoodsInfo = bundle.getParcelable("upInfo");
        mCode = bundle.getString("scanCode");
        // -1 marks a launch without a row position, which is the scan-code path from
        // AndroidDisplay.
        mPosition = bundle.getInt("position", -1);
        mUiView.initView(mGoodsInfo);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        mGoodsInfo = null;
        mCode = null;
    }


    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Asks the JVM for a garbage collection when the controller is suspended; the JVM may
        // ignore the request.
        System.gc();
    }

    @Override
    protected CheckNumCallBack createUiCallback(CheckNumUi checkNumUi) {
        return new CheckNumCallBack() {

            @Override
            public void comfirm() {
                float nums = mUiView.getInputNum();
                // Example: with an expected count of 5, an input of 6 shows the dialog and posts
                // nothing. Any value up to 5 passes, including 0.
                if (nums > mGoodsInfo.getShouldCheckNum()) {
                    mUiView.showNumOutDialog();
                    return;
                }


                // The position decides which controller handles the result: -1 posts
                // OnInputNumEvent with the scan code, while 0 or more posts OnInputNumChangeEvent,
                // which CheckDtlListController uses to update that row.
                if (mPosition < 0) {
                    HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnInputNumEvent(mGoodsInfo, mCode, nums));
                    getDisplay().backspace();
                } else {
                    HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnInputNumChangeEvent(mGoodsInfo, mPosition, nums));
                    getDisplay().backspace();
                }
            }

        };
    }

    @Override
    protected String getUiTitle(CheckNumUi checkNumUi) {
        return "验收单明细";
    }


    public interface CheckNumUi extends Controller.Ui<CheckNumCallBack> {
        Bundle getBundle();

        void initView(GoodsInfo info);

        float getInputNum();

        void showNumOutDialog();

    }


    public interface CheckNumCallBack {
        void comfirm();
    }

}
