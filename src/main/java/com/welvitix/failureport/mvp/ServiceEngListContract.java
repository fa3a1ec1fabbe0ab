/*
 * Groups the view interface, presenter and model for loading the engineer list. The model builds
 * the request from the logged-in user's company and copy codes, delivers results on the main
 * thread and registers the subscription through addDisposable. The presenter treats status 0 as
 * success and passes the result list on. Any other status, or a transport failure, goes to the
 * view's failure method with its message. Both paths are skipped when no view is attached.
 */
package com.welvitix.failureport.mvp;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.ServiceEng;
import com.welvitix.failureport.web.INetService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ServiceEngListContract {

    interface View extends IView{

       void getEngineerListSuccess(List<ServiceEng> list);

       void getEngineerListFailure(String message);
    }

    public static class Presenter extends BasePresenter<ServiceEngListContract.View>{

        /**
         * Each presenter owns its own model, so the disposables it registers belong to this
         * presenter's model.
         */
        private Model mModel = new Model();

        public void getEngineerList(){
            mModel.getEngineerList(new BaseObserver<NetBase2Entity<List<ServiceEng>>>() {
                @Override
                public void onSuccess(NetBase2Entity<List<ServiceEng>> t) {

                    // The view may have gone away before the response arrives, so results are
                    // dropped instead of touching a missing view.
                    if(isViewAttached()){
                        // A response can arrive successfully yet still carry a non-zero status.
                        // That case is reported as a failure with the server's message.
                        if(t.getStatus() == 0){
                            getView().getEngineerListSuccess(t.getResult());
                        }else{
                            getView().getEngineerListFailure(t.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (isViewAttached())
                        getView().getEngineerListFailure(message);

                }
            });
        }

    }

    public static class Model extends BaseModel{

        public void getEngineerList(BaseObserver<NetBase2Entity<List<ServiceEng>>> observer){

            // The company and copy codes are read from the current login info on every call.
            // observeOn moves delivery to the main thread so the presenter can update views
            // directly.
            addDisposable(RetrofitManager.getOesOrHrpRetrofit()
                    .create(INetService.class)
                    .getEngineerList(LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer));
        }

    }
}
