/*
 * Drives the screen for choosing an engineer to dispatch work to. Attaching loads the engineers
 * for the logged-in user's account, department and company, then registers on the application
 * event bus; detaching unregisters. Confirming with a selected engineer sends a dispatch built
 * from the view's request parameters. A successful dispatch posts a dispatch-changed event and
 * opens the main failure report screen.
 */
package com.welvitix.failureport.controller;

import com.squareup.otto.Bus;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class SelectPersonController extends ModuleController<SelectPersonController.SelectWorkerUi, SelectPersonController.SelectWorkerCallback> {
    private List<Engineer> mData;
    private String mIdsString;
    private IWebApi mWebApi = null;

    private SelectPersonController() {
        // Built in the constructor, unlike the sibling controllers, so the API already exists when
        // onAttached calls loadWorkers.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and every call gives
     * a new one.
     */
    public static SelectPersonController getIntance() {
        return new SelectPersonController();
    }

    @Override
    protected SelectWorkerCallback createUiCallback(final SelectWorkerUi ui) {
        return new SelectWorkerCallback() {
            @Override
            public void onClickConfirm(Engineer selectedEngineer) {
                // A null selection is stopped here and no request is sent.
                if (selectedEngineer == null) {
                    mUiView.showError("请选择人员");
                } else {
                    doConfirmDispatch(selectedEngineer);
                }

            }

            @Override
            public void load() {
                loadWorkers();
            }
        };
    }

    private void doConfirmDispatch(Engineer selectedEngineer) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        } else {
            mUiView.showProgress(true, "正在下达...");
            String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
            // The sender is the logged-in account and the receiver is the chosen engineer's
            // account; the body comes from the view's getRequestParams.
            mWebApi.dispatchWorknotesByHeader(account, selectedEngineer.account, mUiView.getRequestParams(), new HttpRequestCallback<Response<String>>() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.status == 0) {
                        // Success is reported through the same showError channel used for
                        // failures.
                        mUiView.showError("操作成功");
                        // The event carries a number from 0 to 9: for example 0.73 * 10 = 7.3,
                        // which the int cast truncates to 7.
                        getBus().post(new BusEvents.OnDispatchChangedEvent((int) (Math.random() * 10)));
                        // Only runs after the event is posted, so listeners hear about the
                        // dispatch before the screen changes.
                        getDisplay().showFailureportMainActivity();
                    } else {
                        mUiView.showError(response.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String result, Throwable e) {
                    super.onFailure(statusCode, result, e);
                    mUiView.showError(result);
                }
            });
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Workers are requested before the bus registration, so loading starts even if
        // registration throws.
        loadWorkers();
        getBus().register(this);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Pairs with the register in onAttached; each attach needs a matching detach to keep the
        // bus registration balanced.
        getBus().unregister(this);
    }

    private Bus getBus() {
        // The returned instance is not used; the bus comes from the static getter below.
        FailureportApplication.getInstance();
        return FailureportApplication.getEventBus();
    }

    private void loadWorkers() {
        // The returned context is not used.
        BaseApplication.getAppContext();
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        } else {
            mUiView.showProgress(true, "正在加载工程师...");
            String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
            String deptId = LoginServiceImp.Companion.getInstance().getLoginInfo().deptId;
            String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
            mWebApi.loadEngineeresByHeader(account, deptId, compCode, new HttpRequestCallback<Response<List<Engineer>>>() {
                @Override
                public void onSuccess(Response<List<Engineer>> response) {
                    if (response.status == 0) {
                        // The list goes straight to the view and is not stored in this controller.
                        mUiView.refresh(response.result);
                    } else {
                        mUiView.showError(response.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String result, Throwable e) {
                    super.onFailure(statusCode, result, e);
                    mUiView.showError(result);
                }
            });
        }
    }

    @Override
    protected String getUiTitle(SelectWorkerUi ui) {
        return "指定人员";
    }

    public interface SelectWorkerUi extends ModuleController.MUi<SelectWorkerCallback> {
        void refresh(List<Engineer> mData);

        String getRequestParams();

        void showNoNetwork();

    }

    public interface SelectWorkerCallback {
        void onClickConfirm(Engineer selectedEngineer);

        void load();
    }
}
