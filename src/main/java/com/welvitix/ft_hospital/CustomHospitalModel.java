/*
 * Sends the user's copy code to the cloud server: it builds IUserService from the cloud Retrofit
 * instance and enqueues the call, so the result arrives asynchronously in the caller's callback.
 */
package com.welvitix.ft_hospital;

import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBaseEntity;

import retrofit2.Callback;

public class CustomHospitalModel {

    public void cloudSaveCopyCode(String cloudId, String copyCode, Callback<NetBaseEntity> callback) {
        RetrofitManager.getCloudServerRetrofit()
                .create(IUserService.class)
                .cloudSaveCopyCode(cloudId, copyCode, "")
                .enqueue(callback);
    }
}
