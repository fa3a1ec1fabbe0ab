/*
 * Sends the three quote service requests through the retrofit instance from RetrofitManager. Each
 * call runs on the io scheduler and delivers its result to the given observer on the Android main
 * thread. Each subscription is handed to BaseModel.addDisposable. Every call passes the caller's
 * JSON body unchanged, together with a per-method operation name and the constant 12.
 */
package com.welvitix.quote.quotemanger;

import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.api.IQuoteService;
import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.StateWarpEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QuoteManagerModel extends BaseModel {

    /**
     * Fetches one page of quotes; the paging values and filters all travel inside json, which the
     * presenter builds.
     */
    public void loadQuoteList(String json, BaseObserver<NetBase2Entity<QuoteInfoEntity>> observer) {
        // subscribeOn applies to the source wherever it sits in the chain, so placing it after
        // observeOn still moves the request onto io.
        Disposable disposable = RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class)
                .loadQuoteList("equiQuote_equiQuoteQueryAppBO_bo", json, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer);
        super.addDisposable(disposable);
    }

    /**
     * Fetches the selectable states for the filter; the presenter passes an empty body here.
     */
    public void loadStateAll(String json, BaseObserver<NetBase2Entity<StateWarpEntity>> observer) {
        Disposable disposable = RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class)
                .loadStateAll("equiQuote_equiQuoteAppStatusBO_bo", json, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer);
        super.addDisposable(disposable);
    }

    /**
     * 批量更新状态
     */
    public void quoteBatchUpdate(String json, BaseObserver<NetBase2Entity> observer) {
        // Uses the same pipeline as the two loads, and its observer reads the reply as a raw
        // NetBase2Entity.
        Disposable disposable = RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class)
                .quoteBatchUpdate("equiQuote_equiQuoteBatchUpdateAppBO_bo", json, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer);
        super.addDisposable(disposable);
    }

}
