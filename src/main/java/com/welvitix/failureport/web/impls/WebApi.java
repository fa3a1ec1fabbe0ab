/*
 * Builds request parameters for a work-order, failure-bill and equipment back end, then hands each
 * request to the shared OkHttpClientHelper, passing the caller's callback straight through. The
 * only instance state is the platform type fixed at construction, and most methods compare it with
 * 1. With type 1 a request goes to the common gateway URL, names a back-end operation in "method",
 * adds "valid", and carries its arguments as JSON text in "data". Otherwise it goes to the root
 * URL plus a path, with flat fields or a serialized "gson" field. Login details are read from
 * LoginServiceImp or PreferenceHelper at each call.
 */
package com.welvitix.failureport.web.impls;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.bean.WbzkToolsAndMatesResp;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.web.CorrectCloseParams;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {

    /**
     * Set by the constructor and never reassigned. The value 1 selects the gateway shape, which
     * posts a method name, "valid" and a JSON "data" string to the common URL. Any other value
     * selects the root-URL path shape, or, in several methods, leaves the parameters empty or
     * sends nothing.
     */
    private final int mPlatformType;

    /**
     * platformType is not checked here, so any integer is accepted; the methods below only ever
     * test it for equality with 1.
     */
    public WebApi(int platformType) {
        this.mPlatformType = platformType;
    }

    @Override
    public <T> void getCondition(HttpRequestCallback<T> callback) {
        // The request always goes to the common URL. For type 1 the "data" field is the text of an
        // empty JSON object, {}; for any other type the parameter set stays empty.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainMateDictQueryBOImpl_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                params.addParam("data", data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void getStoreList(HttpRequestCallback<T> callback) {
        // The company code is read from LoginServiceImp at call time. It therefore follows
        // whichever account is logged in when the call is made, not when this object was built.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainStoreDictQueryBOImpl_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void getDeptList(HttpRequestCallback<T> callback) {
        // Same request shape as getStoreList with a different back-end operation, again using the
        // company code of the LoginServiceImp login. With any type other than 1, nothing is added
        // and an empty parameter set is posted to the common URL.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainDeptDictQueryBOImpl_bo");
            params.addParam("valid", "12d");
            try {
                JSONObject data = new JSONObject();
                data.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWbzkEquipList(String idType, String materielClassCode, String storeId, String deptId, String keyWord, int pageSize, int pageNum, HttpRequestCallback<T> callback) {
        // pageNum and pageSize pass straight through unchanged, so paging is entirely the caller's
        // responsibility.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintTaskMateOrEquipQueryBOImpl_bo");
            params.addParam("valid", "12d");
            try {
                JSONObject data = new JSONObject();
                //获取当前登录人信息
                data.put("idType", idType)
                        .put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize);
                // org.json's put removes a key when its value is null, so each optional filter is
                // turned into "" first. That keeps keyWord, materielClassCode, storeId and deptId
                // in every body; for example, a null storeId is sent as "storeId":"" instead of
                // being dropped.
                data.put("keyWord", TextUtils.isEmpty(keyWord) ? "" : keyWord);
                data.put("materielClassCode", TextUtils.isEmpty(materielClassCode) ? "" : materielClassCode);
                data.put("storeId", TextUtils.isEmpty(storeId) ? "" : storeId);
                data.put("deptId", TextUtils.isEmpty(deptId) ? "" : deptId);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void submitWbzkTask(WbzkTaskDetailResp taskDetailResp, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainTaskStepSaveBOImpl_bo");
            params.addParam("valid", 12d);
            // The caller's object is changed in place: account is overwritten with the logged-in
            // account and submitDate with today's date. The caller therefore sees both values
            // after the call, and only when the type is 1.
            taskDetailResp.account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
            Date date = new Date();
            // The pattern gives a four-digit year, two-digit month and two-digit day joined by
            // hyphens, in the device's default time zone. A new formatter is made on each call, so
            // no formatter instance is shared between calls.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            taskDetailResp.submitDate = simpleDateFormat.format(date);
            try {
                // WriteMapNullValue makes fastjson emit null fields as "name":null rather than
                // omitting them, so every field of the bean appears in the body.
                params.addParam("data", JSON.toJSONString(taskDetailResp, SerializerFeature.WriteMapNullValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWbzkBillDetailData(String maintainTaskHid, String account, HttpRequestCallback<T> callback) {
        // The JSON body carries the single key maintainTaskHid, e.g. {"maintainTaskHid":"T1"}. A
        // null id leaves the body as {}, because put drops null values.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainTaskStepListBOImpl_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("maintainTaskHid", maintainTaskHid);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWbzkToolsAndMates(String maintainTaskHid, HttpRequestCallback<T> callback) {
        // Uses the same one-key body shape as loadWbzkBillDetailData but names a different
        // back-end operation. saveWbzkToolsAndMates is the method that sends the matching bean
        // back.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainTaskMateQueryBOImpl_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("maintainTaskHid", maintainTaskHid);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void saveWbzkToolsAndMates(WbzkToolsAndMatesResp wbzkToolsAndMatesResp, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainTaskMateSaveBOImpl_bo");
            params.addParam("valid", "12d");
            // WriteNullStringAsEmpty turns null String fields into "", and WriteMapNullValue keeps
            // other null fields as null rather than dropping them. This serialization is not
            // inside a try, so a fastjson exception propagates to the caller before anything is
            // posted.
            params.addParam("data", JSON.toJSONString(wbzkToolsAndMatesResp, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue));
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadLocationList(int superId, int level, HttpRequestCallback<T> callback) {
        // The company code comes from PreferenceHelper's stored login here, not from
        // LoginServiceImp. superId and level are ints and so are always present in the body.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "EquiAppLocBOImpl_BO");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("compCode", PreferenceHelper.getInstance().getLoginInfo().compCode).put("superId", superId)
                        .put("level", level);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void submitLocationChange(Integer equipId, String maker, String installLocationN,
                                         String specificLocationO, String specificLocationN, String note, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "EquiAppLocSaveBOImpl_BO");
            params.addParam("valid", 12d);
            try {
                // equipId is a boxed Integer, so a null value makes put remove the key and the
                // request carries no equipId at all; null String arguments behave the same way.
                // compCode and copyCode each come from a separate read of the stored login.
                JSONObject data = new JSONObject();
                data.put("compCode", PreferenceHelper.getInstance().getLoginInfo().compCode)
                        .put("copyCode", PreferenceHelper.getInstance().getLoginInfo().copyCode)
                        .put("equipId", equipId)
                        .put("specificLocationO", specificLocationO)//原位置名
                        .put("installLocationN", installLocationN)
                        .put("specificLocationN",specificLocationN)
                        .put("maker", maker)//负责人
                        .put("note", note);//备注
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWbzkBillList(String order, String beginTime, String
            endTime, String billType, String compCode, String equipKeywords, int pageSize, int pageNum,
                                     HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiMaintainTaskHBOImpl_bo");
            params.addParam("valid", 12d);
            try {
                // Filters, paging, billType and compCode come from the arguments, while account is
                // always the stored login's and never an argument. Any null String argument drops
                // its key from the body.
                JSONObject data = new JSONObject();
                //获取当前登录人信息
                data.put("order", order)
                        .put("equipKeywords", equipKeywords)
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize)
                        .put("account", PreferenceHelper.getInstance().getLoginInfo().account)
                        .put("beginTime", beginTime)
                        .put("endTime", endTime)
                        .put("billType", billType)
                        .put("compCode", compCode);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param compCode 公司Code
     * @param callback 回调
     * @param <T>     回调返回的类型
     */
    @Override
    public <T> void loadWorknoteTotalDept(String compCode, HttpRequestCallback<T> callback) {
        // Sends the given company code together with the stored login account. loadWorknoteTotal
        // builds the identical body and differs only in the back-end operation it names.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_equiAppWorkFaultEquiTopBO_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                //获取当前登录人信息
                data.put("compCode", compCode)
                        .put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWorknoteTotal(String compCode, HttpRequestCallback<T> callback) {


        // Same two-key body as loadWorknoteTotalDept, {"compCode":...,"account":...}, aimed at a
        // different operation.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_equiAppWorkStatisticsBO_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                //获取当前登录人信息
                data.put("compCode", compCode)
                        .put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void unFreezeWorknote(long woId, String loginUser, HttpRequestCallback<T> callback) {


        // The id parameter is named woId but is sent under the key woHId, matching freezeWorknote.
        // The account is the caller's loginUser, not a read of the stored login.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_equiWoUnFreezeBO_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data
                        .put("woHId", woId)
                        .put("account", loginUser);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void searchCompCode(HttpRequestCallback<T> callback) {
        // Takes nothing from the caller: the body holds only the stored login account.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_queryCompByAccount_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data
                        .put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void freezeWorknote(long woHId, String billType, String note, String account, HttpRequestCallback<T> callback) {

        // billType, note and account are caller-supplied and are dropped from the body when null.
        // woHId is a long and is always present.
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_equiWoFreezeAppBO_bo");
            params.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("billType", billType)//代办类型
                        .put("woHId", woHId)
                        .put("note", note)
                        .put("account", account);
                params.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadProcess(long failureBillId, long woHId, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindEquiFailureProcessBO_bo");
            params.addParam("valid", 12d);

            // The body is built by string concatenation. Both ids are written as bare numbers and
            // compCode inside quotes, so failureBillId 5, woHId 7 and compCode A1 give
            // {"failureBillId":5,"woHId":7,"compCode":"A1"}.
            params.addParam("data", "{\"failureBillId\":" + failureBillId + ",\"woHId\":" + woHId + ",\"compCode\":\"" + compCode + "\"}");
        } else {
            // The path shape posts the same three values as flat form fields to /getFailureBill
            // under the root URL.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getFailureBill";
            params.addParam("woHId", woHId).addParam("failureBillId", failureBillId).addParam("compCode", compCode);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void closePreviewConfirm(long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        // The request is sent inside each branch because the two shapes use different verbs. Type
        // 1 posts {"failureId":N} to the gateway; the other shape sends failureBillId with a GET.
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoStopQueryBO_bo");
            params.addParam("valid", 12d);

            params.addParam("data", "{\"failureId\":" + failureBillId + "}");
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillCloseCheck";
            params.addParam("failureBillId", failureBillId);
            OkHttpClientHelper.getInstance().get(url, params, callback);
        }
    }

    @Override
    public void closeWorknoteCorrect(CorrectCloseParams closeParams, FileUploadCallback callback) {
        // Goes through uploads with a FileUploadCallback rather than post, because a signature
        // image may be attached as a file.
        RequestParam params = new RequestParam();
        String uploadUrl;
        if (this.mPlatformType == 1) {
            uploadUrl = ServerConfig.getInstance().getFullCommonUploadUrl();
            params.addParam("method", "equiOpen_equiWoStopDeptBO_bo");
            params.addParam("valid", 12d);

            // On the gateway upload URL the "data" value is an empty JSON object, and each closing
            // value travels as its own form parameter beside it.
            params.addParam("data", "{}")
                    .addParam("closePsn", closeParams.closePsn)
                    .addParam("closeType", closeParams.closeType)
                    .addParam("safetyConsciousness", closeParams.safetyConsciousness)
                    .addParam("serviceAttitude", closeParams.serviceAttitude)
                    .addParam("workingQuality", closeParams.workingQuality)
                    .addParam("suggest", closeParams.suggest)
                    .addParam("woHId", closeParams.woHId);
        } else {
            uploadUrl = ServerConfig.getInstance().getFullRootUrl() + "/updateCloseEquiWoHForKs";
            // Here the whole CorrectCloseParams object is serialized by fastjson into one "gson"
            // field, so the closing values travel as a single JSON string instead of separate
            // fields.
            params.addParam("gson", JSON.toJSONString(closeParams));
        }

        // Applies to both shapes. The signature is attached only when its path is non-empty and
        // the file exists; otherwise the request still goes out without it.
        if (!TextUtils.isEmpty(closeParams.closeSignPic)) {
            File closeFile = new File(closeParams.closeSignPic);
            if (closeFile.exists()) {
                params.addParam("closeSignPic", closeFile);
            }
        }

        OkHttpClientHelper.getInstance().uploads(uploadUrl, params, callback);
    }

    @Override
    public <T> void loadWorknotesByHeader(String equip, String account, String compCode, String sort, String startTime, String endTime, int is_over, int overType, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String searchKey = StringUtils.ifNull(equip, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiCheckedWoBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // sort, account, compCode, keyWord and isOver are always put. keyWord is the
                // defaulted searchKey, so it is set even when equip is null.
                data.put("sort", sort)
                        .put("account", account)
                        .put("compCode", compCode)
                        .put("keyWord", searchKey)
                        .put("isOver", is_over);
                // Eight-character dates are reformatted by slicing: characters 0-3, 4-5 and 6-7
                // are joined with hyphens, so 12345678 becomes 1234-56-78. Any other length is
                // sent unchanged, and a null or empty value leaves the key out. The same rule is
                // repeated in every list method below that takes a date range.
                if (!TextUtils.isEmpty(startTime))
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8) : startTime);
                if (!TextUtils.isEmpty(endTime))
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8) : endTime);
                // overType -1 means no filter and leaves the key out. Any other value, including
                // 0, is sent.
                if (overType != -1)
                    data.put("overType", overType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            // The path shape sends only account and keyWord, so sort, compCode, the dates, is_over
            // and overType have no effect for that platform.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiWo";
            params.addParam("account", account);
            params.addParam("keyWord", searchKey);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadEngineeresByHeader(String account, String deptId, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiQueryServiceEngBO_bo");
            params.addParam("valid", 12d);

            // All three values are written between quotes by concatenation, e.g.
            // {"account":"u1","deptId":"3","compCode":"A1"}. The path shape sends account alone.
            params.addParam("data", "{\"account\":\"" + account + "\",\"deptId\":\"" + deptId + "\",\"compCode\":\"" + compCode + "\"}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getMaintenanceHead";
            params.addParam("account", account);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void dispatchWorknotesByHeader(String loginUser, String serviceEngineer, String failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoToPendingBO_bo");
            params.addParam("valid", 12d);

            // failureBillId is a String but is written without quotes as the woHId value. It must
            // therefore hold numeric text for the body to be valid JSON; "42" gives "woHId":42.
            // The login user is sent as headCode here.
            params.addParam("data", "{\"headCode\":\"" + loginUser + "\",\"engineerAccount\":\"" + serviceEngineer + "\",\"woHId\":" + failureBillId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateEquiWoH";
            // The path shape wraps a similar object in "gson", naming the login user account
            // instead of headCode.
            params.addParam("gson", "{\"engineerAccount\":\"" + serviceEngineer + "\",\"woHId\":" + failureBillId + ",\"account\":\"" + loginUser + "\"}");
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void cancelWorknotesByHeader(String account, String failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiCancelWoToPendingBO_bo");
            params.addParam("valid", 12d);

            // Names the same gateway operation as cancelWorknoteByEngineer, but sends woHId as a
            // single bare number and no reason. failureBillId again needs numeric text, and both
            // shapes here send the same JSON text.
            params.addParam("data", "{\"engineerAccount\":\"" + account + "\",\"woHId\":" + failureBillId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateGdCancal";
            params.addParam("gson", "{\"engineerAccount\":\"" + account + "\",\"woHId\":" + failureBillId + "}");
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void confirmWorknoteByHeader(long woId, String loginUser, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        // Only type 1 fills the parameters. The URL is the common one in every case, so any other
        // type posts an empty parameter set there.
        if (mPlatformType == 1) {
            params.addParam("method", "equiInInterface_EquiHeadConfirmBOImpl_bo");
            params.addParam("valid", "12d");
            JSONObject data = new JSONObject();
            try {
                // The long id and the confirming user are put one by one; a null loginUser drops
                // confirmUser from the body.
                data.put("woHId", woId);
                data.put("confirmUser", loginUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWorknotesDispatchedByHeader(String keyWord, String account, String compCode, String sort, String startTime, String endTime, int is_over, int overType, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String searchKey = StringUtils.ifNull(keyWord, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiQueryPendingWoBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Builds the same filter body as loadWorknotesByHeader, including the date slicing
                // and the overType -1 rule. It names a different gateway operation and, on the
                // path shape, the /getYxdEquiWoH path.
                data.put("sort", sort)
                        .put("account", account)
                        .put("compCode", compCode)
                        .put("keyWord", searchKey)
                        .put("isOver", is_over);
                if (!TextUtils.isEmpty(startTime))
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8) : startTime);
                if (!TextUtils.isEmpty(endTime))
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8) : endTime);
                if (overType != -1)
                    data.put("overType", overType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getYxdEquiWoH";
            params.addParam("account", account);
            params.addParam("keyWord", searchKey);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWorknotesByEngineer(String keyWord, String account, int status, String sort, String startTime, String endTime, int is_over, int overType, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String searchKey = StringUtils.ifNull(keyWord, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiQueryWoByEngBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Filters by engineerAccount and status in place of account and compCode; the rest
                // of the filter body matches the header lists above.
                data.put("sort", sort)
                        .put("engineerAccount", account)
                        .put("status", status)
                        .put("keyWord", searchKey)
                        .put("isOver", is_over);
                if (!TextUtils.isEmpty(startTime))
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8) : startTime);
                if (!TextUtils.isEmpty(endTime))
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8) : endTime);
                if (overType != -1)
                    data.put("overType", overType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getGcsEquiWoH";
            params.addParam("account", account);
            params.addParam("keyWord", searchKey);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void startWorknoteByEngineer(String account, long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoToStartBO_bo");
            params.addParam("valid", 12d);

            // failureBillId is a long here, so concatenation always yields a bare number. Account
            // e1 and id 42 give {"engineerAccount":"e1","woHId":42}.
            params.addParam("data", "{\"engineerAccount\":\"" + account + "\",\"woHId\":" + failureBillId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxEquiWoH";
            params.addParam("engineerAccount", account).addParam("woHId", failureBillId);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void cancelWorknoteByEngineer(String closeReason, String account, long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            // woHId is wrapped in a one-element array, so id 42 is sent as "woHId":[42].
            // cancelWorknotesByHeader names the same operation but sends a bare number and no
            // reason.
            params.addParam("method", "equiOpen_equiCancelWoToPendingBO_bo");
            params.addParam("valid", 12d);

            // the reason is free text, so it is escaped as a JSON string
            params.addParam("data", "{\"engineerAccount\":\"" + account + "\",\"backReason\":" +
                    JSONObject.quote(closeReason) + ",\"woHId\":[" + failureBillId + "]}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxCancalEquiWoH";
            // The path shape sends the reason as a plain form field, so no JSON quoting applies
            // there.
            params.addParam("engineerAccount", account).addParam("woHId", failureBillId).addParam("backReason", closeReason);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void completeWorknoteByEngineer(String engineer, long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoToEndBO_bo");
            params.addParam("valid", 12d);

            // Written as {"finishPsn":"<engineer>", "woHId":<id>}; the space after the comma does
            // not change the JSON. completeWorknoteByMaintainEngineer routes through this method.
            params.addParam("data", "{\"finishPsn\":\"" + engineer + "\", " + "\"woHId\":" + failureBillId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWoHEnd";
            params.addParam("finishPsn", engineer).addParam("woHId", failureBillId);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }


    @Override
    public <T> void closeWorknoteByEngineer(String engineer, long failureBillId, int closeType, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoStopBO_bo");
            params.addParam("valid", 12d);

            // closeType is an int and is written bare. Engineer e1, id 42 and type 2 give
            // {"closePsn":"e1", "woHId":42,"closeType":2}.
            params.addParam("data", "{\"closePsn\":\"" + engineer + "\", " + "\"woHId\":" + failureBillId + ",\"closeType\":" + closeType + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxCloseEquiWoH";
            params.addParam("closePsn", engineer).addParam("woHId", failureBillId).addParam("closeType", closeType);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadWorknoteDetailByEngineer(long id, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiQueryWoDetailInfoBO_bo");
            params.addParam("valid", 12d);

            // The gateway body holds only the id, e.g. {"woHId":42}. The path shape posts the same
            // id as a form field.
            params.addParam("data", "{\"woHId\":" + id + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiDetail";
            params.addParam("woHId", id);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadHistory(String equip, String startTime, String endTime, String account, String compCode, String duty, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String searchKey = StringUtils.ifNull(equip, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiHistoryWoBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // duty travels as equiDuty in the gateway body but as duty on the path shape.
                // Unlike the work-order lists, there is no sort, isOver or overType filter, and a
                // JSONException is swallowed without output.
                data.put("account", account)
                        .put("compCode", compCode)
                        .put("keyWord", searchKey)
                        .put("equiDuty", duty);
                if (!TextUtils.isEmpty(startTime))
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8) : startTime);
                if (!TextUtils.isEmpty(endTime))
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8) : endTime);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getHistoryEquiWoHList";
            params.addParam("account", account);
            params.addParam("keyWord", searchKey);
            params.addParam("duty", duty);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadSubProcessList(String failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoFlowQueryBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // failureBillId is a String put through JSONObject, so it is quoted in the body,
                // e.g. {"woHId":"42"}. The concatenated bodies above write the id bare instead.
                data.put("woHId", failureBillId);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiWoFlow";
            params.addParam("woHId", failureBillId);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void delSubProcess(String failureBillId, int id, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoFlowDelBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Both shapes identify the deleting user by the account held in LoginServiceImp,
                // together with the work-order id and the flow entry id.
                data.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                        .put("woHId", failureBillId)
                        .put("failureFlowId", id);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/deleteEquiWoFlow";
            params.addParam("woHId", failureBillId);
            params.addParam("failureFlowId", id);
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void saveOrUpdateSubProcess(String failureBillId, int id, String errorInfo, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoFlowSaveOrUpdateBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            JSONObject data1 = new JSONObject();
            try {
                // The flow entry is nested as its own object:
                // {"account":"u1","woHId":"42","flow":{"failureFlowId":3,"stateNote":"text"}}. The
                // path shape sends the same four values flat.
                data1.put("failureFlowId", id)
                        .put("stateNote", errorInfo);
                data.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account).put("woHId", failureBillId).put("flow", data1);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/insertEquiWoFlow";
            params.addParam("woHId", failureBillId);
            params.addParam("failureFlowId", id);
            params.addParam("stateNote", errorInfo);
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void updateWorknoteExtra(String woHId, String failureReasonDesc, String woDesc,
                                        String unfixReason, String
                                                note, String actualTotalCost, String saveCosts, String billType, String[] assisAccounts,
                                        int venId, String ven, String[] imgs, List<FQABean> data, String repairType, String confirmUser, String[]
                                                videos, boolean isUnfixReason, FileUploadCallback callback) {
        // Sends edits to a work order together with optional image and video files, so it uses
        // uploads. Both shapes share the file-attaching steps after the branch.
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUploadUrl();
            params.addParam("method", "equiOpen_equiWoHInfoUpdateBO_bo");
            params.addParam("valid", 12d);
            WorknoteExtra worknoteExtra = new WorknoteExtra();
            worknoteExtra.actual_total_cost = actualTotalCost;
            worknoteExtra.saveCosts = saveCosts;
            worknoteExtra.assisAccount = assisAccounts;
            worknoteExtra.failure_reason_desc = failureReasonDesc;
            worknoteExtra.bill_type = billType;
            worknoteExtra.unfix_reason = unfixReason;
            worknoteExtra.wo_desc = woDesc;
            // venId is turned into its decimal text, so 15 becomes "15".
            worknoteExtra.ven = venId + "";
            worknoteExtra.woHId = woHId;
            worknoteExtra.repairType = repairType;
            worknoteExtra.confirm_user = confirmUser;
            // note is set to an empty string, so the gateway always receives "note":"".
            worknoteExtra.note = "";
            // problemTitle keeps the titles of data in list order; two entries titled P and Q give
            // ["P","Q"]. A null list gives an empty array, so the key is always an array.
            if (data != null) {

                String[] problemTitle = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    problemTitle[i] = data.get(i).title;
                }
                worknoteExtra.problemTitle = problemTitle;
            } else {
                worknoteExtra.problemTitle = new String[0];
            }

            // The same object is serialized once for the log and again for the request. venId and
            // venCode are never assigned, so they appear as 0.
            Logger.d(JSON.toJSONString(worknoteExtra));
            params.addParam("data", JSON.toJSONString(worknoteExtra));
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWorknoteExtra";
            WorknoteExtra worknoteExtra = new WorknoteExtra();
            // An empty cost string is replaced with "0". actualTotalCost must not be null here,
            // because equals is called on it.
            worknoteExtra.actual_total_cost = actualTotalCost.equals("") ? String.valueOf(0) : actualTotalCost;
            // A null assisAccounts becomes an empty array, so the serialized object always carries
            // an array there.
            worknoteExtra.assisAccount = assisAccounts == null ? new String[0] : assisAccounts;
            worknoteExtra.failure_reason_desc = failureReasonDesc;
            worknoteExtra.bill_type = billType;
            worknoteExtra.unfix_reason = unfixReason;
            worknoteExtra.wo_desc = woDesc;
            worknoteExtra.ven = ven;
            worknoteExtra.woHId = woHId;

            Log.e("TAG", "updateWorknoteExtra: " + assisAccounts);
            params.addParam("gson", JSON.toJSONString(worknoteExtra));
            // Besides the "gson" object, this shape also sends the logged-in account as a separate
            // field.
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }

        // Each image path is attached under the shared field name files if the file exists;
        // missing paths are skipped silently. When isUnfixReason is true the upload name gets a
        // wo_ prefix, so a.jpg is sent as wo_a.jpg.
        if (null != imgs) {
            for (int i = 0; i < imgs.length; i++) {
                File file = new File(imgs[i]);
                if (file.exists()) {
                    params.addParam("files", file, isUnfixReason ? "wo_" + file.getName() : file.getName());
                }
            }
        }

        // Videos are attached only when isUnfixReason is true, each renamed with a ys_ prefix, so
        // v.mp4 becomes ys_v.mp4. Otherwise the videos array is ignored.
        if (isUnfixReason && null != videos) {
            for (int i = 0; i < videos.length; i++) {
                File file = new File(videos[i]);
                if (file.exists()) {
                    params.addParam("files", file, "ys_" + file.getName());
                }
            }
        }

        OkHttpClientHelper.getInstance().uploads(url, params, callback);
    }

    @Override
    public <T> void sendAction(int type, String workNoteId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiCustom_EquiBillSendActionBOImpl_bo");
            params.addParam("valid", 12d);

            // The action type is sent as text, so 2 becomes "sendAction":"2". account comes from
            // LoginServiceImp, while compCode comes from PreferenceHelper's stored login.
            JSONObject data = new JSONObject();
            try {
                data.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                        .put("compCode", PreferenceHelper.getInstance().getLoginInfo().compCode)
                        .put("woHId", workNoteId)
                        .put("sendAction", String.valueOf(type));
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void completeWorknoteByMaintainEngineer(String engineer, long failureBillId, String note, HttpRequestCallback<T> callback) {
        // Delegates to completeWorknoteByEngineer with the same engineer, id and callback, so the
        // request built is exactly that method's.
        completeWorknoteByEngineer(engineer, failureBillId, callback);
    }

    @Override
    public <T> void loadAssisList(String woHId, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiAssistAccountBO_bo");
            params.addParam("valid", 12d);

            // Both values are quoted by concatenation, so woHId arrives as a string, e.g.
            // {"woHId":"42","compCode":"A1"}. The path shape adds the logged-in account.
            params.addParam("data", "{\"woHId\":\"" + woHId + "\",\"compCode\":\"" + compCode + "\"}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiAssistantList";
            params.addParam("woHId", woHId).addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account).addParam("compCode", compCode);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadRepaireHisList(String equipId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiWoHInfoQueryBO_bo");
            params.addParam("valid", 12d);

            // The gateway body is only {"equipId":"<id>"}. The path shape also sends the logged-in
            // account.
            params.addParam("data", "{\"equipId\":\"" + equipId + "\"}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiRepaireHistoryList";
            params.addParam("equipId", equipId).addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadEquipInfoByBarcode(String code, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiScanBarCodeBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // The gateway shape pairs the barcode with the account stored by PreferenceHelper.
                // The path shape sends the barcode as JsonQRCode, with account and compCode from
                // LoginServiceImp and an empty copyCode.
                data.put("barcode", code)
                        .put("account", PreferenceHelper.getInstance().getLoginInfo().account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiCardInfo";
            params.addParam("JsonQRCode", code).addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                    .addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode).addParam("copyCode", "");
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param barcode  条码
     * @param callback 回调
     *
     *                 通过条码扫描获取设备信息
     */
    @Override
    public <T> void loadEquipInfoByBarcode2(String barcode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_EquiWorkStateQueryBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Shares its gateway operation with equiQueryByCode2. Here mode is 1 and the
                // barcode key carries the value; that method sends mode 2, an empty barcode and
                // the value under keyword.
                data.put("barcode", barcode);
                data.put("compCode", compCode);
                data.put("mode", 1);
            } catch (Exception e) {
                // The catch takes any Exception, so a failing put still leaves the earlier keys in
                // data and the request is sent.
                e.printStackTrace();
            }

            params.addParam("data", data.toString());
        } else {
            // The path shape is the same as loadEquipInfoByBarcode's, field for field.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiCardInfo";
            params.addParam("JsonQRCode", barcode).addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                    .addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode).addParam("copyCode", "");
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void validSubmitFialureBill(String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_equiAppWorkTimeBO_bo");
            params.addParam("valid", 12d);

            // The body is concatenated as {"compCode": "<code>"}; only the company code is sent.
            params.addParam("data", "{\"compCode\": \"" + compCode + "\"}");
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param equipId  设备Id
     * @param callback 回调
     * @param <T>      回调类型
     *
     * @description 获取FQA
     */
    @Override
    public <T> void loadFQA(String equipId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // Only platform type 1 sends a request. For any other type the method returns without
        // posting, so this method never invokes the callback.
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiWomgr_faqManagementBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("equipId", equipId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The body is logged through the http module's Logger before being attached.
            com.welvitix.http.Logger.d(data.toString());
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        }
    }

    /**
     * @param callback 回调
     * @param <T>      回调类型
     *
     * @description 获取维护部门
     */
    @Override
    public <T> void loadMantDept(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();
        // There is no platform check, so every instance builds the gateway shape. loginInfo is
        // read once for compCode, and modCode is the fixed value "05".
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        params.addParam("method", "dbzqEquiCustom_CustomEquiCommDictBO_bo");
        params.addParam("valid", 12d);

        JSONObject data = new JSONObject();
        try {
            data.put("compCode", loginInfo.compCode);
            data.put("modCode", "05");
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.welvitix.http.Logger.d(data.toString());
        params.addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param failureBill 现场保单
     * @param callback    回调
     *
     * @description 保存现场保单
     */
    @Override
    public void saveOrUpdateFailureBill(FailureBill failureBill, FileUploadCallback callback) {
        RequestParam params = new RequestParam();
        String uploadUrl;
        if (this.mPlatformType == 1) {
            uploadUrl = ServerConfig.getInstance().getFullCommonUploadUrl();
            params.addParam("method", "equiOpen_equiSaveOrUpdateFailureBillBO_bo");
            params.addParam("valid", 12d);
            // The whole bill is serialized by fastjson as data and posted to the upload URL, so
            // files can travel with it.
            params.addParam("data", JSON.toJSONString(failureBill));
        } else {
            uploadUrl = ServerConfig.getInstance().getFullRootUrl() + "/insertErpEquiTbFailureBill";
            // The path shape sends the bill in gson and repeats several of its values as separate
            // fields, plus account and copyCode from LoginServiceImp.
            params.addParam("gson", JSON.toJSONString(failureBill));
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            params.addParam("compCode", failureBill.getCompCode());
            params.addParam("failureLevel", failureBill.getFailureLevel());
            params.addParam("serviceMode", failureBill.getServiceMode());
            params.addParam("forceSubmit", failureBill.getForceSubmit());
            params.addParam("copyCode", LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode);
        }

        // Files are attached after the branch, so both shapes carry them: each existing picture
        // path, then the audio path, all under the field name files with their own file names.
        // Paths whose files are missing are skipped.
        String[] failurePic = failureBill.getFailurePic();
        if (null != failurePic) {
            for (int i = 0; i < failurePic.length; i++) {
                File file = new File(failurePic[i]);
                if (file.exists()) {
                    params.addParam("files", file);
                }
            }
        }

        // The audio path goes through the base framework's StringUtils.isNullOrEmpty, a class
        // separate from the imported libs StringUtils, before the existence check.
        if (!com.welvitix.base.framework.utils.StringUtils.isNullOrEmpty(failureBill.getFailureAud())) {
            File file = new File(failureBill.getFailureAud());
            if (file.exists()) {
                params.addParam("files", file);
            }
        }

        OkHttpClientHelper.getInstance().uploads(uploadUrl, params, callback);
    }

    /**
     * @param key           搜索关键字
     * @param account       登录账号
     * @param compCode      公司Code
     * @param curPage       当前页
     * @param pageSize      分页大小
     * @param dealType      处理方式
     * @param orderFlag     排序Flag
     * @param startDateTime 开始时间
     * @param endDateTime   截至时间
     * @param isOver        是否超时
     * @param overType      超时类型
     * @param callback      回调函数
     * @param <T>           返回类型
     *
     * @description 安维部派单页面加载现多保单数据
     */
    @Override
    public <T> void loadFailureBillByDept(String key, String account, String compCode, int curPage, int pageSize,
                                          int dealType, String orderFlag, String startDateTime,
                                          String endDateTime, int isOver, int overType, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindEquiFailureBillByDeptBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // account fills both loginUser and account, deptId comes from the stored login
                // rather than an argument, and dealType is sent as status. The dates and overType
                // follow the same rules as the work-order lists.
                data.put("loginUser", account);
                data.put("keyWord", key);
                data.put("compCode", compCode);
                data.put("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId);
                data.put("curPage", curPage);
                data.put("pageSize", pageSize);
                data.put("status", dealType);

                data.put("sort", orderFlag)
                        .put("account", account)
                        .put("isOver", isOver);
                if (!TextUtils.isEmpty(startDateTime))
                    data.put("startTime", startDateTime.length() == 8 ? startDateTime.substring(0, 4) + "-" + startDateTime.substring(4, 6) + "-" + startDateTime.substring(6, 8) : startDateTime);
                if (!TextUtils.isEmpty(endDateTime))
                    data.put("endTime", endDateTime.length() == 8 ? endDateTime.substring(0, 4) + "-" + endDateTime.substring(4, 6) + "-" + endDateTime.substring(6, 8) : endDateTime);
                if (overType != -1)
                    data.put("overType", overType);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillList";
            // The path shape sends search, company, department and paging values only; orderFlag,
            // dealType, the dates, isOver and overType do not apply there.
            params.addParam("account", account).addParam("keyWord", key).addParam("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId).addParam("compCode", compCode)
                    .addParam("curPage", curPage).addParam("pageSize", pageSize);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param failureBillId 现场保单Code
     * @param account       登录账号
     * @param cancelReason  关闭原因
     * @param callback      回调函数
     * @param <T>           返回类型
     *
     * @description 主管人员/维修人员/客户关闭现多保单
     */
    @Override
    public <T> void cancelFiailureBill(String failureBillId, String account, String cancelReason, HttpRequestCallback<T> callback) {

        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiCancelFailureBillBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // The cancelling user goes out as cancelPsn on the gateway shape but as closePsn
                // on the path shape. failureBillId is a String and is quoted in the JSON.
                data.put("cancelPsn", account)
                        .put("failureBillId", failureBillId)
                        .put("cancelCause", cancelReason);
            } catch (JSONException ignored) {
            }

            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateErpEquiTbFailureBillCancel";
            params.addParam("failureBillId", failureBillId).addParam("closePsn", account).addParam("cancelCause", cancelReason);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadSubmitHistoryList(String keyword, String startDate, String endDate, String account, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String keyWord = StringUtils.ifNull(keyword, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindEquiFailureBillByDeptNotStateBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // account fills both loginUser and account, and deptId is taken from the stored
                // login.
                data.put("loginUser", account)
                        .put("keyWord", keyWord)
                        .put("account", account)
                        .put("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId)
                        .put("compCode", compCode);
                if (!TextUtils.isEmpty(startDate))
                    data.put("startTime", startDate.length() == 8 ? startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8) : startDate);
                if (!TextUtils.isEmpty(endDate))
                    data.put("endTime", endDate.length() == 8 ? endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6, 8) : endDate);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillHistoryList";
            // This shape takes the account from LoginServiceImp rather than the account argument,
            // and sends no date range.
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            params.addParam("keyWord", keyWord);
            params.addParam("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId);
            params.addParam("compCode", compCode);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void findFailureBillInWait(String keyword, String account, String compCode, int transferWo, String sort, String startDate, String endDate, int isOver, int overType, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String keyWord = StringUtils.ifNull(keyword, "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindEquiFailureBillByWaitBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("account", account)
                        .put("keyWord", keyWord)
                        .put("compCode", compCode)
                        .put("transferWo", transferWo);
                // The second chain puts account and keyWord again with the same values. put
                // replaces an existing key, so the body keeps one copy of each.
                data.put("sort", sort)
                        .put("account", account)
                        .put("keyWord", keyWord)
                        .put("isOver", isOver);
                if (!TextUtils.isEmpty(startDate))
                    data.put("startTime", startDate.length() == 8 ? startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8) : startDate);
                if (!TextUtils.isEmpty(endDate))
                    data.put("endTime", endDate.length() == 8 ? endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6, 8) : endDate);
                if (overType != -1)
                    data.put("overType", overType);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            // Each branch sends its own request, because the gateway shape posts while the path
            // shape uses GET.
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageFailureBillList";
            params.addParam("account", account);
            params.addParam("keyWord", keyWord);
            params.addParam("compCode", compCode);
            params.addParam("transferWo", transferWo);
            OkHttpClientHelper.getInstance().get(url, params, callback);
        }
    }

    @Override
    public <T> void loadGrouperList4AddPrice(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // Only platform type 1 posts. compCode comes from PreferenceHelper's stored company copy
        // rather than from the login info.
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_equiFindRepairLeaderBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("compCode", PreferenceHelper.getInstance().getCompCopy().getCompCode());
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        }
    }

    @Override
    public <T> void findRepairLeaderList(String account, String deptId, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // Both shapes send the same three values; the gateway posts a JSON body, while the path
        // shape sends them with GET.
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindRepairLeaderBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("account", account)
                        .put("deptId", deptId)
                        .put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageGroupLeaderList";
            params.addParam("account", account);
            params.addParam("compCode", compCode);
            params.addParam("deptId", deptId);
            OkHttpClientHelper.getInstance().get(url, params, callback);
        }
    }

    @Override
    public <T> void transferToWorknote(String loginAccount, String failureBillIds, String leaderName, String serviceEng, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFailureBillTransferOrderBO_bo");
            params.addParam("valid", 12d);

            TransferInfo transferInfo = new TransferInfo();
            transferInfo.loginAccount = loginAccount;
            transferInfo.leaderName = leaderName;
            transferInfo.serviceEng = serviceEng;
            // The id list arrives as text such as "[3, 5]". Brackets and spaces are removed and
            // the rest is split on commas, giving ["3","5"], which fastjson writes as a JSON array
            // of strings. An empty string yields one empty element, [""].
            transferInfo.failureBillId = failureBillIds.replace("[", "").replace("]", "").replace(" ", "").split(",");

            params.addParam("data", JSON.toJSONString(transferInfo));
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/insertErpEquiManageAssignment";
            // The path shape passes the list text unchanged, sending leaderName as leaderAccount
            // and serviceEng as engineerAccount.
            params.addParam("account", loginAccount).addParam("failureBillIds", failureBillIds).addParam("leaderAccount", leaderName).addParam("engineerAccount", serviceEng);
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void findFailureDetail(String failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_EquiFindEquiFailureDetailBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // The id is quoted in the body because it is a String. The path shape adds the
                // logged-in account and sends compCode and copyCode as empty strings.
                data.put("failureBillId", failureBillId);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiFailureBillInfo";
            params.addParam("failureBillId", failureBillId);
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            params.addParam("compCode", "");
            params.addParam("copyCode", "");
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadManagerHistoryList(String keyword, String startDate, String endDate, String account, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String keyWord = StringUtils.ifNull(StringUtils.ifNull(keyword, ""), "");
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiFindEquiFailureBillNotByWaitBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Uses the same date handling as the other history lists, with no overType. The
                // path shape sends account, keyWord and compCode with GET and no dates.
                data.put("account", account).put("keyWord", keyWord).put("compCode", compCode);
                if (!TextUtils.isEmpty(startDate))
                    data.put("startTime", startDate.length() == 8 ? startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8) : startDate);
                if (!TextUtils.isEmpty(endDate))
                    data.put("endTime", endDate.length() == 8 ? endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6, 8) : endDate);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageHistoryList";
            params.addParam("account", account);
            params.addParam("keyWord", keyWord);
            params.addParam("compCode", compCode);
            OkHttpClientHelper.getInstance().get(url, params, callback);
        }
    }

    @Override
    public <T> void loadSupplierList(String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // The company code is an argument here. The gateway posts {"compCode":...}, while the path
        // shape sends it with GET to /getErpSysVenDictList.
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiOpen_equiQuerySysVendorByCompCodeBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpSysVenDictList";
            params.addParam("compCode", compCode);
            OkHttpClientHelper.getInstance().get(url, params, callback);
        }
    }

    /**
     * 查询设备信息
     *
     * @param key      设备AnId
     * @param callback 回调函数
     * @param <T>      返回类型
     *
     *                 根据条码或Id查询设备信息
     *
     */
    @Override
    public <T> void equiQueryByCode(String key, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        // The stored copy bean may be null; in that case copyCode is sent as an empty string on
        // both shapes.
        CompCopy.CopyBean copy = PreferenceHelper.getInstance().getCopyBean();
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_queryEquiInfoBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // The same key is sent twice, as equipCode and as keyWord. It goes with the
                // account from PreferenceHelper and compCode from LoginServiceImp.
                data.put("equipCode", key);
                data.put("keyWord", key);
                data.put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                data.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                        .put("copyCode", copy != null ? copy.getCopyCode() : "");
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getInputErpEquiCardInfo";
            params.addParam("inputCode", key);
            params.addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode).addParam("copyCode", copy != null ? copy.getCopyCode() : "");
            OkHttpClientHelper.getInstance().post(url, params, callback);
        }
    }

    /**
     * 查询设备信息
     *
     * @param key      条码
     * @param callback 回调函数
     * @param <T>      返回类型
     *
     */
    @Override
    public <T> void equiQueryByCode2(String key, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        CompCopy.CopyBean copy = PreferenceHelper.getInstance().getCopyBean();
        if (this.mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_EquiWorkStateQueryBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                // Uses the lower-case keyword key, an empty barcode and mode 2. These set this
                // call apart from loadEquipInfoByBarcode2's use of the same operation.
                data.put("keyword", key);
                data.put("barcode", "");
                data.put("mode", 2);
                data.put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            params.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, params, callback);
        } else {//根据条码查询
            // The path shape is the same as equiQueryByCode's: inputCode, the logged-in compCode
            // and the copy code or "".
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getInputErpEquiCardInfo";
            params.addParam("inputCode", key);
            params.addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode).addParam("copyCode", copy != null ? copy.getCopyCode() : "");
            OkHttpClientHelper.getInstance().post(url, params, callback);
        }
    }

    /**
     * @param fileId   文件Id
     * @param callback 回调函数
     *
     *                 删除图片
     */
    @Override
    public void deleteImgs(String fileId, FileUploadCallback callback) {
        // There is no platform check: every call uploads to the H5 upload address with the file id
        // and delFile set to the text "true", and attaches no file.
        String url = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam params = new RequestParam();
        params.addParam("fileId", fileId).addParam("delFile", "true");

        OkHttpClientHelper.getInstance().uploads(url, params, callback);
    }

    /**
     * @param failureBillId 现场保单Code
     * @param callback      回调函数
     * @param <T>           回调类型
     *
     * @description 获取工单工步
     */
    @Override
    public <T> void loadWorkStep(long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_EquiWoQueryStepBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // The body is just the id, e.g. {"woHId":42}. loadWomgr sends the same body to a
                // different operation.
                data.put("woHId", failureBillId);
            } catch (JSONException ignored) {
            }

            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param failureBillId 保单Code
     * @param callback      回调函数
     * @param <T>           回调类型
     *
     * @description 获取工单状态
     */
    @Override
    public <T> void loadWomgr(long failureBillId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_IEquipWomgrBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                data.put("woHId", failureBillId);
            } catch (JSONException ignored) {
            }

            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param key        搜索内容
     * @param materialId 物料Id
     * @param deptId     部门Id
     * @param page       当前页
     * @param pageSize   分页大小
     * @param callback   回调函数
     * @param <T>        返回类型
     *
     *                   物料字典接口，用于维修备料时，查询物料字典使用
     */
    @Override
    public <T> void loadMateDict(String key, int[] materialId, String deptId, int page, int pageSize, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_IEquiMateDictBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // materielId is sent as JSON text inside a string. A null or empty array becomes
                // "[]", and {4,9} becomes "[4,9]", so the outer body reads "materielId":"[4,9]"
                // with quotes. The search text uses the capitalised MateLikeValue key.
                data.put("MateLikeValue", key)
                        .put("materielId", (materialId == null || materialId.length <= 0) ? "[]" : com.alibaba.fastjson.JSONObject.toJSONString(materialId))
                        .put("pageNum", page)
                        .put("deptId", deptId)
                        .put("pageSize", pageSize);
            } catch (JSONException ignored) {
            }

            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param parts      部件数据
     * @param failureId  保单Id
     * @param callback   回调函数
     * @param <T>        返回类型
     *
     * @description 保存备料数据
     */
    @Override
    public <T> void saveParts(List<PartsInfo> parts, long failureId, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_IEquipWoEditBO_bo");
            params.addParam("valid", 12d);
            // The SaveParts bean is serialized through its getters, giving
            // {"detail":[...],"woHId":N} with each PartsInfo in list order.
            SaveParts saveParts = new SaveParts();
            saveParts.setDetail(parts);
            saveParts.setWoHId(failureId);
            params.addParam("data", com.alibaba.fastjson.JSONObject.toJSONString(saveParts));
        } else {
            url = null;
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void saveWorkStep(List<MaintainStep> steps, HttpRequestCallback<T> callback) {

    }

    /**
     * @param account  登录账号
     * @param deptId   部门ID
     * @param type     类型
     * @param isOver   是否超时
     * @param callback 回调函数
     * @param <T>      返回类型
     *
     * @description 获取超时的工单
     */
    @Override
    public <T> void loadOverTimeWorkNote(String account, String deptId, int type, int isOver, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_equiAppWoStatBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // All four values come from the arguments. The ints type and isOver are always
                // present, while a null account or deptId drops its key.
                data.put("type", type);
                data.put("isOver", isOver);
                data.put("account", account);
                data.put("deptId", deptId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }
    /**
     * @param failureBill 工单头
     * @param callback    回调函数
     * @param <T>         返回类型
     *
     * @description 加载工单报价数据
     */
    @Override
    public <T> void loadPriceList(WorknoteDetail failureBill, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_queryEquiQuotListBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // Only the woHId of the given detail is sent, so failureBill must be non-null when
                // the type is 1.
                data.put("woHId", failureBill.woHId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * @param callback 回调函数
     * @param <T>      返回类型
     *
     * @description 获取供应商列表
     */
    @Override
    public <T> void loadGysList(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_equiQuerySysVendorByCompCodeBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // compCode comes from the stored company copy, as in loadGrouperList4AddPrice.
                data.put("compCode", PreferenceHelper.getInstance().getCompCopy().getCompCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 向后台提交数据
     *
     * @param failureId    保单Id
     * @param map          表格数据
     * @param failurePhone 电话No
     * @param baseInfo     基本信息
     * @param quoteHead    报价联系人
     * @param callback     回调函数
     * @param <T>          返回类型
     *
     *                     提交报价数据
     */
    @Override
    public <T> void submitPriceData(long failureId, List<GysBean> map, String failurePhone, int count, String baseInfo, String quoteHead, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (this.mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            params.addParam("method", "equiInInterface_equiWoSubmitQuoteBO_bo");
            params.addParam("valid", 12d);

            JSONObject data = new JSONObject();
            try {
                // billType is fixed to "1", and applyDeptId comes from the stored login. venInfo
                // is the GysBean list serialized by fastjson and put as a string, so it arrives as
                // quoted JSON text, e.g. "venInfo":"[{...}]".
                data.put("woHId", failureId).put("quoteHead", quoteHead).put("billType", "1").put("applyDeptId", PreferenceHelper.getInstance().getLoginInfo().deptId)
                        .put("venInfo", JSON.toJSONString(map)).put("baseNote", baseInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.addParam("data", data.toString());
        } else {
            url = null;
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * Serialized by fastjson through its public fields, so these field names are the JSON keys of
     * the transfer body; renaming one changes what is sent.
     */
    static class TransferInfo {
        public String loginAccount;
        public String leaderName;
        public String serviceEng;
        public String[] failureBillId;
    }

    /**
     * Its public field names, including the snake_case ones, become the keys of the serialized
     * work-order update. Fields left unset serialize as 0 for the ints, and fastjson by default
     * omits the null strings.
     */
    static class WorknoteExtra {
        public String actual_total_cost;
        public String[] assisAccount;
        public String bill_type;
        public String failure_reason_desc;
        public String unfix_reason;
        public String wo_desc;
        public int venId;
        public int venCode;
        public String woHId;
        public String ven;
        public String repairType;
        public String confirm_user;
        public String saveCosts;
        public String note;
        public String[] problemTitle;
    }

    /**
     * Inner, non-static holder for the parts save body. fastjson reads it through the getters,
     * which is why the keys are detail and woHId.
     */
    class SaveParts {

        List<PartsInfo> detail;
        long woHId;

        public List<PartsInfo> getDetail() {
            return detail;
        }

        public void setDetail(List<PartsInfo> detail) {
            this.detail = detail;
        }

        public long getWoHId() {
            return woHId;
        }

        public void setWoHId(long woHId) {
            this.woHId = woHId;
        }
    }
}
