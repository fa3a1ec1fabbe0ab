/*
 * Turns a work order id into a detail request and routes the outcome to WorkOrderDetailView. It
 * builds the request JSON from the logged-in user and the id, and WorkOrderDetailModel performs
 * the call. Each callback hides the view's loading state before reporting success or failure.
 */
package com.welvitix.quote.wodetail;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.WorkOrderDetailEntity;

public class WorkOrderDetailPresenter extends BasePresenter<WorkOrderDetailView> {
    private WorkOrderDetailModel mModel;

    public WorkOrderDetailPresenter() {
        mModel = new WorkOrderDetailModel();
    }

    public void loadDetail(int woHId) {
        // Requires a logged-in session, because the account and company code come from LoginInfo.
        LoginInfo lginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", lginInfo.account);
        jsonObject.addProperty("compCode", lginInfo.compCode);
        jsonObject.addProperty("woHId", woHId);
        String param = jsonObject.toString();
        Logger.d(param);

        mModel.loadDetail(param, new BaseObserver<NetBase2Entity<WorkOrderDetailEntity>>() {
            @Override
            public void onSuccess(NetBase2Entity<WorkOrderDetailEntity> result) {
                // Callbacks that arrive after the view detaches are dropped, so a closed screen is
                // not updated.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (result.getResult() != null) {
                    getView().loadDetailSuccess(result.getResult());
                } else {
                    // A response with no result is treated as a failure, so the view receives this
                    // message through the same path as a network error.
                    onFailure("WorkOrderDetailEntity object is null");
                }
            }

            @Override
            public void onFailure(String code) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().loadDetailFailure(code);
            }
        });
    }
}
