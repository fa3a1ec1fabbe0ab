/*
 * Holds approval detail data: a self-node flag, reassignment options, attachments and detail
 * tables.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class ApproveDetailBean{

    public boolean isSelfNode;

    public String allowPreassign;

    public String allowReassign;

    public List<Attachment> attach;

    public List<DetailInfo> detailInfos;
}
