package com.welvitix.inspect.web;

/**
 * The type Mock config.
 */
public class MockConfig {
    /**
     * The constant LOAD_DEVICE_INFO.
     */
    public static final boolean LOAD_DEVICE_INFO = false;
}
