/*
 * Mutable, unsynchronised holder with plain getters and setters. Unlike the entities it holds, it
 * is not Serializable, so it can't be put into a Bundle or Intent as a whole.
 */
package com.welvitix.base.framework.network.entity;

import com.welvitix.base.framework.bean.SysPasswordChangeConfig;

import java.util.List;

/**
 * State of the forgot-password flow, passed from step to step: the account, the hospitals it is
 * on, the chosen hospital and its reset configuration.
 */
public class ForgetPasswordEntity {
    private String account;
    /**
     * Nothing here requires hospitalInfoEntity to be one of these entries; the two are set
     * independently.
     */
    private List<CloudHospitalEntity> list;
    private CloudHospitalEntity hospitalInfoEntity;
    private SysPasswordChangeConfig config;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<CloudHospitalEntity> getList() {
        return list;
    }

    public void setList(List<CloudHospitalEntity> list) {
        this.list = list;
    }

    public CloudHospitalEntity getHospitalInfoEntity() {
        return hospitalInfoEntity;
    }

    public void setHospitalInfoEntity(CloudHospitalEntity hospitalInfoEntity) {
        this.hospitalInfoEntity = hospitalInfoEntity;
    }

    public SysPasswordChangeConfig getConfig() {
        return config;
    }

    public void setConfig(SysPasswordChangeConfig config) {
        this.config = config;
    }
}
