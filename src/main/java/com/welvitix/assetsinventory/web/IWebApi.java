package com.welvitix.assetsinventory.web;

import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.http.callback.HttpRequestCallback;

/**
 * Asynchronous server calls whose results and failures arrive through the callback. Argument order
 * differs between methods and most values are Strings, so swaps are not caught by the compiler:
 * loadNotFinishedList takes type first, loadHadFinishedList takes userId first.
 */
public interface IWebApi {

    /**
     * 获取盘点未完成列表
     *
     * @param userId   用户编码
     * @param deptCode 部门编码
     * @param callback 服务器请求回调
     */
    <T> void loadNotFinishedList(String type, String userId, String deptCode, String inputVal, HttpRequestCallback<T> callback);

    /**
     * 获取已盘点完成列表
     *
     * @param userId   用户编码
     * @param type     盘点方式
     * @param callback 服务器请求回调
     */
    <T> void loadHadFinishedList(String userId, String type, String inputVal, HttpRequestCallback<T> callback);

    /**
     * 获取盘点明细列表
     *
     * @param type      盘点方式
     * @param checkId   盘点单Id
     * @param userId    用户编码
     * @param equipCode 单位编码
     * @param callback  服务器请求回调
     */
    <T> void loadCheckDetail(int type, String checkId, String userId, String equipCode, HttpRequestCallback<T> callback);

    /**
     * 获取部门列表
     *
     * @param equipCode    设备编码
     * @param userCode     楼层Code
     * @param callback     服务器请求回调
     */
    <T> void loadDeptList(String equipCode, String userCode, HttpRequestCallback<T> callback);

    /**
     * 获取单位列表
     *
     * @param equitCode 设备编码
     * @param userCode  楼层Code
     * @param callback     服务器请求回调
     */
    <T> void loadStoreList(String equitCode, String userCode, HttpRequestCallback<T> callback);

    /**
     * 获取楼层区位处所列表
     *
     * @param deptCode  部门编码
     * @param storeCode 楼层Code
     * @param callback     服务器请求回调
     */
    <T> void loadLocIndexList(String deptCode, String storeCode, HttpRequestCallback<T> callback);

    /**
     * 获取字典列表
     *
     * @param pageNo   页码
     * @param tableFlg 表标记
     * @param deptCode 部门编码
     * @param callback 服务器请求回调
     * @param pageSize 每页数量
     */
    <T> void loadDictList(int pageNo, int tableFlg, String deptCode, String keyword, String pageSize, HttpRequestCallback<T> callback);

    /**
     * 获取资产卡片列表
     *
     * @param equipCode    设备编码
     * @param pageNo    偏移页数
     * @param pageSize  每页数量
     * @param deptCode  部门编码
     * @param storeCode 楼层编码
     * @param keyword 搜索语句
     * @param callback  服务器请求回调
     */
    <T> void loadCardList(String deptCode, String storeCode, String equipCode, int pageNo, int pageSize, String keyword, HttpRequestCallback<T> callback);

    /**
     * 获取资产卡片列表
     *
     * @param equipCode    设备编码
     * @param pageNo    偏移页数
     * @param pageSize  每页数量
     * @param deptCode  部门编码
     * @param storeCode 楼层编码
     * @param keyword 搜索语句
     * @param callback  服务器请求回调
     */
    <T> void loadCardListByPageRfid(String deptCode, String storeCode, String equipCode, int pageNo, int pageSize, String keyword, HttpRequestCallback<T> callback);

    <T> void loadAssetList(int pageNo, String orderBy, String sortOrder, int pageSize, String keyword, String equipCode, HttpRequestCallback<T> callback);
    /**
     * 获取系统启用信息列表
     *
     * @param callback 服务器请求回调
     */
    <T> void loadSysCopyList(HttpRequestCallback<T> callback);

    /**
     * 服务器交互
     *
     * @param check 资产信息
     * @param userCode 用户编码
     * @param callback  服务器请求回调
     */
    <T> void submitCheckData(EquipCheck check, String userCode, HttpRequestCallback<T> callback);

    /**
     * 资产列表信息
     *
     * @param equipCode 设备编码
     * @param deptCode 部门编码
     * @param pageOffset    偏移页数
     * @param callback  服务器请求回调
     */
    <T> void loadAssetsLocations(String equipCode,String deptCode,String pageOffset,HttpRequestCallback<T> callback);

    /**
     * 资产列表信息
     *
     * @param barcode 资产卡片条码
     */
    <T> void loadEquipInfoByBarcode(String barcode,HttpRequestCallback<T> callback);

    /**
     * 资产列表信息
     *
     * @param barcode 资产卡片条码
     */
    <T> void loadAssetByBarcode(String barcode,HttpRequestCallback<T> callback);

    /**
     * 无线PDA应用配置信息
     *
     * @param equipCode   设备编码
     * @param callback     服务器请求回调
     */
    <T> void loadAssetsAppConfig(String equipCode,String version, HttpRequestCallback<T> callback);

}
