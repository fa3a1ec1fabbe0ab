package com.welvitix.bt;

/**
 * 运行时权限检查，与base.framework.utils.PermissionUtils相同（蓝牙扫描页用这个名字调用）
 */
public class PermissionUtils extends com.welvitix.base.framework.utils.PermissionUtils {
}
