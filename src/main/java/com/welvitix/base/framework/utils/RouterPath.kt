/*
 * Holds string constants used as navigation routes, each shaped "/group/name", plus two keys named
 * as RFID scan parameters. Keeping them in one object gives every caller the same spelling.
 */
package com.welvitix.base.framework.utils

object RouterPath {
  const val LOG_VIEWER = "/framework/logViewer"

  /**
   * These are the four tab routes, each ending in MainActivity under its own group.
   */
  const val TAB_MAIN = "/ft_main/MainActivity"
  const val TAB_HOSPITAL = "/ft_hospital/MainActivity"
  const val TAB_CONTACTS = "/ft_contacts/MainActivity"
  const val TAB_MY = "/ft_my/MainActivity"

  const val FT_HOSPITAL_CONFIG_MOCK_MENU = "/ft_hospital/ConfigMockMenus"
  /**
   * The group segment is "finance", so this route does not share the ft_webview group that the
   * settings route below uses.
   */
  const val FT_WEBVIEW = "/finance/todoWeb"
  const val FT_WEBVIEW_SETTINGS = "/ft_webview/WebViewSettings"
  /**
   * Routes ending in componentService name no screen class, unlike most entries here.
   */
  const val FT_LOGIN_COMPONENT_SERVICE = "/ft_login/componentService"
  const val FT_RFID_COMPONENT_SERVICE = "/ft_rfid/componentService"
  const val FT_MY_PWD_MERGE = "/ft_my/pwd/merge"
  const val FT_BOOTOMTABBAR_BHRD_CA = "/ft_bottomtabbar/bhrdca/BHRDCAActivity"
  const val FT_BOOTOMTABBAR = "/ft_bottomtabbar/MainActivity"
  const val FT_BOOTOMTABBAR_CA_GET = "/ft_bottomtabbar/CAGetActivity"
  const val FT_LOGIN_NET_CONFIG_LIST = "/ft_login/netConfigList"

  const val FT_ASSETS_INVENTORY_MAIN = "/ft_assetsinventory/IntegrateAssetsMainActivity"
  const val FT_ASSETS_INVENTORY_DETAIL = "/ft_assetsinventory/NormalCheckActivity"

  const val FT_CONTRACTAPPROVAL_MAIN = "/contractapproval/list"//合同审批
  const val FT_CONTRACTAPPROVAL_DYNAMIC_DETAIL = "/contractapproval/DynamicContractDetailActivity"//动态合同详情

  const val FT_HOSPITAL_COMPONENT_SERVICE = "/ft_hospital/componentService"

  const val FT_HIGHTRACK_COMPONENT_SERVICE = "/ft_hightrack/componentService"

  const val FT_RFID_SCAN = "/ft_rfid/U8Activity"

  const val FT_RFID_SCAN_C72 = "/ft_rfid/RfidC72Activity"
  const val FT_RFID_SCAN_D730 = "/ft_rfid/RfidD730Activity"

  /**
   * These two are not routes, since they have no leading slash, and they are named as parameters
   * for the RFID scan.
   */
  const val FT_RFID_SCAN_PARAM_CHECK_ID = "rfid_check_id"
  const val FT_RFID_SCAN_PARAM_DATA_TAG = "rfid_init_data_tag"


  const val FT_ASSETS_INVENTORY_RFID_UNKONE = "/ft_assetsinventory/RfidUnknownActivity"

  const val FT_RFID_WRITE_TAG = "/ft_rfid/WriteTagActivity"

  const val FT_SELFHELP_COMPONENT_SERVICE = "/ft_selfhelp/componentService"

  /**
   * Two ways of creating a check bill sit under ft_hightrack: one uses H5, and the other is the
   * activity below it.
   */
  const val FT_HIGHTRACK_CHECK_BILL_NEW = "/ft_hightrack/checkbillnew"//新建核对单-使用H5
  const val FT_HIGHTRACK_CHECK_BILL_NEW2 = "/ft_hightrack/CheckBillListNew2Activity"//新建核对单

  const val FT_FAILUREPORT_SCAN2 = "/ft_failureport/SelectEquipActivity2"//设备故障报修-扫描二维码选中设备

  const val APP_SETTINGS = "/ft_my/AppSettingsActivity"//系统设置
}
