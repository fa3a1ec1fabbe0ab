/*
 * Ties the manual input screen to the ModuleController framework. Its view and callback interfaces
 * add nothing, so the controller supplies only a title and an empty callback.
 */
package com.welvitix.failureport.controller;

public class InputBarCodeController
        extends ModuleController<InputBarCodeController.InputBarCodeUi, InputBarCodeController.InputBarCodeCallback>{
    public static InputBarCodeController getInstance() {
        return new InputBarCodeController();
    }

    @Override
    protected String getUiTitle(InputBarCodeUi mui) {
        return "手动输入";
    }


    @Override
    protected InputBarCodeCallback createUiCallback(InputBarCodeUi mui) {
        return new InputBarCodeCallback() {
        };
    }


    public interface InputBarCodeUi extends MUi<InputBarCodeCallback> {


    }


    public interface InputBarCodeCallback {


    }

}
