package com.welvitix.finance.web;

import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.finance.bean.AddSignPerson;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description    : 远程接口 <br>
 */
public interface INetServiceApi {


    /**
     * 获取所有加签人 <br>
     * @param method
     * @param boid
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity<List<AddSignPerson>>> loadAllAddSignList(@Url String method, @Field("boid") String boid, @Field("data") String data, @Field("method") String method2);

    /**
     * 同意加签并加签人 <br>
     * @param method
     * @param boid
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity> agreeAndAddSign(@Url String method, @Field("boid") String boid, @Field("data") String data, @Field("method") String method2);
}
