/*
 * Retrofit service that GETs SSO key data from a full URL supplied by the caller.
 */
package com.welvitix.base.framework.network;

import com.welvitix.base.framework.network.entity.SsoKeysResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ISsoService {

    @GET
    Call<SsoKeysResponse> getPublicKey(@Url String url);
}
