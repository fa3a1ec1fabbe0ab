package com.welvitix.base.framework.mvp.auth;

import com.welvitix.base.framework.network.entity.AuthEntity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

/**
 * Implemented by the authorisation screen: each step reports here when the user moves on.
 */
public interface OnAuthFragmentInteractionListener {
    /** Account and login type entered. */
    void step1BtnOnClick(AuthEntity authEntity);

    /** Password entered as well. */
    void step2BtnOnClick(AuthEntity authEntity);

    /** Hospital chosen: authorise the account there. */
    void step3BtnOnClick(CloudHospitalEntity hospitalInfoEntity, AuthEntity repairGuyInfo);

    /** Authorised: go on to set an alias. */
    void step4BtnOnClick();

    /** Not authorised: start again. */
    void step4BtnOnClick2();

    /** Alias entered. */
    void step5BtnOnClick(String name);
}
