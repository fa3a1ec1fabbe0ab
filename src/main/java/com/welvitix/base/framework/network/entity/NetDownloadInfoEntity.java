/*
 * Carries the update check's answer as a single ResultEntity of four text fields. No value is
 * parsed or compared here, so ordering versions and deciding on a forced update are left to
 * whoever reads it. Unlike the home-screen replies, it is not Serializable.
 */
package com.welvitix.base.framework.network.entity;

/**
 * Reply of the update check: the newest app version, where to download it, whether the update is
 * forced (isUpdate "1") and what it brings.
 */
public class NetDownloadInfoEntity extends NetBaseEntity {
    /**
     * Null until set, and left null when the reply carries no result, so check it before reading
     * the version.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {
        private String version;
        private String address;
        private String isUpdate;
        private String description;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
