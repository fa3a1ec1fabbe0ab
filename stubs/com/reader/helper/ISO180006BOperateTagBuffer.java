package com.reader.helper;

/**
 * Stand-in for the UHF reader SDK's ISO 18000-6B access state
 * (com.reader.helper.ISO180006BOperateTagBuffer): the status byte and data a reader's answer would
 * report.
 */
public class ISO180006BOperateTagBuffer {
    public byte btStatus;
    public String strReadData;
}
