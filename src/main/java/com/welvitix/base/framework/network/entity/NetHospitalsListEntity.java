/*
 * Wraps the hospital list of a cloud reply; result stays null until set, so callers check it
 * before iterating.
 */
package com.welvitix.base.framework.network.entity;

import java.util.List;

/**
 * Reply of the cloud call that lists hospitals.
 */
public class NetHospitalsListEntity extends NetBaseEntity {
    private List<CloudHospitalEntity> result;

    public List<CloudHospitalEntity> getResult() {
        return result;
    }

    public void setResult(List<CloudHospitalEntity> result) {
        this.result = result;
    }
}
