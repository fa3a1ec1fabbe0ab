package com.welvitix.base.framework.bean;

/**
 * Reply of the cloud common-modules call (INetWorkService.loadCommonModule); no caller reads its
 * fields.
 */
public class NetCommonUsedModuleEntity {
}
