/*
 * Controller for the manual-input screen: it supplies only the UI title and an empty callback,
 * since InputUi and InputCallBack declare no members.
 */
package com.welvitix.mateconfirm.controller;

import com.welvitix.base.framework.controller.Controller;

public class InputController extends ModuleController<InputController.InputUi, InputController.InputCallBack> {

    private static InputController instance;

    private InputController() {

    }

    public static InputController getInstance() {
        // Each call builds a fresh controller.
        return new InputController();
    }
    public interface InputUi extends Controller.Ui<InputCallBack> {

    }

    public interface InputCallBack {

    }


    @Override
    protected String getUiTitle(InputUi ui) {
        return "手动输入";
    }

    @Override
    protected InputCallBack createUiCallback(InputUi ui) {
        return new InputCallBack() {
        };

    }
}
