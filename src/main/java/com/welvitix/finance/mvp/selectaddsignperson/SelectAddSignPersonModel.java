/*
 * Issues the two network calls for the add-signer screen through a Retrofit service, running each
 * on an IO thread and delivering results on the Android main thread. Both calls use the same
 * session URL and business-object id and differ only in the method-name string and the body passed
 * in. The presenter supplies the JSON body and the observer, and each subscription is registered
 * with addDisposable from BaseModel.
 */
package com.welvitix.finance.mvp.selectaddsignperson;

import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.web.INetServiceApi;
import com.welvitix.finance.web.ServerConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @desc SelectAddSignPersonActivity mvp中的model
 */
public class SelectAddSignPersonModel extends BaseModel implements SelectAddSignPersonContract.IModel {
    /**
     * Shared by both requests and passed as the second argument of each service call.
     */
    private static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";//请求通用的boid
    /**加载所有的加签人员
     * @param body
     * @param baseObserver*/
    public void loadAllAddSignList(String body, BaseObserver<NetBase2Entity<List<AddSignPerson>>> baseObserver) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        // subscribeOn(Schedulers.io()) moves the request off the main thread wherever it sits in
        // the chain. observeOn makes the observer callbacks run on the main thread, so the
        // presenter can update views from them.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit()
                .create(INetServiceApi.class)
                .loadAllAddSignList(url, COMMON_BOID, body, "getSignEmpList")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver)
        );
    }

    /**同意并加签
     * @param body
     * @param baseObserver*/
    public void agreeAndAddSign(String body, BaseObserver<NetBase2Entity> baseObserver) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        // Same chain as the list call, but it sends "saveOrCancelSign" instead of
        // "getSignEmpList". The response is the raw NetBase2Entity because only its status and
        // message are read.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit()
                .create(INetServiceApi.class)
                .agreeAndAddSign(url, COMMON_BOID, body, "saveOrCancelSign")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver)
        );
    }

}
