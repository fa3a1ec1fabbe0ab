package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge (CallBackFunction): the answer to one call across the bridge.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
