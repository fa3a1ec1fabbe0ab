/*
 * Declares a Retrofit client for the quote workflow. Every call is a form-encoded POST to one
 * shared endpoint, and the "method" field tells the server which operation to run. The payload
 * goes in "data", with an int "valid" sent alongside. Each call returns an RxJava Observable
 * wrapping a NetBase2Entity, and nothing is sent until that Observable is subscribed.
 */
package com.welvitix.quote.api;

import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.QuoteDetailEntity;
import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.StateWarpEntity;
import com.welvitix.quote.entity.WorkOrderDetailEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IQuoteService {
    /**
     * This is a relative path with no leading slash, so Retrofit resolves it against whatever base
     * URL the Retrofit instance was built with. Changing it moves all seven calls at once.
     */
    String REQUEST_URL = "common/commondc/openservice!post.action";

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity<QuoteInfoEntity>> loadQuoteList(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity<StateWarpEntity>> loadStateAll(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity<WorkOrderDetailEntity>> loadWorkOrderDetail(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity<QuoteDetailEntity>> loadQuoteDetail(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    /**
     * NetBase2Entity is used unparameterized here and in the two calls below, so no typed payload
     * is bound. Callers get only what NetBase2Entity itself holds.
     */
    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity> quoteApprove(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity> quoteBatchUpdate(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);

    @POST(REQUEST_URL)
    @FormUrlEncoded
    Observable<NetBase2Entity> changeState(@Field("method") String method, @Field("data") String data, @Field("valid") int valid);
}
