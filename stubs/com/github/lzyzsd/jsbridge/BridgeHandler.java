package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge (BridgeHandler): Java code the page can call by name; it answers through
 * the CallBackFunction.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
