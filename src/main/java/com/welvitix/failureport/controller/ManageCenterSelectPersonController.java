/*
 * Lets the user pick one engineer and transfers the bills named by the UI's request ids to that
 * person. onAttached creates the WebApi, then shows the engineers preloaded by the UI or, when
 * there are none, fetches repair leaders from the server. Confirming maps the engineer's dutyType
 * to director and repair-leader accounts and calls transferToWorknote. Success posts
 * OnManagerListRefreshEvent, which makes ManageCenterListController reload, and returns to the
 * main activity.
 */
package com.welvitix.failureport.controller;

import com.squareup.otto.Bus;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class ManageCenterSelectPersonController extends ModuleController<ManageCenterSelectPersonController.SelectPersonUi, ManageCenterSelectPersonController.SelectPersonCallback> {

    public interface SelectPersonUi extends ModuleController.MUi<SelectPersonCallback> {
        void refresh(List<Engineer> data);
        void showNoNetwork();
        String getRequestParamsIds();
        ArrayList<Engineer> getPreloadedEngineers();
    }

    public interface SelectPersonCallback {
        void loadHeaders();
        void onClickConfirm(Engineer data);
    }

    private ManageCenterSelectPersonController() { }

    /**
     * Each call returns a new controller; the private constructor leaves this as the way to create
     * one.
     */
    public static ManageCenterSelectPersonController getIntance() {
        return new ManageCenterSelectPersonController();
    }

    private IWebApi mWebApi = null;

    private List<Engineer> mData;

    @Override
    protected SelectPersonCallback createUiCallback(SelectPersonUi ui) {
        return new SelectPersonCallback() {
            @Override
            public void loadHeaders() {
                loadRepairLeaders();
            }

            @Override
            public void onClickConfirm(Engineer data) {
                // A null selection is rejected before any network check or request.
                if (data == null) {
                    mUiView.showError("请选择人员");
                } else {
                    doConfirmDispatch(data);
                }
            }
        };
    }

    private void doConfirmDispatch(Engineer data) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        // dutyType 3 fills both accounts, 2 only the repair leader and 1 only the directors; any
        // other value sends both left empty. Account "a" with dutyType 2 gives empty directors and
        // repairLeader "a".
        String directors = "";
        String repairLeader = "";
        if (data.dutyType == 3) {
            directors = data.account;
            repairLeader = data.account;
        } else if (data.dutyType == 2) {
            repairLeader = data.account;
        } else if (data.dutyType == 1) {
            directors = data.account;
        }

        mUiView.showProgress(true, "正在分派...");
        // The bill ids come from the UI as one string and are sent unchanged along with the login
        // account.
        mWebApi.transferToWorknote(LoginServiceImp.Companion.getInstance().getLoginInfo().account, mUiView.getRequestParamsIds(), directors, repairLeader, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.status == 0) {
                    // The success text is also shown through showError.
                    mUiView.showError("操作成功");
                    // The refresh event is posted before leaving for the main activity, so
                    // ManageCenterListController, if still registered, reloads its untransferred
                    // bills.
                    getBus().post(new BusEvents.OnManagerListRefreshEvent());
                    getDisplay().showMainActivity();
                    mUiView.showProgress(false, null);
                } else {
                    mUiView.showProgress(false, null);
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(strMsg);
            }
        });
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // 首次进入界面就去加载人员列表数据
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        ArrayList<Engineer> preloadedEngineers = mUiView.getPreloadedEngineers();
        // 页面携带预加载人员时优先使用本地数据，避免再次请求组长接口
        if (preloadedEngineers != null && !preloadedEngineers.isEmpty()) {
            mData = preloadedEngineers;
            mUiView.refresh(preloadedEngineers);
        } else {
            loadRepairLeaders();
        }
        // The controller is registered only while attached, and onDetached unregisters it.
        getBus().register(this);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        getBus().unregister(this);
    }

    private Bus getBus() {
        FailureportApplication.getInstance();
        return FailureportApplication.getEventBus();
    }

    private void loadRepairLeaders() {
        // Without network nothing is requested and no progress indicator is shown.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mUiView.showProgress(true, "加载组长列表...");
        // Leaders are requested for the logged-in account, department and company, and the
        // progress indicator is hidden on every outcome.
        mWebApi.findRepairLeaderList(loginInfo.account, loginInfo.deptId, loginInfo.compCode, new HttpRequestCallback<Response<List<Engineer>>>() {
            @Override
            public void onSuccess(Response<List<Engineer>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    // Status 0 replaces mData and the shown list; other statuses keep both and
                    // show the server message.
                    mData = response.result;
                    mUiView.refresh(response.result);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(strMsg);
            }
        });
    }

    @Override
    protected String getUiTitle(SelectPersonUi ui) {
        return "指定人员";
    }
}
