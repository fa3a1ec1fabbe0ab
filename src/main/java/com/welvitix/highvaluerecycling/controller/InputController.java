/*
 * Gives the manual-input screen a fixed title and a callback with no operations. getInstance
 * returns a new controller on every call.
 */
package com.welvitix.highvaluerecycling.controller;

import com.welvitix.base.framework.controller.Controller;

public class InputController extends ModuleController<InputController.InputUi, InputController.InputCallBack>{
    private InputController() {
    }

    public static InputController getInstance() {
        return new InputController();
    }

    @Override
    protected InputCallBack createUiCallback(InputUi uiView) {
        // The callback is empty because the screen has nothing to ask of this controller.
        return new InputCallBack() {

        };
    }

    @Override
    protected String getUiTitle(InputUi ui) {
        return "手动输入";
    }

    public interface InputUi extends Controller.Ui<InputCallBack> {

    }

    public interface InputCallBack {
    }
}
