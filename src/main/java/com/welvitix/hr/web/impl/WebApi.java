/*
 * Builds and sends the HR app's server requests, one public method per server operation, and each
 * result comes back asynchronously through the callback the caller passes in. Almost every method
 * follows the same path. It reads the logged-in employee from PreferenceHelper, puts the
 * operation's fields into an org.json object, and sends that as the "data" parameter beside a
 * "boid" service id and a "method" name. The request is posted to the common session URL through
 * the shared OkHttpClientHelper. asyncCookit works differently: on a background thread it fetches
 * a key, stores the returned cookie on that shared helper, then sends the encrypted password. The
 * static mTempId is shared state read by the personal-info table methods, so it must be assigned
 * before they are called.
 */
package com.welvitix.hr.web.impl;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormSaveBean;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.hr.web.IWebApi;
import com.welvitix.hr.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.DESUtil;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWebApi and keeps no per-request state, so one instance can serve many calls; only
 * the static mTempId is shared between every instance and every caller.
 */
public class WebApi implements IWebApi {

    /**
     * Service id sent as "boid" for the personal info, attendance, contact, organization and
     * template operations; the server picks the handler from this value together with the "method"
     * parameter.
     */
    public static final String HR_APP_BOID = "api_HrAppBo_bo";
    /**
     * Service id used only by the message list and message read-state operations below.
     */
    public static final String HR_MESSAGE_BOID = "api_HrMessageBO_bo";
    /**
     * Service id for certificate type queries, certificate submission and the certificate
     * application list.
     */
    public static final String HR_CERT_BOID = "person_certificate_CertificateApplyBO_bo";
    /**
     * Service id for the self-help form, workflow, attachment and consent operations.
     */
    public static final String SELF_HELP_BOID = "api_empSelfHelp_HrDmSSBO_bo";


    /**
     * Preference store read on every request for the logged-in account, account name, employee id
     * and password; the methods dereference getLoginInfo() without a null check, so stored login
     * info is a precondition for calling them.
     */
    private final PreferenceHelper ph;
    /**
     * Current template id, public and static, so it is assigned outside this class and read here.
     * It is sent as "tempId" by getPersonalInfoByTmpCd, personalInfoModify, savePersonalInfo,
     * deletePersonalInfo and revokePersonalInfo. When it is null, org.json's put removes the key,
     * so those requests go out with no tempId at all.
     */
    public static String mTempId;
    public static final String templateCode = "mobileInfoTemplate";

    public WebApi() {
        // Passes the application context, not an Activity, to the helper, so no screen is handed
        // to the preference store.
        ph = PreferenceHelper.getInstance(BaseApplication.getAppContext());
    }

    /**
     * 平台单点登录
     *
     * @param listener
     */
    public void asyncCookit(final OnAsyncCookitListener listener) {
        // Runs the login as an AsyncTask. onPreExecute and onPostExecute notify the listener on
        // the main thread, while doInBackground performs two blocking network steps in order:
        // first it fetches the encryption key and session cookie, then it sends the credentials.
        // The listener receives true whenever no exception was thrown. A login reply containing
        // the server's error text still completes with true.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (null != listener) {
                    listener.onPreExecute();
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (null != listener) {
                    listener.onComplete(aBoolean);
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    Response response;
                    String key = "";
                    // First step: a synchronous GET to the key URL on a client obtained from
                    // getNewClient(). execute() blocks, which is allowed here because
                    // doInBackground runs off the main thread.
                    response = OkHttpClientHelper.getInstance().getNewClient().newCall(new Request.Builder()
                            .url(ServerConfig.getInstance().getFullRequestDesKeyUrl())
                            .build()).execute();
                    if (response.isSuccessful()) {
                        // The body is read only when the status is successful. On failure, key
                        // keeps its initial value and the login step below still runs.
                        key = response.body().string();
                    }
                    // The Set-Cookie header is taken even from an unsuccessful response. When
                    // present, it is registered as a Cookie header on the shared helper, and the
                    // login call below is sent through that same helper.
                    String cookie = response.header("Set-Cookie");
                    if (!TextUtils.isEmpty(cookie)) {
                        OkHttpClientHelper.getInstance().addHeader("Cookie", cookie);
                    }

                    // Account and stored password both come from preferences. A missing login info
                    // record throws here and ends in the generic catch below, so the task reports
                    // false.
                    String userName = ph.getLoginInfo().account;
                    String password = ph.getPassword();
                    RequestParam requestParam = new RequestParam();
                    DESUtil des = new DESUtil();
                    requestParam.addParam("j_username", userName);
                    // The password is encrypted with DESUtil.strEnc, keyed by the text from the
                    // first step, before it is put in j_password. The user name is sent unchanged.
                    password = des.strEnc(password, key, null, null);
                    requestParam.addParam("j_password", password);
                    // The helper's get call is asynchronous. This latch with a count of one makes
                    // the background thread wait until the login call has finished, so
                    // onPostExecute never fires before the credentials have been answered.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    OkHttpClientHelper.getInstance().get(ServerConfig.getInstance().getPlatformLoginUrl(), requestParam, new HttpRequestCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            // Logs the full login reply under the tag "TAG".
                            Log.e("TAG", response);
                            // The reply is checked only for the server's fixed error text. When
                            // that text is found a toast is shown, but the boolean passed to the
                            // listener does not change.
                            if (response.contains("全局异常")) {
                                ToastUtil.showToast(BaseApplication.getAppContext(), "信息获取失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish is the only place the latch is released, so the await below
                            // returns only once the helper has invoked this callback.
                            countDownLatch.countDown();
                        }
                    });
                    // Blocks the background thread until the latch opens. An interruption lands in
                    // the InterruptedException branch and returns false.
                    countDownLatch.await();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }.execute();
    }

    /**********************************************************************************************/
    /*模板一：移动端信息    api_HrAppBo_bo*/

    /**
     * 上传头像
     */
    @Override
    public <T> void uploadEmpImg(String filePath, FileUploadCallback callback) {
        // Multipart upload to the image URL rather than the common session URL. The usual
        // boid/method/data fields travel as form parts beside the image, and data holds only the
        // logged-in employee id.
        String url = ServerConfig.getInstance().getUploadImageUrl();

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File file = new File(filePath);
        // The file part is built straight from filePath; nothing here checks that the file exists
        // before the upload is handed to the helper.
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "getUploadImagePath")
                .addParam("file", new File(filePath))//设置上传Multipart参数(key-value)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().uploads(url, params, callback);

    }

    /**
     * 获取人员基本信息
     */
    @Override
    public <T> void getPersonalInfo(HttpRequestCallback<T> callback) {
        //---0、初始化请求参数
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();

        //---1、获取请求地址
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        //---2、封装请求参数
        try {
            // Only the logged-in employee id is sent. Unlike the template-based variants below,
            // this request carries no tempId.
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "getHrBaseinfo")
                .addParam("data", data.toString());

        //---3、执行请求
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取人员表第一条数据
     */
    @Override
    public <T> void getPersonalInfoByTmpCd(String empId, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();

        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        try {
            // Sends the caller's empId argument rather than the logged-in employee id, together
            // with the shared template id.
            data.put("empId", empId);
            data.put("tempId", mTempId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "getHrBaseInfoByTmpCd")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * 表格数据修改详情
     *
     * @param tableId
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void personalInfoModify(String tableId, String type, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Combines the logged-in empId with the caller's tableId and type and the shared
            // template id. A null tableId or type removes that key instead of sending JSON null.
            data.put("empId", ph.getLoginInfo().empId);//员工ID
            data.put("tableId", tableId);
            data.put("tempId", mTempId);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "getHrBaseInfoByTmpCdAndTabId")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * 保存 /修改人员基本信息
     *
     * @param type     为空时为save
     * @param tableId
     * @param idValue
     * @param array
     * @param callback void
     */
    @Override
    public <T> void savePersonalInfo(String type, String tableId, String idValue, ArrayList<PersonalInfoItem> array, HttpRequestCallback<com.welvitix.http.Response<String>> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONArray array1 = new JSONArray();
        // Flattens the form. Each PersonalInfoItem becomes one JSON object mapping every row's id
        // to its value, and those objects are appended to vals in list order. Example: an item
        // with rows (f1, "x") and (f2, "y") becomes {"f1":"x","f2":"y"}, so two items give a
        // two-element vals array. A null array throws NullPointerException before any request is
        // built.
        for (PersonalInfoItem personalInfoItem : array) {
            ArrayList<PersonalInfoRow> stores = new ArrayList<>();
            stores.addAll(personalInfoItem.stores);

            JSONObject jsonsRow = new JSONObject();
            for (PersonalInfoRow personalInfoRow : stores) {

                try {
                    // Rows sharing an id overwrite each other, so the last one wins. A null id
                    // makes put throw JSONException, which is printed, and only that row is
                    // skipped. A null value removes the key.
                    jsonsRow.put(personalInfoRow.id, personalInfoRow.value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array1.put(jsonsRow);
        }

        try {
            data.put("tableId", tableId);//表格
            // idValue is sent under the key idField. deletePersonalInfo, in contrast, sends the
            // field name and its value as separate keys.
            data.put("idField", idValue);
            data.put("vals", array1);
            data.put("tempId", mTempId);
            // A null or empty type falls back to "save"; any other string is passed through
            // unchanged.
            if (!TextUtils.isEmpty(type)) {
                data.put("type", type);
            } else {
                data.put("type", "save");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "saveHrBaseInfo")
                .addParam("data", data.toString());

        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * 删除
     *
     * @param tableId
     * @param idField
     * @param idValue
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void deletePersonalInfo(String tableId, String idField, String idValue, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // The row to delete is identified by field name and value within the given table and
            // the shared template.
            data.put("tableId", tableId);
            data.put("idField", idField);
            data.put("idValue", idValue);
            data.put("tempId", mTempId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "deleteHrBaseInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * 表格内容撤销
     *
     * @param tableId String
     */
    @Override
    public <T> void revokePersonalInfo(String tableId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Only the table id and template id are sent, and the server method used is
            // updateHrBaseInfo.
            data.put("tableId", tableId);
            data.put("tempId", mTempId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "updateHrBaseInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 扫一扫获取用户信息
     *
     * @param callback
     */
    @Override
    public <T> void queryMyStaffByEmpId(HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Only the logged-in employee id is sent; the server derives the result from it.
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryMyStaffByEmpId")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * type为空或为1时按员工查询，否则按单位查询
     */
    @Override
    public <T> void queryMyOganizaInfoByEmpId(String id, String type, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String flag = "queryMyOganizaInfoByEmpId";
        // Picks the server method from type. Null, empty or "1" keep queryMyOganizaInfoByEmpId,
        // and any other value, for example "2", switches to queryOganizaInfoByUnit. Both methods
        // receive the same payload.
        if (!TextUtils.isEmpty(type) && !type.equals("1")) {
            flag = "queryOganizaInfoByUnit";
        }
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // empId is converted to a string here, while most other methods put it as it is. The
            // id argument travels as deptId in both modes.
            data.put("empId", String.valueOf(ph.getLoginInfo().empId))
                    .put("deptId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", flag)
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取所有到集团列表
     */
    @Override
    public <T> void queryEnterpriseGroupByEmp(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Payload holds only the logged-in employee id.
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryEnterpriseGroupByEmp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 联系人
     */
    @Override
    public <T> void queryStaffInfoByEmpIdAndName(String name, String br, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        try {
            // Only the name is sent, under empName. No employee id is added to this payload.
            data.put("empName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryStaffInfoByEmpIdAndName")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取打卡信息
     */
    @Override
    public <T> void queryEmpRecordInfo(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Payload holds only the logged-in employee id.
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
     * 保存打卡记录
     *
     * @param lng
     * @param lat
     * @param address
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void saveEmpRecordInfo(String lng, String lat, String address, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            // Coordinates and address are forwarded as the caller's strings, with no parsing or
            // range check on this side.
            data.put("lng", lng);
            data.put("lat", lat);
            data.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "saveEmpRecordInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 根据月份获得日历信息
     *
     * @param date
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryAllSchedInfo(final String date, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            // The date string is sent untouched; no format is applied here, so the caller's text
            // must already be in the form the server reads.
            data.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryAllSchedInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 获取考勤类型
     *
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryVacationType(String type, HttpRequestCallback<T> callback) {

        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            // The caller's type is forwarded unchanged alongside the logged-in empId.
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
     * 请假
     *
     * @param type       假期类型
     * @param start      开始时间
     * @param end        结束时间
     * @param reason     请假原因
     * @param timeLength 时长
     * @param callback
     */
    @Override
    public <T> void saveAttenDanceInfo(String type, String start, String end, String reason, String timeLength, String isSameDay, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        try {
            // All leave fields are strings passed straight through. A null argument removes its
            // key rather than sending JSON null.
            data.put("empId", ph.getLoginInfo().empId);
            data.put("type", type);
            data.put("startDate", start);
            data.put("endDate", end);
            data.put("reason", reason);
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
     * 请假信息
     *
     * @param type
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryAllAttendanceInfo(String type, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("empId", ph.getLoginInfo().empId);
            // The caller's type is forwarded unchanged alongside the logged-in empId.
            data.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryAllAttendanceInfo")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**********************************************************************************************/
    /*机器人消息    api_HrMessageBO_bo*/

    /**
     * 查询机器人消息
     *
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryMessage(int pageNum, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Page size is fixed at 30; only pageNum comes from the caller.
            data.put("pageSize", 30);
            data.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_MESSAGE_BOID)
                .addParam("method", "queryMessage")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 机器人消息修改已读状态
     */
    @Override
    public <T> void updateMessage(int id, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Targets one message by its numeric id; the payload carries no employee id.
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_MESSAGE_BOID)
                .addParam("method", "updateMessage")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**********************************************************************************************/
    /*证明类别    person_certificate_CertificateApplyBO_bo*/

    /**
     * 证明类别查询接口
     *
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryContentsByTypeCode(String type, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        try {
            data.put("typeCode", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server method name, queryContentsByTypeCodeApp, differs from this Java method's
        // name.
        param.addParam("boid", HR_CERT_BOID)
                .addParam("method", "queryContentsByTypeCodeApp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 查询证明接口
     *
     * @param type     证明类型
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void queryCertificate(String type, String name, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // Identifies the employee by account and account name rather than empId.
            data.put("typeCode", type);
            data.put("typeName", name);
            data.put("empCode", ph.getLoginInfo().account);
            data.put("empName", ph.getLoginInfo().accountName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request uses a certificate service id written inline, not HR_CERT_BOID.
        param.addParam("boid", "api_certificate_CertificateBO_bo")
                .addParam("method", "queryCertificateContentsPreView")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 提交申请
     *
     * @param type   证明类型
     * @param reason 申请原因
     * @param bean
     * @param id     内容
     * @param back
     * @param <T>
     */
    @Override
    public <T> void submitCert(String type, String reason, CertBean bean, String id, HttpRequestCallback<T> back) {

        RequestParam param = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("typeCode", type);
            data.put("applyMessage", reason);
            data.put("content", id);
            data.put("empId", String.valueOf(ph.getLoginInfo().empId));
            // Detail fields are optional. With a null or empty item list the request carries only
            // the four top-level fields.
            ArrayList<ChangeableChildItemBean> list = bean.item;
            if (list != null && list.size() > 0) {
                JSONObject item = new JSONObject();
                for (ChangeableChildItemBean changeableChildItemBean : list) {
                    if (changeableChildItemBean.value != null && !changeableChildItemBean.value.isEmpty()) {
                        // Date fields, marked by the fieldType dataTextBox, are converted from
                        // yyyy-MM-dd text to a long by TimeUtil.parseTimeToLong; other non-empty
                        // values are sent as text. fieldType is read only for items that have a
                        // value and must be non-null there.
                        if (changeableChildItemBean.fieldType.equals("dataTextBox")) {
                            item.put(changeableChildItemBean.id, TimeUtil.parseTimeToLong(changeableChildItemBean.value, "yyyy-MM-dd"));
                        } else {
                            item.put(changeableChildItemBean.id, changeableChildItemBean.value);
                        }
                    } else {
                        // Null or empty values are sent as empty strings, so every listed field id
                        // appears in the nested object.
                        item.put(changeableChildItemBean.id, "");
                    }
                }
                // The nested object is stored as a JSON string, not a nested object, under the key
                // named by bean.table_id, so the server receives it encoded twice. A null table_id
                // makes put throw JSONException; the catch lets the request go out without the
                // details.
                data.put(bean.table_id, item.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", HR_CERT_BOID)
                .addParam("method", "submitApplication")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, param, back);
    }

    @Override
    public void uploadImages(String billId, List<String> photoList, String billType, FileUploadCallback callback) {
        // Posts to the H5 upload URL; the billId and billType form fields go with every request.
        String url = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam params = new RequestParam();
        params.addParam("billId", billId).addParam("billType", billType);
        // With a null or empty list the upload is still sent, carrying only billId and billType.
        if (photoList != null && photoList.size() > 0) {
            for (String file : photoList) {
                File files = new File(file.substring(7));
                params.addParam("files", files);
            }
        }
        OkHttpClientHelper.getInstance().uploads(url, params, callback);
    }

    @Override
    public <T> void loadPctAgree(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject param = new JSONObject();

        try {
            // Payload holds only the logged-in employee id.
            param.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "getPctAgree")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadEventList(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject param = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        // data is an empty JSON object, so neither this request nor loadAppList sends any employee
        // id.
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "queryEventList")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadAppList(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject param = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "queryAppList")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    @Override
    public <T> void loadAppItemInfo(HrFormAppBean bean, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // Reads identifiers from the bean and renames them for the server. The employee id is sent
        // as empIdEx, getWorkFlow as workFlow, getFromCode as formDirCode and getEventCode as
        // eventCode.
        String empId = String.valueOf(bean.getEmpIdEx());
        String flowCode = bean.getWorkFlow();
        String formCode = bean.getFromCode();
        String eventCode = bean.getEventCode();
        JSONObject param = new JSONObject();
        try {
            param.put("empIdEx", empId);
            param.put("workFlow", flowCode);
            param.put("formDirCode", formCode);
            param.put("eventCode", eventCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "queryAppItemInfo")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    @Override
    public <T> void checFlowkIfEdit(HrFormAppBean bean, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String empId = String.valueOf(bean.getEmpIdEx());
        String flowCode = bean.getWorkFlow();
        JSONObject param = new JSONObject();
        try {
            // The employee id is sent under busKey and the workflow code under flowCode; these key
            // names differ from the ones loadAppItemInfo uses for the same bean values.
            param.put("busKey", empId);
            param.put("flowCode", flowCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "checFlowkIfEdit")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }


    @Override
    public <T> void loadTablesByFormDirCode(String eventCode, String formDirCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject param = new JSONObject();
        try {
            // The two codes are passed through as given, with no employee id.
            param.put("formDirCode", formDirCode);
            param.put("eventCode", eventCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "queryTablesByFormDirCode")
                .addParam("data", param.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    /**
     * 提交表格
     *
     * @param bean
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void saveHrForm(HrFormSaveBean bean, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "saveApForms")
                .addParam("data", JSON.toJSONString(bean));
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void checkApprove(String module, String typeCode, String billId, HttpRequestCallback<T> callback) {

        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        JSONObject dataJsonObj = new JSONObject();
        try {
            // Always sends an approval: type is fixed to check, checkState to YES and the remark
            // is empty. The caller chooses only the module, bill type and bill id.
            dataJsonObj.put("mod", module)
                    .put("type", "check")
                    .put("billTypeCode", typeCode)
                    .put("billId", billId)
                    .put("checkRemark", "")
                    .put("checkState", "YES");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParam requestParam = new RequestParam();
        // Uses its own service id and adds a numeric valid parameter beside data, which no other
        // request here sends.
        requestParam.addParam("boid", "dmSSBase_dmSSAppBO_bo")
                .addParam("method", "check")
                .addParam("valid", 12.0)
                .addParam("data", dataJsonObj.toString());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void saveFlowForms(HrFormSaveBean bean, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        // Same fastjson serialization as saveHrForm; only the server method differs.
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "saveFlowForms")
                .addParam("data", JSON.toJSONString(bean));
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void queryTemps(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        // Sends an empty data object; this request carries neither employee id nor template id.
        params.addParam("boid", HR_APP_BOID)
                .addParam("method", "queryTemps")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void queryCertList(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            // typeName and empName go as empty strings; only empId carries a value.
            data.put("typeName", "");
            data.put("empName", "");
            data.put("empId", ph.getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", HR_CERT_BOID)
                .addParam("method", "queryApplicationApp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }


    @Override
    public <T> void queryAttach(String billId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("billId", billId);
            // billType is fixed to hr_certificate, so attachments are always requested for that
            // bill type under the self-help service id.
            data.put("billType", "hr_certificate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "queryAttach")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void retractWorkflow(String busKey, String typeCode, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            data.put("typeCode", typeCode);
            // The key is BusKey with a capital B, unlike busKey in checFlowkIfEdit. JSON keys are
            // case-sensitive, so the spelling must be kept.
            data.put("BusKey", busKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "retractWorkflow")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }

    @Override
    public <T> void getFormDetailForApp(String type, String applyId, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        JSONObject data = new JSONObject();
        try {
            data.put("typeCode", type);
            // applyId is added only when it is non-null and non-empty, so an empty id yields a
            // request with typeCode alone.
            if (applyId != null && !applyId.isEmpty())
                data.put("applyId", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        params.addParam("boid", SELF_HELP_BOID)
                .addParam("method", "getFormDetailForApp")
                .addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);

    }
}
