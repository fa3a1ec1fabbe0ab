package com.reader.helper;

/**
 * Stand-in for the UHF reader SDK's tag-access state (com.reader.helper.OperateTagBuffer): the
 * EPC match a reader's answer would report.
 */
public class OperateTagBuffer {
    public String strAccessEpcMatch;
}
