package com.welvitix.hightrack.bean;

/**
 * Same shape as CheckScanResult but without pn and sn.
 */
public class OutScanResult {
    public String deviceName;
    public String deviceModel;
    public String barcode;
    public boolean exist;
}
