/*
 * Controller for the add-contact screen. It fixes the screen's title and supplies an empty
 * callback, because the Ui and Callback interfaces declare no members.
 */
package com.welvitix.hr.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * Controller of the add-contact screen. Its actions open other screens from the view, so it
 * only gives the screen its title and its Ui and Callback types.
 */
public class MailListAddController extends ModuleController<MailListAddController.AddUi, MailListAddController.AddCallback> {

    /**
     * Each call builds a new controller; no instance is kept or shared.
     */
    public static MailListAddController getInstance() {
        return new MailListAddController();
    }

    @Override
    protected AddCallback createUiCallback(AddUi ui) {
        // An empty anonymous callback is enough, since AddCallback has no methods.
        return new AddCallback() {
        };
    }

    @Override
    protected String getUiTitle(AddUi ui) {
        return "添加联系人";
    }

    public interface AddUi extends Controller.Ui<AddCallback> {
    }

    public interface AddCallback {
    }
}
