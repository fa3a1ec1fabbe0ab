/*
 * Placeholder controller for the personal-info view screen with a fixed title. It creates a WebApi
 * in onInited and clears it in onSuspended but issues no requests, and createUiCallback returns
 * null, so the UI gets no callback. PersonalUi and PersonalCallback declare no methods.
 */
package com.welvitix.hr.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.web.impl.WebApi;

public class PersonalViewController extends ModuleController<PersonalViewController.PersonalUi, PersonalViewController.PersonalCallback> {
    private WebApi mWebApi;

    @Override
    protected PersonalCallback createUiCallback(PersonalUi ui) {
        return null;
    }

    public static PersonalViewController getInstance() {
        return new PersonalViewController();
    }

    @Override
    protected String getUiTitle(PersonalUi ui) {
        return "个人信息";
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    public interface PersonalUi extends Controller.Ui<PersonalCallback> {

    }

    public interface PersonalCallback {

    }
}
