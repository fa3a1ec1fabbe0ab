/*
 * Fetches one work order's detail from the backend as an RxJava stream and delivers the parsed
 * response to the caller's observer.
 */
package com.welvitix.quote.wodetail;

import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.api.IQuoteService;
import com.welvitix.quote.entity.WorkOrderDetailEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WorkOrderDetailModel extends BaseModel {
    public WorkOrderDetailModel() {
    }

    public void loadDetail(String params, BaseObserver<NetBase2Entity<WorkOrderDetailEntity>> observer) {
        Observable<NetBase2Entity<WorkOrderDetailEntity>> observable = RetrofitManager.getRxOesOrHrpRetrofit().create(IQuoteService.class).
                loadWorkOrderDetail("equiQuote_equiQueryWoDetailBo_bo", params, 12);

        // The network call runs on the io scheduler, while observer callbacks run on the Android
        // main thread and may touch views. The subscription is handed to BaseModel.addDisposable.
        super.addDisposable(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer)
        );
    }
}
