/*
 * Loads the hospital list into a local cache and filters it by name for the view. loadHospitals
 * wraps the view's loading indicator around the model's asynchronous request. On a status of 0 it
 * appends the returned hospitals to the cache before passing them to the view. search never calls
 * the network: it scans the cache and always reports a list, which is empty when nothing
 * qualifies.
 */
package com.welvitix.base.framework.mvp.choosehospital;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;
import com.welvitix.base.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseHospitalPresenter extends BasePresenter<IChooseHospitalView> {

    private IChooseHospitalView mView;
    private ChooseHospitalModel mModel;
    /**
     * The cache that search reads starts empty, and each successful load appends to it.
     */
    private List<CloudHospitalEntity> mHospitalInfoEntities = new ArrayList<>();

    public ChooseHospitalPresenter(IChooseHospitalView view, ChooseHospitalModel model) {
        mView = view;
        mModel = model;
    }

    void loadHospitals() {
        mView.showLoading();
        Callback<NetHospitalsListEntity> entityCallback = new Callback<NetHospitalsListEntity>() {
            @Override
            public void onResponse(Call<NetHospitalsListEntity> call, Response<NetHospitalsListEntity> response) {
                mView.hideLoading();
                // A null body triggers no view callback beyond hiding the loader.
                NetHospitalsListEntity entity = response.body();
                if (entity != null) {
                    if (entity.getStatus() == 0) {
                        List<CloudHospitalEntity> list = entity.getResult();
                        mHospitalInfoEntities.addAll(list);
                        mView.loadHospitalResult(list);
                    } else {
                        mView.loadHospitalResultFail(entity.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetHospitalsListEntity> call, Throwable t) {
                mView.hideLoading();
                // The view gets a fixed message here instead of the throwable's text.
                mView.loadHospitalResultFail("获取医院失败");
            }
        };
        mModel.loadHospitals(entityCallback);
    }

    void search(String s) {
        List<CloudHospitalEntity> entities = new ArrayList<>();
        // Filtering needs at least four characters: "abcd" scans the cache, while "abc" or an
        // empty string gives an empty list. The match is a plain case-sensitive substring test.
        if (!StringUtils.isNullOrEmpty(s) && s.length() > 3) {
            for (CloudHospitalEntity entity : mHospitalInfoEntities) {
                if (entity.getName().contains(s)) {
                    entities.add(entity);
                }
            }
        }
        mView.searchResult(entities);
    }
}
