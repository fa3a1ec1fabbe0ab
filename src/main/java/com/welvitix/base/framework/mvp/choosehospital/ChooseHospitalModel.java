/*
 * Fetches the hospital list from the cloud server through Retrofit; enqueue runs the request
 * asynchronously and reports success or failure only to the passed callback.
 */
package com.welvitix.base.framework.mvp.choosehospital;

import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;

import retrofit2.Callback;

public class ChooseHospitalModel {
    void loadHospitals(Callback<NetHospitalsListEntity> callback) {
        RetrofitManager.getCloudServerRetrofit().create(IUserService.class)
            .getHospitalList()
            .enqueue(callback);
    }
}
