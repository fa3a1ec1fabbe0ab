/*
 * Holds one code and value pair as two public mutable strings.
 */
package com.welvitix.assetsinventory.bean;

public class AssetsConfigBean {

    public String code;
    public String value;
}
