/*
 * Carries the password-config reply in either plain or encrypted form and does not extend
 * NetBaseEntity, so it holds its own code. Nothing here decrypts or chooses between data and
 * vadpData.
 */
package com.welvitix.base.framework.network.entity;

import java.util.Map;

/**
 * Reply of getPasswordValidateConfig: code 200 with the configuration as code-to-value pairs in
 * data, or, when vadpEncrypt is set, the same reply encrypted in vadpData (vadpType 0 AES, 1
 * sliced Base64).
 */
public class PasswordValidateConfigResponse {
    /**
     * A primitive, so a reply without a code reads as 0, never null.
     */
    private int code;
    private Map<String, String> data;
    /**
     * vadpEncrypt and vadpType are boxed, so they are null when the reply omits them; test with
     * Boolean.TRUE.equals instead of unboxing, which would throw NullPointerException.
     */
    private Boolean vadpEncrypt;
    private Integer vadpType;
    private String vadpData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Boolean getVadpEncrypt() {
        return vadpEncrypt;
    }

    public void setVadpEncrypt(Boolean vadpEncrypt) {
        this.vadpEncrypt = vadpEncrypt;
    }

    public Integer getVadpType() {
        return vadpType;
    }

    public void setVadpType(Integer vadpType) {
        this.vadpType = vadpType;
    }

    public String getVadpData() {
        return vadpData;
    }

    public void setVadpData(String vadpData) {
        this.vadpData = vadpData;
    }
}
