/*
 * Supplies only the screen title for parts details and an empty callback: no data is loaded and no
 * action is handled.
 */
package com.welvitix.failureport.controller;

public class PartsDetailController extends ModuleController<PartsDetailController.PartsDetailUi, PartsDetailController.PartsDetailCallback> {

    private static PartsDetailController instance;

    private PartsDetailController() {
    }

    /**
     * Creates a new controller on every call; the constructor is private, so this is how outside
     * code gets one.
     */
    public static PartsDetailController getInstance() {
        return new PartsDetailController();
    }

    @Override
    protected PartsDetailCallback createUiCallback(PartsDetailUi partsDetailUi) {
        return new PartsDetailCallback() {
        };
    }

    @Override
    protected String getUiTitle(PartsDetailUi partsDetailUi) {
        return "配件详情";
    }

    public interface PartsDetailUi extends ModuleController.MUi<PartsDetailCallback> {
    }

    public interface PartsDetailCallback {
    }
}
