/*
 * Declares the callbacks the hospital presenter makes on its view: the loaded list, a message for
 * a failed or rejected load, and the filtered list from each search.
 */
package com.welvitix.base.framework.mvp.choosehospital;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.util.List;

public interface IChooseHospitalView extends IView {
    void loadHospitalResult(List<CloudHospitalEntity> entities);
    void loadHospitalResultFail(String errorMsg);
    void searchResult(List<CloudHospitalEntity> entity);
}
