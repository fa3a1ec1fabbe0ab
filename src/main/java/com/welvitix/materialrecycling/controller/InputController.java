/*
 * Controller for the manual barcode input screen. It only supplies the title and an empty
 * callback, and getInstance builds a new instance on every call.
 */
package com.welvitix.materialrecycling.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * 输入条码控制层
 */
public class InputController extends ModuleController<InputController.InputUi, InputController.InputCallBack> {
    private InputController() {

    }

    public static InputController getInstance() {
        return new InputController();
    }

    @Override
    protected InputCallBack createUiCallback(InputUi ui) {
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
