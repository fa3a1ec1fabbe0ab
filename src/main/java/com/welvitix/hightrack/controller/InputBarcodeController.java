/*
 * Takes a barcode typed by hand and passes it on to the screen that asked for it. The callback
 * posts a ParseInputBarcode event carrying the UI's target and text, then closes this screen.
 */
package com.welvitix.hightrack.controller;

import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.event.OttoEvent;

public class InputBarcodeController extends ModuleController<InputBarcodeController.InputBarcodeUi, InputBarcodeController.InputBarcodeCallback> {
    private static InputBarcodeController instance;

    private InputBarcodeController() {}

    public static InputBarcodeController getInstance() {
        return new InputBarcodeController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected String getUiTitle(InputBarcodeUi ui) {
        return "手动输入";
    }

    public interface InputBarcodeUi extends Controller.Ui<InputBarcodeController.InputBarcodeCallback> {
        int getActivityTarget();
        String getInputBarcode();
    }

    public interface InputBarcodeCallback {
        void handleBarcode();
    }

    @Override
    protected InputBarcodeCallback createUiCallback(InputBarcodeUi ui) {
        return () -> {
            int target = mUiView.getActivityTarget();
            String barcode = mUiView.getInputBarcode();
            // An empty entry shows a toast and keeps the screen open. The target is sent
            // unchanged, and subscribers such as the bill and goods scan controllers act only on
            // their own target.
            if (!TextUtils.isEmpty(barcode)) {
                BaseApplication.getEventBus().post(new OttoEvent.ParseInputBarcode(target, barcode));
                getDisplay().backspace();
            } else {
                mUiView.showToast("条形码不能为空");
            }
        };
    }
}
