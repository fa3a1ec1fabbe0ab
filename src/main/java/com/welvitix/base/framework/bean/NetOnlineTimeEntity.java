package com.welvitix.base.framework.bean;

/**
 * Reply of the cloud online-time call (INetWorkService.getOnlineTime); no caller reads its fields.
 */
public class NetOnlineTimeEntity {
}
