/*
 * Gives the tools and materials detail screen a controller in the ModuleController framework. The
 * private constructor leaves getInstance, which builds a new instance each call, as the only way
 * to create one.
 */
package com.welvitix.failureport.controller;

public class MaintainPartsDetailController
        extends ModuleController<MaintainPartsDetailController.PartsDetailUi, MaintainPartsDetailController.PartsDetailCallback> {

    private MaintainPartsDetailController(){}

    public static MaintainPartsDetailController getInstance(){
        return new MaintainPartsDetailController();
    }

    @Override
    protected String getUiTitle(PartsDetailUi mui) {
        return "工具和物资";
    }

    @Override
    protected PartsDetailCallback createUiCallback(PartsDetailUi mui) {
        return new PartsDetailCallback() {

        };
    }

    public interface PartsDetailUi extends MUi<PartsDetailCallback> {

    }

    public interface PartsDetailCallback {

    }
}
