/*
 * Fetches the fault-category tags for one work note and reports the outcome to a view. The
 * presenter gives the model an observer. The model builds a JSON parameter holding woHId, sends
 * the request through INetService and observes on the Android main thread, so both callbacks run
 * on the UI thread. The presenter turns a response status of 0 into getFQAListSuccess with the
 * result list. Any other status, or a transport failure, becomes getFQAListFailure with a message.
 */
package com.welvitix.failureport.mvp.fqaadd;

import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.web.INetService;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONObject;

public class FQATagAddContract {

    public static class Model extends BaseModel {
        public void getFQAList(String woHId, BaseObserver<NetBase2Entity<List<FQABean>>> observer) {
            // A new service is created from the shared Retrofit instance on every call, and the
            // URL comes from ServerConfig on every call as well.
            INetService netService = RetrofitManager.getOesOrHrpRetrofit().create(INetService.class);
            String url = ServerConfig.getInstance().getFullCommonUrl();
            JSONObject paramsJsonObject = new JSONObject();
            try {
                paramsJsonObject.put("woHId", woHId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d(paramsJsonObject.toString());
            // The subscription is handed to addDisposable in BaseModel. The request passes the
            // service name, the number 12 and the JSON parameters as a string.
            addDisposable(netService.getFQAList(url, "equiOpen_equiWoTitleBO_bo", 12,
                    paramsJsonObject.toString()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer));

        }
    }

    interface View extends IView {
        void getFQAListSuccess(List<FQABean> list);

        void getFQAListFailure(String errorMsg);
    }

    public static class Presenter extends BasePresenter<View> {
        private Model mModel = new Model();
        public void getFQAList(String woHId) {
            mModel.getFQAList(woHId, new BaseObserver<NetBase2Entity<List<FQABean>>>() {
                @Override
                public void onSuccess(NetBase2Entity<List<FQABean>> listNetBase2Entity) {
                    if (isViewAttached()) {
                        // Callbacks that arrive after the view has detached are dropped. A status
                        // other than 0 passes the server's message, not the result, to the failure
                        // path.
                        if (listNetBase2Entity.getStatus() == 0) {
                            getView().getFQAListSuccess(listNetBase2Entity.getResult());
                        } else
                            getView().getFQAListFailure(listNetBase2Entity.getMessage());
                    }
                }

                @Override
                public void onFailure(String reason) {
                    // On a transport failure, the reason is passed to the failure callback.
                    if (isViewAttached()) {
                        getView().getFQAListFailure(reason);
                    }
                }
            });
        }

    }
}
