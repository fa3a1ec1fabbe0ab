package com.welvitix.base.framework.network;

/**
 * Network status
 */
public class NetStatus {
    /**
     * Request success
     */
    public static final int STATUS_OK = 0;

}
