/*
 * Wraps the two ApiService session-date calls. It builds the service once from the
 * getOesOrHrpRetrofit instance, enqueues each call asynchronously, and hands the response to the
 * caller's callback.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.network.ApiService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.network.entity.NetSessionDate;

import retrofit2.Callback;

public class AppSettingsModel {

    private ApiService service = RetrofitManager.getOesOrHrpRetrofit().create(ApiService.class);

    public void getSessionDate(Callback<NetSessionDate> callback) {
        service.getSessionDate().enqueue(callback);
    }

    public void setSessionDate(String account, String sessionTime, Callback<NetBaseEntity> callback) {
        service.setSessionDate(account, sessionTime).enqueue(callback);
    }
}
