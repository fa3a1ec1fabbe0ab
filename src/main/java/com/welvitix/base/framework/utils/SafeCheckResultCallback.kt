package com.welvitix.base.framework.utils

/**
 * Both hooks do nothing by default, and checkError returns false unless overridden.
 */
abstract class SafeCheckResultCallback {
  /**
   * 检测完成
   */
  open fun checkComplete(success: Boolean) {}

  /**
   * 检测失败
   * @param errCode 返回错误码
   * @param errMsg 返回信息提示
   */
  open fun checkError(errCode: Int, errMsg: String): Boolean = false
}
