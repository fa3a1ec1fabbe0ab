/*
 * Plain holder for one asset approval record: six public string fields with no behavior or checks.
 */
package com.welvitix.base.framework.network.entity;

public class AssetsApproveEntity {
    public String content;

    public String state;

    public String busiCode;
    public String busiType;
    public String fixBusiId;
    public String fixBusiNo;
}
