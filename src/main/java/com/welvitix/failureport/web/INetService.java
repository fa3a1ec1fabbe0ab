/*
 * Retrofit interface in which every method sends a form-encoded POST and returns an RxJava
 * Observable of a NetBase2Entity wrapping the typed payload. Four of the five methods take their
 * address per call through @Url and send the same three fields, method, valid and data. The caller
 * therefore picks the endpoint and packs the request into the data string. getEngineerList instead
 * posts compCode and copyCode to a fixed relative path resolved against the Retrofit base URL.
 * Nothing is sent until the returned Observable is subscribed.
 */
package com.welvitix.failureport.web;

import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.DeptInfoBean;
import com.welvitix.failureport.bean.EquipWorkStateBean;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.ServiceEng;
import com.welvitix.failureport.bean.TempDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * getAllDept nests its department list one level deeper, inside TempDataBean, so its payload must
 * be unwrapped twice.
 */
public interface INetService {

    /**
     * 获取设备工作状态
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity<EquipWorkStateBean>> equipWorkState(@Url String url,
                                                                  @Field("method") String method,
                                                                  @Field("valid") int valid,
                                                                  @Field("data") String data);

    /**
     * 获取工程师列表
     */
    @FormUrlEncoded
    @POST("getEngineerList")
    Observable<NetBase2Entity<List<ServiceEng>>> getEngineerList(@Field("compCode") String compCode,
                                                @Field("copyCode") String copyCode);
    /**
     * getAllDept
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity<TempDataBean<List<DeptInfoBean>>>> getAllDept(@Url String url,
                                                                            @Field("method") String method,
                                                                            @Field("valid") int valid,
                                                                            @Field("data") String data);
    /**
     * 搜索
     * @param data
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity<List<FQABean>>> searchFQA(@Url String url,
                                                     @Field("method") String method,
                                                     @Field("valid") int valid,
                                                     @Field("data") String data);
    /**
     * 记录
     */
    @FormUrlEncoded
    @POST
    Observable<NetBase2Entity<List<FQABean>>> getFQAList(@Url String url,
                                                      @Field("method") String method,
                                                      @Field("valid") int valid,
                                                      @Field("data") String data);

}
