/*
 * Sends the three quote requests (load detail, change state, approve) through the IQuoteService
 * Retrofit interface. Each call passes a fixed service-name string, the caller's JSON body and the
 * constant 12. The work runs on the io scheduler, results come back on the Android main thread,
 * and each subscription is handed to BaseModel.addDisposable. Results reach the caller only
 * through the BaseObserver it supplies.
 */
package com.welvitix.quote.quotedetail;

import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.api.IQuoteService;
import com.welvitix.quote.entity.QuoteDetailEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuoteDetailModel extends BaseModel {

    /**
     * 获取报价详情
     *
     * @param entityStr 请求体
     * @param observer  订阅者
     */
    public void loadQuoteDetail(String entityStr, BaseObserver<NetBase2Entity<QuoteDetailEntity>> observer) {
        // Although subscribeOn comes after observeOn, it still moves the request itself onto the
        // io scheduler, while observeOn keeps the observer's callbacks on the main thread.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class).loadQuoteDetail("equiQuote_equiQuoteInfoAppBO_bo",
                entityStr, 12).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }

    /**
     * 修改报价状态
     *
     * @param entityStr 请求体
     * @param observer  订阅者
     */
    public void changeState(String entityStr, BaseObserver<NetBase2Entity> observer) {
        // Uses the same pipeline as the detail load, but the observer takes a raw NetBase2Entity
        // because no typed payload is expected back.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class).changeState("equiQuote_equiQuoteChangeStateAppBO_bo",
                entityStr, 12).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }

    /**
     * 批准报价
     *
     * @param entityStr 请求体
     * @param observer  订阅者
     */
    public void quoteApprove(String entityStr, BaseObserver<NetBase2Entity> observer) {
        // Only the service-name string differs from changeState, and the body, constant and
        // threading are the same.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class).quoteApprove("equiQuote_equiQuoteApproveAppBO_bo",
                entityStr, 12).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }
}
