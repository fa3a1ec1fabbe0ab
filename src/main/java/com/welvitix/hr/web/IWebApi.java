package com.welvitix.hr.web;

import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormSaveBean;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call reports its result through the listener passed last; T is the type that callback is
 * declared to receive.
 */
public interface IWebApi {

    /**
     * 表单保存
     *
     * @param saveBean  表单数据
     * @param listener  监听
     */
    <T> void saveHrForm(HrFormSaveBean saveBean, HttpRequestCallback<T> listener);
    /**
     * The abstract modifier is implicit for interface methods and changes nothing here.
     */
    abstract <T> void saveFlowForms(HrFormSaveBean saveBean, HttpRequestCallback<T> listener);
    <T> void loadAppList(HttpRequestCallback<T> listener);

    /**
     * 签下流程id,供 我的申请列表用
     *
     * @param listener
     */
    <T> void queryTemps(HttpRequestCallback<T> listener);

    /**
     * 获取表数据
     * @param eventCode
     * @param formDirCode  表单编码
     * @param listener  监听
     */
    <T> void loadTablesByFormDirCode(String eventCode, String formDirCode, HttpRequestCallback<T> listener);

    /**
     * 展示工作流程申请详情
     *
     * @param type
     * @param applyId
     * @param listener
     */
    <T> void getFormDetailForApp(String type, String applyId, HttpRequestCallback<T> listener);

    /**
     * 获取工作流流程数据
     * @param hrFormAppBean 请求参数
     * @param listener       监听
     * @param <T>           回调类型
     */
    <T> void loadAppItemInfo(HrFormAppBean hrFormAppBean, HttpRequestCallback<T> listener);

    /**
     * 查询打卡信息
     * @param type
     * @param listener 监听
     */
    <T> void queryAllAttendanceInfo(String type, HttpRequestCallback<T> listener);

    /**
     * 查询日程信息
     * @param date
     * @param listener 监听
     */
    <T> void queryAllSchedInfo(String date, HttpRequestCallback<T> listener);

    /**
     * 请假
     * @param type       假期类型
     * @param start      开始时间
     * @param end        结束时间
     * @param reason     请假原因
     * @param timeLength 时长
     * @param isSameDay  是否同一天
     * @param callback   监听
     */
    <T> void saveAttenDanceInfo(String type, String start, String end, String reason, String timeLength, String isSameDay, HttpRequestCallback<T> callback);

    /**
     * 获取我的组织架构
     *
     * @param id
     * @param type
     * @param listener
     */
    <T> void queryMyOganizaInfoByEmpId(String id, String type, HttpRequestCallback<T> listener);

    /**
     * 获取我管理的员工
     * @param listener 监听
     */
    <T> void queryMyStaffByEmpId(HttpRequestCallback<T> listener);

    /**
     * 联系人
     */
    <T> void queryStaffInfoByEmpIdAndName(String name, String br, HttpRequestCallback<T> callback);

    /**
     * 获取我的信息
     * @param listener 监听
     */
    <T> void queryEmpRecordInfo(HttpRequestCallback<T> listener);

    /**
     * 员工奖惩
     *
     * @param lng
     * @param listener
     */
    <T> void saveEmpRecordInfo(String lng, String lat, String address, HttpRequestCallback<T> listener);

    /**
     * Check workflow if edit item.
     */
    <T> void checFlowkIfEdit(HrFormAppBean hrFormAppBean, HttpRequestCallback<T> listener);

    /**
     * Check out workflow.
     */
    <T> void checkApprove(String module, String typeCode, String billId, HttpRequestCallback<T> listener);


    /**
     * 撤销流程
     */
    <T> void retractWorkflow(String busKey, String typeCode, HttpRequestCallback<T> listener);


    /**
     * 查询员工假期类型列表
     */
    <T> void queryVacationType(String type, HttpRequestCallback<T> listener);

    /**
     * 查询员工个人信息
     */
    <T> void getPersonalInfo(HttpRequestCallback<T> listener);

    /**
     * 查询员工个人信息
     */
    <T> void getPersonalInfoByTmpCd(String empId, HttpRequestCallback<T> listener);

    /**
     * 保存员工个人信息-修改
     */
    <T> void savePersonalInfo(String type, String tableId, String idValue, ArrayList<PersonalInfoItem> items, HttpRequestCallback<Response<String>> listener);
    /**
     * Annotations on an interface method are not inherited, so this suppression covers only this
     * declaration and not implementing methods.
     */
    @SuppressWarnings("unchecked")
    <T> void deletePersonalInfo(String tableId, String idField, String idValue, HttpRequestCallback<T> httpRequestCallback);
    /**
     * 删除员工信息
     */
    @SuppressWarnings("unchecked")
    <T> void revokePersonalInfo(String tableId, HttpRequestCallback<T> httpRequestCallback);
    <T> void personalInfoModify(String tableId, String type, HttpRequestCallback<T> listener);
    /**
     * 异步上传单张图片
     * @param filePath the file should be an absolute path.
     * @param listener  监听
     */
    <T> void uploadEmpImg(String filePath, FileUploadCallback listener);

    /**
     * 异步上传图片
     * @param billId
     * @param photoList     the file list will be uploaded.the file should be an absolute path.
     * @param billType
     * @param listener      监听
     */
    public void uploadImages(String billId, List<String> photoList, String billType, FileUploadCallback listener);

    /**
     * 资质证书列表
     */
    <T> void queryCertList(HttpRequestCallback<T> listener);

    /**
     * 员工资质证书
     */
    <T> void queryCertificate(String type, String name, HttpRequestCallback<T> listener);

    /**
     * 提交提书
     */
    <T> void submitCert(String userId, String remark, CertBean certBean, String attach, HttpRequestCallback<T> listener);

    /**
     * 我的企业组织
     */
    <T> void queryEnterpriseGroupByEmp(HttpRequestCallback<T> listener);

    /**
     *查询附件
     *@param billId 流水号 fid
     * @param listener  监听
     */
    <T> void queryAttach(String billId, HttpRequestCallback<T> listener);

    /**
     * These declarations are abstract like every other method here; the explicit modifier adds
     * nothing. Message calls take an int, while other ids in this interface are strings.
     */
    abstract <T> void loadEventList(HttpRequestCallback<T> listener);
    abstract <T> void queryMessage(int pageNum, HttpRequestCallback<T> listener);
    abstract <T> void updateMessage(int id, HttpRequestCallback<T> listener);
    abstract <T> void loadPctAgree(HttpRequestCallback<T> listener);
    abstract <T> void queryContentsByTypeCode(String typeCode, HttpRequestCallback<T> listener);

    /**
     * Nested interfaces are implicitly static, so implementers need no IWebApi instance. Per its
     * docs, onPreExecute comes first, then onComplete with a result or onFailure after an
     * exception.
     */
    public interface OnAsyncCookitListener {
        /**
         *Custom something when it begin.
         */
        void onPreExecute();

        /**
         *when it is successful will return true or false otherwise.
         */
        void onComplete(boolean result);

        /**
         * Catch the exception that may occur
         */
        void onFailure();
    }
}
