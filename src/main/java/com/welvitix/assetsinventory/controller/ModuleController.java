/*
 * Base class for this module's controllers. It binds the framework Controller to AndroidDisplay
 * and requires every UI to show errors and a progress indicator that takes a note and a toast
 * flag.
 */
package com.welvitix.assetsinventory.controller;

import com.welvitix.base.framework.controller.Controller;

public abstract class ModuleController<Ui extends ModuleController.MUi, UC> extends Controller<Ui, UC, AndroidDisplay> {
    public interface MUi<Uc> extends Controller.Ui<Uc> {
        /**
         * 弹出提示
         *
         * @param error 信息
         */
        void showError(String error);

        /**
         * 显示数据加载中
         *
         * @param isShow
         * @param note
         * @param showToast
         */
        void showProgress(boolean isShow, String note, boolean showToast);
    }
}
