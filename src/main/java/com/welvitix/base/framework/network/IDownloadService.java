/*
 * Retrofit GET of appVersion with appType fixed to Android, relative to the base URL, parsed into
 * NetDownloadInfoEntity.
 */
package com.welvitix.base.framework.network;

import com.welvitix.base.framework.network.entity.NetDownloadInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Update check on the cloud server: the newest Android version of the app.
 */
public interface IDownloadService {
    @GET("appVersion?appType=Android")
    Call<NetDownloadInfoEntity> getDownloadInfo();
}
