/*
 * Defines the contract for one device connection: the caller sets a Handler, then calls connect(),
 * and progress arrives as messages whose what field is one of the MSG_* codes.
 */
package com.welvitix.bt;

import android.os.Handler;

interface ICommunicate {
    int STATUS_OFFLINE = 0;
    int STATUS_CONNECTING = 1;
    int STATUS_COMMUNICATING = 2;

    int MSG_RETRY = 2;
    int MSG_CONNECTING = 1;
    int MSG_CONNECTED = 3;
    int MSG_READ_DATA = 16;
    int MSG_BOUNDING = 49;
    int MSG_ERR_READ = 33;
    int MSG_DEVICE_UNSUPPORTED = 34;
    int MSG_DISCONNECTED = 35;
    int MSG_INTERRUPT = 36;
    int MSG_UNBOUND = 50;//解绑

    void setHandler(Handler h);

    boolean isConnected();

    boolean connect();

    void disconnect();

    void release();

}
