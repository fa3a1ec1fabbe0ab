/*
 * Declares the client-side contract for a self-service HR app's server calls: attendance
 * clock-ins, leave, overtime and trip applications, approval workflows, employee-information
 * changes, makeup attendance, and pay and bonus lookups. Every method returns void, so results
 * reach the caller only through the callback passed as the last argument. Most calls use
 * HttpRequestCallback<T>, with T chosen by the caller for the parsed result. File transfers and
 * the approval submission use FileUploadCallback or FileDownloadCallback instead. Date parameters
 * are plain strings, yyyy-MM for month queries and yyyy-MM-dd for apply dates.
 */
package com.welvitix.selfhelp.web;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.bean.HrFormSaveBean;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.bean.SelectVacalBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implementations must keep every operation asynchronous, because no method returns a value.
 * Coordinates are passed as strings in saveAttenDanceInfo but as doubles in saveEmpRecordInfo and
 * saveWorkSign, so callers must format them to match each method. Some methods take empId
 * explicitly while others take none, so those others must find the employee some other way.
 * loadApproveList pages its results through the pageSize and pageIndex arguments. checkApprove
 * sends its form fields as a string map through an upload callback rather than a typed request
 * callback.
 */
public interface IWebApi {


    /**
     * Declares a separate three-hook listener for asynchronous work, independent of the callback
     * types the methods below take. Implementers must supply all three hooks, since none has a
     * default body.
     */
    interface OnAsyncCookitListener {
        /**
         * Takes no arguments, so an implementation can react only to work starting, not to what
         * that work is.
         */
        void onPreExecute();

        /**
         * The single boolean is the only outcome detail passed, so the listener gets no result
         * data or error message here.
         */
        void onComplete(boolean success);

        /**
         * Carries no error detail, unlike onComplete, which already reports an unsuccessful
         * outcome through its boolean. The interface alone does not fix which of the two a caller
         * uses for a failed run, so implementations should handle both.
         */
        void onFailure();

    }

    /**
     * 加载规章制度
     *
     * @param type 规章制度的类型，1为出差，2为加班，3为请假。
     */
    <T> void loadRegulation(String type, String empId, HttpRequestCallback<T> requestCallback);

    /**
     * 查询是否可以考勤
     *
     * @param callback 回调函数
     */
    <T> void queryEmpRecordInfo(HttpRequestCallback<T> callback);

    /**
     * 查询当前存在的加班，请假，出差,特批,员工信息异动等申请单(可撤回)
     *
     * @param callback 回调函数
     */
    <T> void queryEmpRecordInfo2(HttpRequestCallback<T> callback);

    /**
     * 考勤
     *
     * @param clockIn  签出(标记)
     * @param clockOut 签入(标记)
     * @param address  地址
     * @param devNumb  设备号
     * @param callback 回调接口
     */
    <T> void saveAttenDanceInfo(String lat, String lng, String clockIn, String clockOut, String address, String devNumb, HttpRequestCallback<T> callback);

    /**
     * 校验加班时，请假时或者出差时的开始时间、结束时间。
     */
    <T> void validApplyDataBeforeSave(AttendanceBean attendanceBean, SelectVacalBean vacationConfig, List<RestDtl> restDetailList, String empId, HttpRequestCallback<T> callback);

    /**
     * 保存加班、请假、请假等申请
     */
    <T> void saveApply(AttendanceBean attendanceBean, SelectVacalBean vacationConfig, List<RestDtl> restDetailList, String isCallback, HttpRequestCallback<T> callback);

    /**
     * 下载文件
     */
    void downFile(String fileName, File cachePath, FileDownloadCallback callback);

    /**
     * 加载考勤档案
     */
    <T> void loadAtteItem(HttpRequestCallback<T> callback);

    /**
     * 点击考勤档案时上部的加载的接口
     */
    <T> void queryAllAttendanceInfo(String lat, HttpRequestCallback<T> callback);

    /**
     * 加载班次信息
     *
     * @param monthDate #{applyDate,jdbcType=VARCHAR})  格式：yyyy-MM
     */
    <T> void queryAllSchedInfo(String monthDate, HttpRequestCallback<T> callback);

    /**
     * 查询请假类型和已用时间
     *
     * @param monthDate 格式：yyyy-MM（申请的时间）
     */
    <T> void queryVacationType(String monthDate, HttpRequestCallback<T> callback);


    /**
     * @param attendanceBean (#{applyDate,jdbcType=VARCHAR})  格式：yyyy-MM-dd
     */
    <T> void queryAppItemInfo(AttendanceBean attendanceBean, HttpRequestCallback<T> callback);


    /**
     * @param attendanceBean 开始时间和结束时间
     */
    <T> void queryAppItemInfoTrip(AttendanceBean attendanceBean, HttpRequestCallback<T> callback);

    /**
     * 查看考勤数据执行是否异常
     *
     * @param attendanceBean 需要检查的考勤数据
     */
    <T> void checFlowkIfEdit(AttendanceBean attendanceBean, HttpRequestCallback<T> callback);


    /**
     * 计算请假天数
     */
    <T> void calVacationDays(String empId, String typeCode, String startDate, String endDate, String startTime, HttpRequestCallback<T> callback);

    /**
     * 删除刚才保存的项目
     */
    <T> void deleteApplyItem(AttendanceBean attendanceBean, HttpRequestCallback<T> callback);

    /**
     * 提供更新发送消息数据到数据库的接口
     * 保存当天签到的内容
     */
    <T> void saveApplySignIn(long applyId, long taskNodeId, long empId, String isCallback, HttpRequestCallback<T> callback);

    /**
     * 上传照片
     */
    void uploadImages(String dataId, List<String> list, String empId, FileUploadCallback callback);

    /**
     * 获取文件
     */
    <T> void queryAttach(String picId, HttpRequestCallback<T> callback);

    /**
     * 查询表单数据
     */
    <T> void loadApproveList(int pageSize, int pageIndex, String type, String empId, HttpRequestCallback<T> callback);

    /**
     * 查询表单详情
     */
    <T> void loadApproveDetailInfoByTpl(String formType, String empId, String applyDate, String formId, HttpRequestCallback<T> callback);

    /**
     * 根据formid获取表单详情
     */
    <T> void getFormDetailForApp(String empId, String formId, HttpRequestCallback<T> callback);

    /**
     * 审批
     */
    void checkApprove(String empOid, String tplCode, String formCode, String applyId, String step, String approverIds, String isAgree, Map<String, String> fields, FileUploadCallback callback);

    /**
     * 浏览表单后可以取消申请
     */
    <T> void retractWorkflow(String empId, String pk, HttpRequestCallback<T> callback);

    /**
     * 加载考勤map
     */
    <T> void loadTimeItems(String monthDate, HttpRequestCallback<T> callback);

    /**
     * 打卡信息
     */
    <T> void saveEmpRecordInfo(double lat, double lng, String startTime, String goToWork, String clockOut, HttpRequestCallback<T> callback);

    /**
     * 上下班获得打卡信息日期
     */
    <T> void loadWorkCalendar(String dataTime, HttpRequestCallback<T> callback);

    /**
     * 查询当前存在的加班，请假，出差申请单(可撤回)
     */
    <T> void loadApplyDetail(HttpRequestCallback<T> callback);

    /**
     * 获取流程所有节点信息（待办中的点重新分配）
     */
    <T> void preassignedEmp(String empId, String prcId, String taskId, String nodeId, HttpRequestCallback<T> callback);

    /**
     * 员工信息异动
     */
    <T> void loadChangesList(String empId, HttpRequestCallback<T> callback);

    /**
     * 员工信息异动流程
     */
    <T> void changesEmp(String empId, String formId, String userId, HttpRequestCallback<T> callback);

    /**
     * 员工信息异动表数据
     */
    <T> void loadFixExItemInfo(ApproveListItem item, HttpRequestCallback<T> callback);

    /**
     * 信息异动可以选择的
     */
    <T> void loadTablesByFormDirCode(String empId, String formCode, String mobile, HttpRequestCallback<T> callback);

    /**
     * 已经选择的表
     */
    <T> void saveHrForm(HrFormSaveBean hrFormSaveBean, HttpRequestCallback<T> callback);

    /**
     * 可撤回的异常申请
     */
    <T> void loadBackoutList(String empId, HttpRequestCallback<T> callback);

    /**
     * 撤销
     */
    <T> void deleteRestTend(RestTend restTend, HttpRequestCallback<T> callback);

    /**
     * 上传考勤
     */
    <T> void saveWorkSign(double lat, double log, String address, HttpRequestCallback<T> callback);

    //加载所有请假类型
    <T> void queryVacalList(HttpRequestCallback<T> callback);

    //查询最后一次补考勤记录
    <T> void loadRestTendList(HttpRequestCallback<T> callback);

    //提交补考勤
    <T> void submitRestTend(RestTend restTend, HttpRequestCallback<T> callback);

    //查询员工年假余额
    <T> void queryBalance(String empId, HttpRequestCallback<T> callback);

    //查询个人相关信息
    <T> void getPersonalInfo(HttpRequestCallback<T> callback);

    //加载请假假别
    <T> void loadRuleCategory(HttpRequestCallback<T> callback);

    //查询薪酬
    <T> void loadWage(String empId, boolean half, HttpRequestCallback<T> callback);

    //查询奖金
    <T> void loadBonus(String empId,  HttpRequestCallback<T> callback);

    //查询奖金记录
    <T> void loadBonusList(String empId,  HttpRequestCallback<T> callback);

    //上传照片
    <T> void uploadEmpImg(String empId,  FileUploadCallback callback);
}
