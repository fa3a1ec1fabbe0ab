/*
 * Holds a scanned item's device name, model, PN, SN, barcode and existence flag.
 */
package com.welvitix.hightrack.bean;

public class CheckScanResult {
    public String deviceName;
    public String deviceModel;
    public String pn;
    public String sn;
    public String barcode;
    public boolean exist;
}
