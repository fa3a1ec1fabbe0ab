package com.welvitix.inspect.web;

import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.inspect.bean.ScanDeviceBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The interface Net service.
 */
public interface INetService {

    /**
     * load scan device detail info.
     * @param account    用户ID
     * @param compCode   公司编码
     * @param copyCode   账套号
     * @param jsonQRCode 二维码内容(单机 JSON)
     * @return the observable
     */
    @POST("getErpEquiCardInfoAndHistory")
    @FormUrlEncoded
    Observable<NetBase2Entity<ScanDeviceBean>> loadDeviceInfo(
            @Field("account") String account,
            @Field("compCode") String compCode,
            @Field("copyCode") String copyCode,
            @Field("JsonQRCode") String jsonQRCode
    );
}
