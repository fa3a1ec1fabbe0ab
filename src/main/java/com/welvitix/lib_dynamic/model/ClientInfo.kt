/*
 * Describes the client device, filling its version, model and current time from device utilities
 * when an instance is built.
 */
package com.welvitix.lib_dynamic.model

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat

/**
 * Defaults run on each construction, so deviceTime records creation time; deviceType is read-only,
 * and deviceId stays empty unless set.
 */
data class ClientInfo(
  var deviceId: String? = "", //设备ID
  var clientVersion: String? = AppUtils.getAppVersionName(), //版本号
  val deviceType: String? = "2", //类型 1：WEB 2：手机
  var deviceTime: String? = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss")), //时间
  var deviceName: String? = DeviceUtils.getModel() //名称
)
