/*
 * Groups the MVP pieces for the device lookup: the View callbacks the activity implements, a Model
 * that sends the network request, and a Presenter that runs the lookup. The Presenter checks
 * connectivity, shows a loading indicator, calls the Model and routes the reply to the View.
 * Replies reach the observer on the Android main thread, so the Presenter's callbacks can update
 * views directly.
 */
package com.welvitix.inspect.mvp.scandeviceshow;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.inspect.bean.ScanDeviceBean;
import com.welvitix.inspect.web.INetService;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ScanDeviceShowContract {

    interface View extends IView {

        void loadDeviceInfoSuccess(ScanDeviceBean scanDeviceBean);

        void loadDeviceInfoFailure(String msg);

    }


    public static class Model extends BaseModel {

        public void loadDeviceInfo(String account, String compCode, String copyCode,
                                   String cardCode, BaseObserver<NetBase2Entity<ScanDeviceBean>> baseObserver) {
            // observeOn moves delivery to the main thread, and the subscription is handed to
            // addDisposable rather than dropped.
            addDisposable(RetrofitManager.getOesOrHrpRetrofit()
                    .create(INetService.class)
                    .loadDeviceInfo(account, compCode, copyCode, cardCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(baseObserver));
        }
    }

    public static class Presenter extends BasePresenter<View> {

        private Model mModel = new Model();

        /**
         * Reads account, compCode and copyCode from info, so info must not be null.
         */
        public void loadDeviceInfo(LoginInfo info,String cardCode ) {
            if (getView().isNetOk()) {
                getView().showLoading(false, "扫码结果解析中，请稍等...");
                mModel.loadDeviceInfo(info.account, info.compCode, info.copyCode, cardCode, new BaseObserver<NetBase2Entity<ScanDeviceBean>>() {
                    @Override
                    public void onSuccess(NetBase2Entity<ScanDeviceBean> entity) {
                        // The check keeps a closed or detached screen from being updated after a
                        // late reply.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Status 0 counts as success and passes the result on; any other
                            // status shows the server's message. The loading indicator is hidden
                            // first in both cases.
                            if (entity.getStatus() == 0){
                                getView().loadDeviceInfoSuccess(entity.getResult());
                            }else{
                                getView().loadDeviceInfoFailure(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().loadDeviceInfoFailure(msg);
                            getView().hideLoading();
                        }
                    }
                });
            } else {
                // With no network, no request is made and no loading indicator appears.
                getView().netUnavailable();
            }
        }
    }
}
