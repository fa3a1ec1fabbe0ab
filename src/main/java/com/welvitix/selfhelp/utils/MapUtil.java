/*
 * Declares one static method, parseErrorCode, which takes no arguments and has an empty body.
 */
package com.welvitix.selfhelp.utils;

public class MapUtil {
    public static void parseErrorCode(){

    }

}
