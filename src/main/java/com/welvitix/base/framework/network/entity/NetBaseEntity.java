/*
 * Serializable base that carries status and message for every subclass reply.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;

/**
 * The server's reply envelope without a result: status 0 is success, any other status comes with
 * a message to show. Subclasses add their own result.
 */
public class NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * An int, so a reply without a status reads as 0, which is the success value.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
