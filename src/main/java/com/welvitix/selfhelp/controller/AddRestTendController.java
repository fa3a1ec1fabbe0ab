/*
 * Controls the screen for adding a rest-day intention. The UI calls submitRestTend on the callback
 * this controller builds, and the request is sent through WebApi. The controller shows progress
 * while the request runs and reports errors as toasts. On success it closes the screen and posts a
 * list-change event on the application event bus. The WebApi instance is created in onInited, so a
 * submit only works after initialisation has run.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.impl.WebApi;

/**
 * @Package: com.welvitix.selfhelp.controller
 * @ClassName: AddRestTendController
 * @Description: 添加休班意向
 */
public class AddRestTendController extends ModuleController<AddRestTendController.AddRestTendUi, AddRestTendController.AddRestTendCallback> {

    private WebApi mWebapi;

    /**
     * Returns a new controller on each call rather than a shared instance.
     */
    public static AddRestTendController getInstance() {
        return new AddRestTendController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebapi = new WebApi();
    }

    @Override
    protected String getUiTitle(AddRestTendUi ui) {
        return "添加休班意向";
    }

    @Override
    protected AddRestTendCallback createUiCallback(AddRestTendUi uiView) {
        return new AddRestTendCallback() {
            @Override
            public void submitRestTend(RestTend tend) {
                mWebapi.submitRestTend(tend, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在保存");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        // Status 0 is the only success case. The screen is closed first, then
                        // RestTendListChange is posted so listeners can reload their lists. Any
                        // other status keeps the screen open and shows the server message.
                        if (response.status == 0) {
                            getDisplay().backspace();
                            BaseApplication.getEventBus().post(new OttoEvent.RestTendListChange());
                        } else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg, Throwable error) {
                        // Network or server failures show the failure message and then hide the
                        // progress indicator, so the user can submit again.
                        super.onFailure(status, msg, error);
                        mUiView.showToast(msg);
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };
    }

    public interface AddRestTendCallback {
        void submitRestTend(RestTend tend);
    }

    public interface AddRestTendUi extends Controller.Ui<AddRestTendCallback> {
    }
}
