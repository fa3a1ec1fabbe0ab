/*
 * Holds the home screen's routing inspection tasks as a result list of ResultEntity entries.
 * ResultEntity declares no fields, so a parsed list tells its readers only how many tasks there
 * are.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen routing inspection tasks.
 */
public class NetRoutingInspectionEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One inspection task.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
