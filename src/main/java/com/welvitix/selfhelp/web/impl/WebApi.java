/*
 * Builds and sends the app's self-service HR requests: pay and bonus slips, rules, attendance and
 * leave applications, approvals, clock-in records, personal data and attachments. Nearly every
 * method packs its arguments into an org.json object and serializes it as the "data" parameter
 * beside a "boid" and "method" pair. It then posts the request to the common session URL through
 * the shared OkHttpClientHelper, passing the caller's callback straight through. Many methods add
 * the logged-in employee's id, read from PreferenceHelper at call time, while the platform type is
 * read once in the constructor. File work uses the helper's upload and download calls instead of
 * post.
 */
package com.welvitix.selfhelp.web.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.Logger;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.bean.HrFormSaveBean;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.utils.PreferenceHelper;
import com.welvitix.selfhelp.web.IWebApi;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from mPlatformType this class keeps no request state: each call creates its own
 * RequestParam and JSONObject, so calls never share parameters.
 */
public class WebApi implements IWebApi {

    /**
     * Each request pairs one of these service ids with a "method" name. Some methods use other
     * ids, or the same ids, as inline literals instead of these constants.
     */
    private static final String VACATION_BOID = "attend_vacation_vacationSetBO_bo";//假期
    private static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";//通用
    private static final String ATTEND_BOID = "api_attend_HrAttendBO_bo";//考勤
    private static final String SELFHELP_BOID = "api_empSelfHelp_HrDmSSBO_bo";//自助
    /**
     * Public, and equal to the literal that changesEmp, preassignedEmp and loadChangesList pass
     * inline.
     */
    public static final String HR_APP_BOID = "api_HrAppBo_bo"; //员工自助mobile

    /**
     * The methods call getLoginInfo on this helper every time rather than caching it, so they use
     * the employee stored at call time. A missing login makes those dereferences throw
     * NullPointerException.
     */
    private final PreferenceHelper ph = PreferenceHelper.getInstance();
    private final Application app = BaseApplication.getAppContext();

    /**
     * Only loadWage, loadBonusList and loadBonus branch on this. A value of 1 picks the
     * session-URL API with a JSON data payload, and any other value picks the root-URL form API.
     * It stays 0 when no login was stored at construction.
     */
    private int mPlatformType;

    public WebApi(){
        // Read once here, so a login stored after this instance is created does not change this
        // instance's platform type.
        LoginInfo loginInfo = ph.getLoginInfo();
        if (loginInfo != null) {
            mPlatformType = loginInfo.platformType;
        }
    }

    /**
     * 加载工资条
     *
     * @param date     日期
     * @param callback 回调
     */
    @Override
    public <T> void loadWage(String date, boolean isMonthOrYear, HttpRequestCallback<T> callback) {
        // url and param are filled differently per platform, and both branches end in the one post
        // call below.
        String url;
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) { //公有云API
            url = ServerConfig.buildInstance().getFullCommonSessionUrl();
            String method="";
            // isMonthOrYear true sends querySlarys and false sends querySlary. The empty initial
            // value is always replaced before use.
            if(isMonthOrYear){
                method="querySlarys";
            }else {
                method="querySlary";
            }
            JSONObject data = new JSONObject();
            // A JSONException is only printed, as in most methods here. The request still goes out
            // with whatever data already held, here an empty object.
            try {
                data.put("date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.addParam("boid", SELFHELP_BOID)
                    .addParam("method", method)
                    .addParam("valid", 12.0)
                    .addParam("data", data.toString());
        } else { // BO API
            // The fields travel as plain form parameters, not as a JSON data string. This branch
            // needs a stored login and at least one copy entry, because it reads element 0 of
            // getCopys().
            url = ServerConfig.buildInstance().getFullRootUrl() + "/queryWage";

            param.addParam("emp", ph.getLoginInfo().account)
                    .addParam("date", date)
                    .addParam("compCode", ph.getLoginInfo().compCode)
                    .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
        }

        // T is only passed through to the helper, which receives the finished url and param.
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 加载奖金单
     *
     * @param date     日期
     * @param callback 回调
     */
    @Override
    public <T> void loadBonusList(String date, HttpRequestCallback<T> callback) {
        // Same two-branch layout as loadWage, but the root-URL branch sends the date alone.
        String url;
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) { //公有云
            url = ServerConfig.buildInstance().getFullCommonSessionUrl();
            JSONObject data = new JSONObject();
            try {
                data.put("date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Same boid as loadBonus; only the method name separates the list request from the
            // single slip.
            param.addParam("boid", "bonusCommon_BonusEmpSSBO_bo")
                    .addParam("method", "queryBonusList")
                    .addParam("valid", "12d")
                    .addParam("data", data.toString());

        } else {
            // Sends no employee, company or copy fields, unlike the matching branch of loadBonus.
            url = ServerConfig.buildInstance().getFullRootUrl() + "/queryDate";

            param.addParam("date", date);
        }

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 加载奖金条
     *
     * @param date     日期
     * @param callback 回调
     */
    @Override
    public <T> void loadBonus(String date, HttpRequestCallback<T> callback) {
        // Mirrors loadWage: session URL with a JSON date when the platform type is 1, otherwise a
        // form post on the root URL.
        String url;
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) { //公有云
            url = ServerConfig.buildInstance().getFullCommonSessionUrl();
            JSONObject data = new JSONObject();
            try {
                data.put("date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.addParam("boid", "bonusCommon_BonusEmpSSBO_bo")
                    .addParam("method", "queryBonus")
                    .addParam("valid", 12.0)
                    .addParam("data", data.toString());

        } else {
            // Like loadWage, this branch needs a stored login and a non-empty copy list.
            url = ServerConfig.buildInstance().getFullRootUrl() + "/queryBonusList";

            param.addParam("emp", ph.getLoginInfo().account)
                    .addParam("date", date)
                    .addParam("compCode", ph.getLoginInfo().compCode)
                    .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
        }

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 加载规章制度
     *
     * @param categoryId 制度分类id
     * @param key        搜索关键字
     * @param callback   回调
     */
    @Override
    public <T> void loadRegulation(String categoryId, String key, HttpRequestCallback<T> callback) {
        // Always uses the session URL, whatever the platform type.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            // categoryId is left out when it is null or empty, so no category filter is sent. key
            // is always put, but org.json drops a key whose value is null.
            if (!TextUtils.isEmpty(categoryId))
                data.put("categoryId", categoryId);
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", "empSSBase_EmpSSBaseBO_bo")
                .addParam("method", "queryBulletin")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 加载制度分类下拉
     *
     * @param callback 回调
     */
    @Override
    public <T> void loadRuleCategory(HttpRequestCallback<T> callback) {
        // Has no arguments besides the callback.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        // No filter fields, so data is the literal empty object.
        param.addParam("boid", "empSSBase_EmpSSBaseBO_bo")
                .addParam("method", "queryBulletinCategory")
                .addParam("valid", 12.0)
                .addParam("data", "{}");
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 加载类型
     *
     * @param type     类型
     * @param callback 回调
     */
    @Override
    public <T> void loadTimeItems(String type, HttpRequestCallback<T> callback) {
        // Uses the same boid as saveWorkSign, loadWorkCalendar and the "work" entry of saveApply.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", "attendance_hrEmpSS_HrEmpSSBO_bo")
                .addParam("method", "queryTimeItems")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    /**
     * 加载申请记录
     */
    @Override
    public <T> void loadApplyDetail(HttpRequestCallback<T> callback) {
        // Takes no filter arguments.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        // Nothing is added, so data serializes as {}.
        JSONObject data = new JSONObject();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryApplyDetail")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    /**
     * 删除申请记录
     */
    @Override
    public <T> void deleteApplyItem(AttendanceBean record, HttpRequestCallback<T> callback) {
        // Removes one application through the mobile HR service object.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();
        try {
            // put returns the object, so the chain adds both keys. The bill type goes out as
            // "type" and the bill code as "billId", beside the stored employee id.
            data.put("type", record.billTypeCode).put("empId", ph.getLoginInfo().empId);
            data.put("billId", record.billCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "deleteWorkflowAPP")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);

    }

    /**
     * 加载申请记录
     */
    @Override
    public <T> void loadBackoutList(String applyId, HttpRequestCallback<T> callback) {
        // Looks up detail rows for the given application id.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();
        try {
            data.put("applyId", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryReportDetailApp")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Builds the same date, period, flag and rest-row fields as the non-split "reset" branch of
     * saveApply, plus relief details. It posts them under resvacalApplyCheckDate.
     */
    @Override
    public <T> void validApplyDataBeforeSave(AttendanceBean bean, SelectVacalBean selectBean, List<RestDtl> restDtls, String signNumber, HttpRequestCallback<T> callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();
        try {
            // Dates are yyyyMMdd text turned into longs by TimeUtil. Periods must be decimal text:
            // Long.parseLong throws NumberFormatException, which is not caught, so the call stops
            // before any request is sent.
            data.put("bDate", TimeUtil.getLongFromStringyyyyMMdd(selectBean.bDate));
            data.put("eDate", TimeUtil.getLongFromStringyyyyMMdd(selectBean.eDate));
            data.put("bPeriod", Long.parseLong(selectBean.bPeriod));
            data.put("ePeriod", Long.parseLong(selectBean.ePeriod));
            data.put("applyCode", selectBean.applyCode);
            data.put("applyId", selectBean.applyId);
            // isChecked goes out as the text "true" or "false". Rows are added only when the flag
            // is false and a list exists, serialized by fastjson.
            data.put("isChecked", "" + bean.isChecked);
            if (!bean.isChecked && restDtls != null) {
                data.put("rows", JSON.toJSON(restDtls));
            }
            data.put("relief", bean.relief);
            data.put("reliefPhone", bean.reliefPhone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "resvacalApplyCheckDate")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Picks the server method and boid from bean.type through two maps, then builds data in one of
     * two shapes. The "reset" shape comes from selectBean and restDtls, and the trip/work/vacal
     * shape comes from bean. Relief details, billCode and submitWf are added to both shapes.
     */
    @Override
    public <T> void saveApply(AttendanceBean bean, SelectVacalBean selectBean, List<RestDtl> restDtls, String signNumber, HttpRequestCallback<T> callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        // These four keys are the only bean.type values with a mapping. For any other type both
        // lookups below return null.
        Map<String, String> methodMap = new HashMap<>();
        methodMap.put("trip", "saveTripApply");//出差
        methodMap.put("work", "saveApplyWork");//加班
        methodMap.put("vacal", "saveVacalApply");//请假
        methodMap.put("reset", "saveResVacalApply");//补休

        Map<String, String> boidMap = new HashMap<>();
        boidMap.put("trip", ATTEND_BOID);
        // Overtime goes to a different service object than the other three types.
        boidMap.put("work", "attendance_hrEmpSS_HrEmpSSBO_bo");
        boidMap.put("vacal", ATTEND_BOID);
        boidMap.put("reset", ATTEND_BOID);


        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();

        try {

            // The constant-first equals is null-safe. The else branch, however, calls
            // bean.type.equals, so a null type throws NullPointerException before any request is
            // sent.
            if ("reset".equals(bean.type)) {//补休，多传一些东西

                // vacationReportType "2" selects the split form. For example, "2" sends boolean
                // false, a duty date and rows from buildRestRows, while "1" or null falls to the
                // text-flag form below.
                boolean isSplitRest = "2".equals(selectBean.vacationReportType);
                data.put("bDate", TimeUtil.getLongFromStringyyyyMMdd(selectBean.bDate));
                data.put("eDate", TimeUtil.getLongFromStringyyyyMMdd(selectBean.eDate));
                data.put("bPeriod", Long.parseLong(selectBean.bPeriod));
                data.put("ePeriod", Long.parseLong(selectBean.ePeriod));
                data.put("applyCode", selectBean.applyCode);
                data.put("applyId", selectBean.applyId);

                if (isSplitRest) {
                    // Boolean false here, against the text flag in the else branch. rows is always
                    // present in this form, as an empty array when restDtls is null.
                    data.put("isChecked", false);
                    data.put("duty_date", TimeUtil.getLongFromStringyyyyMMdd(bean.dutyDate));
                    data.put("vacationReportType", 2);
                    data.put("rows", buildRestRows(restDtls));
                } else {
                    data.put("isChecked", "" + bean.isChecked);
                    if (!bean.isChecked && restDtls != null) {
                        data.put("rows", JSON.toJSON(restDtls));
                    }
                }
                // applyIdX is always empty for reset requests. The reason travels as restMemo, not
                // as reason.
                data.put("applyIdX", "");
                data.put("restMemo", bean.reason);
            } else {

                data.put("reason", bean.reason);//补休的时候，原因是restMemo
                data.put("applyId", "");

                if (bean.type.equals("vacal")) {
                    // Leave item ids carry the sign number as a suffix. For example, itemId 5 with
                    // signNumber "2" gives "5-2", and a null signNumber gives "5-null".
                    data.put("itemId", bean.itemId + "-" + signNumber);
                } else {
                    data.put("itemId", bean.itemId);
                }
                // Without an attachment id the attachId key is left out entirely.
                if (!TextUtils.isEmpty(bean.attachId)) {
                    data.put("attachId", bean.attachId);
                }
                if (bean.type.equals("work")) {//加班的时候，天数是hours
                    // Overtime parses times down to the minute (yyyyMMddHHmm) and sends hours and
                    // isSameDay. The other types parse day-only dates and send days with the two
                    // periods.
                    data.put("hours", bean.hours)
                            .put("isSameDay", bean.isSameDay)
                            .put("beginTime", TimeUtil.getLongFromStringyyyyMMddHHmm(bean.beginTime))
                            .put("endTime", TimeUtil.getLongFromStringyyyyMMddHHmm(bean.endTime));
                } else {
                    data.put("days", bean.days)//不是加班的时候，天数是days
                            .put("beginTime", TimeUtil.getLongFromStringyyyyMMdd(bean.beginTime))
                            .put("endTime", TimeUtil.getLongFromStringyyyyMMdd(bean.endTime))
                            .put("bPeriod", bean.bPeriod)
                            .put("ePeriod", bean.ePeriod);
                }
            }
            data.put("relief", bean.relief);
            data.put("reliefPhone", bean.reliefPhone);
            // Every save sends an empty billCode and the text "false" for submitWf.
            data.put("billCode", "");
            data.put("submitWf", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Both maps are rebuilt on each call, so the lookups depend only on this bean's type.
        param.addParam("boid", boidMap.get(bean.type))
                .addParam("method", methodMap.get(bean.type))
                .addParam("valid", 12.0)
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Converts rest detail rows to the snake_case fields of the split-rest save. Null input yields
     * an empty array rather than null. A JSONException drops only the row that failed, and later
     * rows are still added.
     */
    private JSONArray buildRestRows(List<RestDtl> restDtls) {
        JSONArray items = new JSONArray();
        if (restDtls == null) {
            return items;
        }

        for (RestDtl dtl : restDtls) {
            JSONObject item = new JSONObject();
            try {
                item.put("apply_b_date", dtl.beginDate);
                item.put("apply_b_period", dtl.bPeriod);
                item.put("apply_e_date", dtl.endDate);
                item.put("apply_e_period", dtl.ePeriod);
                // The amount becomes a JSON number when it parses. For example, " 1.5 " becomes
                // 1.5.
                item.put("apply_amount", parseAmount(dtl.amount));
                items.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    /**
     * Returns Integer 0 for null or empty text, and a BigDecimal for decimal text after trimming,
     * e.g. "0.5" becomes 0.5. It returns the untouched string when parsing fails, e.g. "half", so
     * the JSON type of apply_amount depends on the input.
     */
    private Object parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }

        try {
            return new BigDecimal(amount.trim());
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Sends the attendance date, clock time and schedule code as the given longs, with the stored
     * employee id and submitWf as the text "false".
     */
    @Override
    public <T> void saveApplySignIn(long atteDate, long clockTime, long schedulingCode, String reason, HttpRequestCallback<T> callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("empId", ph.getLoginInfo().empId).put("atteDate", atteDate).put("clockTime", clockTime)
                    .put("schedulingCode", schedulingCode).put("submitWf", "false").put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "saveRepairApply")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    /**
     * lat and lng go out as text via String.valueOf, e.g. 31.2 becomes "31.2". A NaN is therefore
     * sent as "NaN", whereas putting a raw NaN double would throw a JSONException.
     */
    @Override
    public <T> void saveWorkSign(double lat, double lng, String address, HttpRequestCallback<T> callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();

        JSONObject data = new JSONObject();
        try {
            data.put("lng", String.valueOf(lng)).put("lat", String.valueOf(lat)).put("addr", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", "attendance_hrEmpSS_HrEmpSSBO_bo")
                .addParam("method", "saveWorkSign")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 查询当月工作日历
     */
    @Override
    public <T> void loadWorkCalendar(String date, HttpRequestCallback<T> callback) {
        // The date goes out unchanged as text, unlike the save methods that turn dates into longs.
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", "attendance_hrEmpSS_HrEmpSSBO_bo")
                .addParam("method", "queryWorkCalendar")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * The page number is sent as "pageNum". The keyword passes through StringUtils.ifNull with an
     * empty-string default. A null state leaves the "state" key out, because org.json drops null
     * values.
     */
    @Override
    public <T> void loadApproveList(int pageNo, int pageSize, String keyword, String state, HttpRequestCallback<T> callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        JSONObject data = new JSONObject();
        try {
            data.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("keyWord", StringUtils.ifNull(keyword, ""))
                    .put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 审批流列表
        RequestParam param = new RequestParam();
        param.addParam("boid", "dmSSBase_dmSSAppBO_bo")
                .addParam("method", "queryBills")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * mod is fixed to "hr". This request, like several below, carries no valid parameter.
     */
    @Override
    public <T> void loadApproveDetailInfoByTpl(String billId, String billTypeCode, String eventCode, String hrTplCode, HttpRequestCallback<T> callback) {
        // 审批流详情信息
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("mod", "hr");
            data.put("hrTplCode", hrTplCode);
            data.put("eventCode", eventCode);
            data.put("billId", billId);
            data.put("billTypeCode", billTypeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", "dmSSBase_DmSSDetailBO_bo")
                .addParam("method", "getDetail")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Uses uploads instead of post, so an optional image file can go with the approval fields.
     */
    @Override
    public void checkApprove(String mod, String type, String billTypeCode, String billId, String checkState, String checkRemark, String imgOneId, Map<String, String> extras, FileUploadCallback callback) {
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        JSONObject data = new JSONObject();
        try {
            data.put("mod", mod)
                    .put("type", type)
                    .put("billTypeCode", billTypeCode)
                    .put("billId", billId)
                    .put("checkRemark", checkRemark)
                    .put("checkState", checkState);
            // Extras are put after the fixed keys, so an extra with the same name, such as
            // "checkState", replaces the fixed value.
            if (extras != null && !extras.isEmpty()) {
                for (Map.Entry<String, String> item : extras.entrySet()) {
                    data.put(item.getKey(), item.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParam param = new RequestParam();
        param.addParam("boid", "dmSSBase_dmSSAppBO_bo")
                .addParam("method", "check")
                .addParam("valid", 12.0)
                .addParam("data", data.toString());
        // The image is attached only when the path is non-empty and the file exists. Otherwise the
        // approval is still sent, with no files.
        if (!TextUtils.isEmpty(imgOneId)) {
            File file = new File(imgOneId);
            if (file.exists()) {
                param.addParam("files", file);
            }
        }
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }


    /**
     * billTypeCode is sent under "type", through the same service object as HR_APP_BOID.
     */
    @Override
    public <T> void changesEmp(String billId, String empCode, String billTypeCode, HttpRequestCallback<T> callback) {
        Log.d("WebApi", "loadChangesList");
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();

        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("billId", billId);
            data.put("type", billTypeCode);
            data.put("empCode", empCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", "api_HrAppBo_bo")
                .addParam("method", "reAssignWorkflowAPP")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Renames fields on the way: busKey goes as billId, flowCode as type and applyId as empId,
     * with empCode unchanged.
     */
    @Override
    public <T> void preassignedEmp(String busKey, String applyId, String empCode, String flowCode, HttpRequestCallback<T> callback) {
        Log.d("WebApi", "preassignedEmp");
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();

        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("billId", busKey);
            data.put("type", flowCode);
            data.put("empCode", empCode);
            data.put("empId", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", "api_HrAppBo_bo")
                .addParam("method", "completeWorkItemWithNextAssignAPP")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Sends only empName, with no employee id from the stored login.
     */
    @Override
    public <T> void loadChangesList(String empName, HttpRequestCallback<T> callback) {
        Log.d("WebApi", "loadChangesList");
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();

        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empName", empName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", "api_HrAppBo_bo")
                .addParam("method", "queryStaffInfoByEmpIdAndName")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }
    /**
     * Passes null request params, so the helper gets just the url and the target file.
     */
    @Override
    public void downFile(String url,  File file, FileDownloadCallback callback) {
        OkHttpClientHelper.getInstance().dowload(url, null, file, callback);
    }

    /**
     * queryEmpRecordInfo2 builds an identical request.
     */
    @Override
    public <T> void queryEmpRecordInfo(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryEmpRecordInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * fieldIn is derived from the note: null or "" gives "0", and any other text, e.g. "client
     * site", gives "1". Coordinates are raw doubles, so a NaN makes put throw; the caught
     * exception then leaves out that field and every later one.
     */
    @Override
    public <T> void saveEmpRecordInfo(double lng, double lat, String fullAddr, String equipment, String fieldInNote, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            data.put("lng", lng);
            data.put("lat", lat);
            data.put("address", fullAddr);
            data.put("equipment", equipment);
            data.put("fieldIn", (fieldInNote == null || fieldInNote.isEmpty()) ? "0" : "1");
            data.put("fieldInNote", fieldInNote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "saveEmpRecordInfo2")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Sends the stored employee id with the given date, unconverted.
     */
    @Override
    public <T> void queryAllSchedInfo(String date, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            data.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryAllSchedInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Vacation types are queried by employee and the given type.
     */
    @Override
    public <T> void queryVacationType(String type, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryVacationType")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * All values pass as given text. The start and end dates are not turned into longs here,
     * unlike saveApply.
     */
    @Override
    public <T> void saveAttenDanceInfo(String type, String startDate, String endDate, String reasonDetail, String timeLength, String isSameDay, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            data.put("type", type);
            data.put("startDate", startDate);
            data.put("endDate", endDate);
            data.put("reason", reasonDetail);
            data.put("timeLength", timeLength);
            data.put("isSameDay", isSameDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "saveAttenDanceInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Same employee-and-type payload as queryVacationType, under a different method.
     */
    @Override
    public <T> void queryAllAttendanceInfo(String type, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryAllAttendanceInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Unlike the other methods, a JSONException is rethrown, which also keeps the null initial
     * data from reaching toString. requestFrom is sent twice: inside data and as its own
     * parameter.
     */
    @Override
    public <T> void loadAtteItem(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = null;
        try {
            data = new JSONObject().put("requestFrom", "empss");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryAtteItem")
                .addParam("requestFrom", "empss")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Sends an empty data object and no valid parameter.
     */
    @Override
    public <T> void queryVacalList(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryVacalList")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void queryEmpRecordInfo2(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryEmpRecordInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Reads the base info of the stored employee.
     */
    @Override
    public <T> void getPersonalInfo(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        try {
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "getHrBaseinfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public void uploadImages(String billId, List<String> filePaths, String billType, FileUploadCallback callback) {
        String url = ServerConfig.buildInstance().getCommonUploadPostH5();
        RequestParam param = new RequestParam();
        param.addParam("billId", billId)
                .addParam("billType", billType);
        if (filePaths != null && filePaths.size() > 0) {
            for (String imagePath : filePaths) {
                File file = new File(imagePath.substring(7));
                param.addParam("files", file);
            }
        }

        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    /**
     * "BusKey" starts with a capital letter, while typeCode does not. The key names are sent
     * exactly as written.
     */
    @Override
    public <T> void retractWorkflow(String busKey, String typeCode, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("typeCode", typeCode);
            data.put("BusKey", busKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "retractWorkflow")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Dates go as longs under the lowercase keys "bdate" and "edate", while the periods stay text.
     * The item id is sent as vacationId.
     */
    @Override
    public <T> void calVacationDays(String itemId, String bDate, String eDate, String bPeriod, String ePeriod, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        try {
            data.put("vacationId", itemId);
            data.put("bdate", TimeUtil.getLongFromStringyyyyMMdd(bDate));
            data.put("edate", TimeUtil.getLongFromStringyyyyMMdd(eDate));
            data.put("bPeriod", bPeriod);
            data.put("ePeriod", ePeriod);
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", VACATION_BOID)
                .addParam("method", "calVacationDaysApp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Maps approval list fields to the service's names: billId goes as empIdEx, billTypeCode as
     * workFlow and formCode as formDirCode.
     */
    @Override
    public <T> void loadFixExItemInfo(ApproveListItem item, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("empIdEx", item.billId);
            data.put("workFlow", item.billTypeCode);
            data.put("formDirCode", item.formCode);
            data.put("eventCode", item.eventCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryFixExItemInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * The id is sent as an empty string, not left out.
     */
    @Override
    public <T> void loadRestTendList(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "queryBeforeVacation")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Only the dates are turned into longs; the periods and reason pass as given.
     */
    @Override
    public <T> void submitRestTend(RestTend bean, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("bDate", TimeUtil.getLongFromStringyyyyMMdd(bean.bDate))
                    .put("eDate", TimeUtil.getLongFromStringyyyyMMdd(bean.eDate))
                    .put("bPeriod", bean.bPeriod)
                    .put("ePeriod", bean.ePeriod)
                    .put("reason", bean.reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "saveBeforeVacation")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Deletes by the bean's id alone.
     */
    @Override
    public <T> void deleteRestTend(RestTend bean, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("id", bean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "deleteBeforeVacation")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * parentCode becomes a key chosen by the caller. A null parentCode makes that put throw, but
     * formDirCode and App are already in data, since the chain runs in order. The data is also
     * written through Logger.
     */
    @Override
    public <T> void loadTablesByFormDirCode(String formCode, String parentCode, String parentID, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("formDirCode", formCode).put("App", "noEdit").put(parentCode, parentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        Logger.e(data.toString());
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryTablesByFormDirCode")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * The year is sent under the key applyYear.
     */
    @Override
    public <T> void queryBalance(String vacalYear, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("applyYear", vacalYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryBalance")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Serializes the whole bean with fastjson instead of building an org.json object, so the
     * payload keys follow HrFormSaveBean's serialized properties.
     */
    @Override
    public <T> void saveHrForm(HrFormSaveBean record, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", ATTEND_BOID)
                .addParam("method", "saveVacalDynamicApply")
                .addParam("data", JSON.toJSONString(record));
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * String.valueOf turns both fields into text. Either one, if it is a null reference, is sent
     * as the text "null".
     */
    @Override
    public <T> void checFlowkIfEdit(AttendanceBean record, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String busKey = String.valueOf(record.applyId);
        String flowCode = String.valueOf(record.billTypeCode);
        JSONObject data = new JSONObject();
        try {
            data.put("busKey", busKey);
            data.put("flowCode", flowCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "checFlowkIfEdit")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Fixes the event and form codes to the vacation form. queryAppItemInfoTrip differs only in
     * these two values.
     */
    @Override
    public <T> void queryAppItemInfo(AttendanceBean bean, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("empIdEx", bean.applyId)
                    .put("workFlow", bean.billTypeCode)
                    .put("eventCode", "hrAtthrVacationApply")
                    .put("formDirCode", "hrAtthrVacationApply");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryAppItemInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Same payload as queryAppItemInfo, with the trip form codes.
     */
    @Override
    public <T> void queryAppItemInfoTrip(AttendanceBean bean, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("empIdEx", bean.applyId)
                    .put("workFlow", bean.billTypeCode)
                    .put("eventCode", "hrAtthrTripApply")
                    .put("formDirCode", "hrAtthrTripApply");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryAppItemInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * applyId is added only when it is non-empty, so a request without one carries typeCode alone.
     */
    @Override
    public <T> void getFormDetailForApp(String typeCode, String applyId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("typeCode", typeCode);
            if (applyId != null && !applyId.isEmpty()) {
                data.put("applyId", applyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "getFormDetailForApp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * The bill type is fixed to "hr_certificate", so only certificate attachments are queried.
     */
    @Override
    public <T> void queryAttach(String applyId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.buildInstance().getFullCommonSessionUrl();
        try {
            data.put("billId", applyId);
            data.put("billType", "hr_certificate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", SELFHELP_BOID)
                .addParam("method", "queryAttach")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Posts to the image upload URL with the file under "file", singular, unlike the "files" key
     * used by uploadImages and checkApprove. data carries the stored employee id.
     */
    @Override
    public <T> void uploadEmpImg(String filePath, FileUploadCallback callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();

        String url = ServerConfig.buildInstance().getUploadImageUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new File(filePath);
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "getUploadImagePath")
                .addParam("file", new File(filePath))
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    /**
     * Sends filePath as fileId and delFile as true to the same H5 upload URL as uploadImages,
     * through uploads, with no file attached.
     */
    public <T> void delEmpImg(String filePath, FileUploadCallback callback) {
        String url = ServerConfig.buildInstance().getCommonUploadPostH5();
        RequestParam param = new RequestParam();
        param.addParam("fileId", filePath)
                .addParam("delFile", true);
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

}
