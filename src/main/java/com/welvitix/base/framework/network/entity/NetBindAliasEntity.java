/*
 * Takes status and message from NetBaseEntity and adds a single-object result.
 */
package com.welvitix.base.framework.network.entity;

/**
 * Reply of the cloud call that binds an alias to an account: the result carries the cloud user
 * id.
 */
public class NetBindAliasEntity extends NetBaseEntity {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Holds only the user id, which is null until set.
     */
    public static class ResultEntity {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
