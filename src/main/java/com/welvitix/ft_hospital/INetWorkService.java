/*
 * Retrofit endpoints for the hospital module, used through Call objects that the caller executes
 * or enqueues.
 */
package com.welvitix.ft_hospital;

import com.welvitix.base.framework.bean.SmartExpenseBean;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.ft_hospital.bean.OesUrl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface INetWorkService {
    @GET
    Call<NetBase2Entity<OesUrl>> getOesUrl(@Url String url);

    /**
     * Posts the form-encoded fields method, boid and data to a fixed path resolved against the
     * Retrofit base URL.
     */
    @POST("common/commondc/commonService!post.action")
    @FormUrlEncoded
    Call<NetBase2Entity<SmartExpenseBean>> getSmartExpense(@Field("method") String method,
                                                           @Field("boid") String userID,
                                                           @Field("data") String type
                                                           );

}
