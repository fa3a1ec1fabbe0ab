/*
 * Holds two constant boolean switches for mock-data control, both set to false.
 */
package com.welvitix.oes.web;

/**
 * mock数据控制
 */
public class MockConfig {


    public static final boolean PICK_LIST = false;
    public static final boolean PARSE_BAR_CODE = false;


}
