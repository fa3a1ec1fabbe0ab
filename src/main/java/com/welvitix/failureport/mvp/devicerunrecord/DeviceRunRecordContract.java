/*
 * Sends an equipment's run state to the server with the state flipped, and routes the server's
 * answer back to a screen. Presenter.saveEquipState hands the Equip2 to Model. Model builds a JSON
 * body, sends the request through the Retrofit service and registers the subscription. The
 * Presenter's observer then turns the reply into a success or failure call on the attached View.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.bean.EquipWorkStateBean;
import com.welvitix.failureport.web.INetService;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class DeviceRunRecordContract {
    /**
     * Screen side of the contract. Success receives the reply's result object; failure receives
     * either the server message or the transport failure text.
     */
    interface View extends IView {
        void saveEquipStateSuccess(EquipWorkStateBean result);
        void saveEquipStateFailure(String message);
    }

    /**
     * 设备运行记录，保存设备状态
     */
    public static class Model extends BaseModel {

        public void saveEquipState(Equip2 equipState, BaseObserver<NetBase2Entity<EquipWorkStateBean>> observer) {
            INetService commonService = RetrofitManager.getOesOrHrpRetrofit().create(INetService.class);
            String url = ServerConfig.getInstance().getFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            // Stays empty when the current state is neither "0" nor "1", including null, because
            // "0".equals(null) is false; an empty state is then sent.
            String state = "";

            //状态取反："0" -> "1"，"1" -> "0"，其它为空
            if ("0".equals(equipState.getState())) {
                state = "1";
            }
            if ("1".equals(equipState.getState())) {
                state = "0";
            }
            // A failed put is only printed, and the request below still goes out with whichever
            // fields were added.
            try {
                jsonObject.put("recordId", equipState.getRecordId());
                jsonObject.put("equipId", equipState.getEquipId());
                jsonObject.put("curDeptId", equipState.getCurDeptId());
                jsonObject.put("equipLoc", equipState.getEquipLoc());
                // The company code comes from the logged-in user, not from the Equip2.
                jsonObject.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                jsonObject.put("state", state);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Logger.d(jsonObject.toString());
            try {

                // Replies are observed on the Android main thread, so the observer's callbacks may
                // touch views directly.
                Disposable disposable = commonService.equipWorkState(url, "equiInInterface_EquiWorkStateSaveBO_bo", 12,
                        jsonObject.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer);
                // Hands the subscription to the base model's bookkeeping instead of dropping the
                // Disposable.
                addDisposable(disposable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static class Presenter extends BasePresenter<DeviceRunRecordContract.View> {
        /**
         * Each Presenter has its own Model, so its subscriptions are tied to this instance.
         */
        private Model mModel = new Model();

        public void saveEquipState(Equip2 equipState) {
            mModel.saveEquipState(equipState, new BaseObserver<NetBase2Entity<EquipWorkStateBean>>() {
                @Override
                public void onSuccess(NetBase2Entity<EquipWorkStateBean> result) {
                    // Replies that arrive after the view has detached are dropped.
                    if (isViewAttached()) {
                        // Status 0 means success. Any other status is reported with the server's
                        // message, even though the transport itself succeeded.
                        if (result.getStatus() == 0) {
                            getView().saveEquipStateSuccess(result.getResult());
                        } else {
                            getView().saveEquipStateFailure(result.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String failMessage) {
                    if (isViewAttached()) {
                        getView().saveEquipStateFailure(failMessage);
                    }
                }
            });
        }
    }
}
