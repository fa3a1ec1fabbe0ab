package com.welvitix.module.camera;

/**
 * 运行时权限检查，与base.framework.utils.PermissionUtils相同（相机页和各扫码页用这个名字调用）
 */
public class PermissionUtils extends com.welvitix.base.framework.utils.PermissionUtils {
}
