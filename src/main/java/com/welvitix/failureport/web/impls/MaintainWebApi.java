/*
 * Turns each maintenance and failure-report operation of IWebApi into one HTTP request, choosing
 * the URL and the parameter layout from the platform type fixed at construction. When that type is
 * 1, most methods post to the common endpoint (or to the common upload endpoint when files travel
 * along) with a "method" name, a "valid" value and a JSON string under "data". Otherwise they call
 * a path under the root URL with flat form parameters, or with a fastjson string under "gson". A
 * method builds a fresh RequestParam, reads server addresses from ServerConfig and some fields
 * from the stored login info, then passes the request and the caller's callback to
 * OkHttpClientHelper. Apart from the platform type no state is kept, so calls are independent and
 * need no particular order. Three nested classes give the JSON shape of the parts, transfer and
 * work note extra payloads.
 */
package com.welvitix.failureport.web.impls;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.welvitix.base.framework.bean.CompCopy;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainWebApi implements IWebApi {

    /**
     * Set once in the constructor and never changed. Each method compares it with 1 to pick
     * between the two request layouts; any other value takes the else branch, or, in methods that
     * have no else branch, adds no parameters of its own.
     */
    private final int mPlatformType;

    /**
     * The value is stored as given, with no check, so an unknown platform number behaves exactly
     * like any other value that is not 1.
     */
    public MaintainWebApi(int platform) {
        this.mPlatformType = platform;
    }

    @Override
    public <T> void unFreezeWorknote(long woHId, String account, HttpRequestCallback<T> callback) {
        // The URL is the common endpoint whatever the platform, but only the platform-1 branch
        // below fills the parameters.
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();
        if (mPlatformType == 1) {
            param.addParam("method", "equiInInterface_equiWoUnFreezeBO_bo");
            param.addParam("valid", 12d);
            // If building the JSON fails, the stack trace is printed and the request is still
            // posted, just without a "data" parameter.
            try {
                JSONObject data = new JSONObject();
                // JSONObject.put returns the same object, so the chain fills one object with both
                // keys.
                data.put("woHId", woHId).put("account", account);
                param.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void searchCompCode(HttpRequestCallback<T> callback) {
        // Takes no account argument and instead reads the account from the login info kept by
        // PreferenceHelper at the moment of the call, so the stored login must already be present.
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();
        if (mPlatformType == 1) {
            param.addParam("method", "equiInInterface_queryCompByAccount_bo");
            param.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                data.put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                param.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void freezeWorknote(long woHId, String billType, String note, String account, HttpRequestCallback<T> callback) {
        // Four keys go into one data object; because they pass through JSONObject, quotes or
        // backslashes in the free-text note are escaped and the data string stays valid JSON.
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();
        if (mPlatformType == 1) {
            param.addParam("method", "equiInInterface_equiWoFreezeAppBO_bo");
            param.addParam("valid", 12d);
            try {
                JSONObject data = new JSONObject();
                // JSONObject stores woHId as a JSON number here, not as a quoted string.
                data.put("billType", billType).put("woHId", woHId).put("note", note).put("account", account);
                param.addParam("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadProcess(long id, long woHId, String compCode, HttpRequestCallback<T> callback) {
        // Platform 1 builds the data JSON by hand, while the other platforms send the same three
        // values as separate form fields to the getFailureBill path.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindEquiFailureProcessBO_bo");
            param.addParam("valid", 12d);
            // Both ids are written as bare numbers and compCode is placed between quotes as is, so
            // compCode must not contain a quote or backslash. For example id 5, woHId 9 and
            // compCode C1 give {"failureBillId":5,"woHId":9,"compCode":"C1"}; a null compCode
            // becomes the text "null" inside the quotes.
            String sb = "{" +
                    "\"failureBillId\":" + id + "," +
                    "\"woHId\":" + woHId + "," +
                    "\"compCode\":\"" + compCode + "\"" +
                    "}";
            param.addParam("data", sb);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getFailureBill";
            param.addParam("woHId", woHId)
                    .addParam("failureBillId", id)
                    .addParam("compCode", compCode);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void closePreviewConfirm(long woHId, HttpRequestCallback<T> callback) {
        // The two branches differ in both the key name and the HTTP verb: platform 1 posts woHId
        // as failureId inside the data JSON, while the other platforms send it as failureBillId in
        // a GET request.
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoStopQueryBO_bo");
            param.addParam("valid", 12d);
            // With woHId 42 the data text is {"failureId":42}.
            String sb = "{" +
                    "\"failureId\":" + woHId +
                    "}";
            param.addParam("data", sb);
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillCloseCheck";
            param.addParam("failureBillId", woHId);
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public void closeWorknoteCorrect(CorrectCloseParams params, FileUploadCallback callback) {
        // Sent through uploads with a FileUploadCallback because a signature image may be attached
        // as a file part.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUploadUrl();
            param.addParam("method", "equiOpen_equiWoStopDeptBO_bo");
            param.addParam("valid", 12d);
            // On platform 1 the data JSON is an empty object and the close fields travel as
            // separate form parameters next to it.
            param.addParam("data", "{}");
            param.addParam("closePsn", params.closePsn)
                    .addParam("closeType", params.closeType)
                    .addParam("safetyConsciousness", params.safetyConsciousness)
                    .addParam("serviceAttitude", params.serviceAttitude)
                    .addParam("workingQuality", params.workingQuality)
                    .addParam("suggest", params.suggest)
                    .addParam("woHId", params.woHId);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateCloseEquiWoHForKs";
            // The other platforms get the whole CorrectCloseParams object serialized by fastjson
            // under "gson" instead of separate fields.
            param.addParam("gson", JSON.toJSONString(params));
        }
        // Applies on every platform: the signature image is attached only when the path is
        // non-empty and the file exists on disk; a missing file is skipped silently and the close
        // request is sent without it.
        if (!TextUtils.isEmpty(params.closeSignPic)) {
            File file = new File(params.closeSignPic);
            if (file.exists()) {
                param.addParam("closeSignPic", file);
            }
        }
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    @Override
    public <T> void loadWorknotesByHeader(String key, String account, String compCode, String questPattern, String startTime, String endTime, int state, int overtime, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        // The search key is passed through StringUtils.ifNull with an empty-string fallback, and
        // that value is used in both branches.
        String searchKey = StringUtils.ifNull(key, "");
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiCheckedWoBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // state goes out as isOver and questPattern as sort, next to the account, company
                // code and keyword.
                data.put("sort", questPattern).put("account", account).put("compCode", compCode).put("keyWord", searchKey).put("isOver", state);
                if (!TextUtils.isEmpty(startTime)) {
                    // A start time of exactly eight characters is read as YYYYMMDD and rewritten
                    // with dashes; for example 12345678 becomes 1234-56-78. Any other length is
                    // sent unchanged, and an empty or null value leaves the key out.
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
                // An overtime of -1 omits overType, so the server receives no overtime filter; any
                // other value, including 0, is sent.
                if (overtime != -1) {
                    data.put("overType", overtime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        } else {
            // The other platforms only receive account and keyword; compCode, questPattern, the
            // dates, state and overtime are not sent there.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiWo";
            param.addParam("account", account);
            param.addParam("keyWord", searchKey);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadEngineeresByHeader(String account, String deptId, String compCode, HttpRequestCallback<T> callback) {
        // Platform 1 hand-builds JSON with all three values in quotes and no escaping, so none of
        // them may contain a quote; the other platforms send only the account to
        // getMaintenanceHead.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiQueryServiceEngBO_bo");
            param.addParam("valid", 12d);
            // With account a1, deptId 7 and compCode C1 the data is
            // {"account":"a1","deptId":"7","compCode":"C1"}; deptId is quoted even when it holds
            // digits.
            String sb = "{" +
                    "\"account\":\"" + account + "\"," +
                    "\"deptId\":\"" + deptId + "\"," +
                    "\"compCode\":\"" + compCode + "\"" +
                    "}";
            param.addParam("data", sb);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getMaintenanceHead";
            param.addParam("account", account);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void dispatchWorknotesByHeader(String header, String engineer, String woHId, HttpRequestCallback<T> callback) {
        // The header account is keyed headCode on platform 1 but account inside the gson JSON on
        // the other platforms, while the engineer keeps the key engineerAccount in both.
        RequestParam param = new RequestParam();
        String dispatchWorknotesUrl;
        if (mPlatformType == 1) {
            dispatchWorknotesUrl = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoToPendingBO_bo");
            param.addParam("valid", 12d);
            // woHId is a String yet is written without quotes, so it must hold a numeric literal
            // for the data to parse as JSON. With header h1, engineer e1 and woHId 42 the result
            // is {"headCode":"h1","engineerAccount":"e1","woHId":42}.
            String sb = "{" +
                    "\"headCode\":\"" + header + "\"," +
                    "\"engineerAccount\":\"" + engineer + "\"," +
                    "\"woHId\":" + woHId +
                    "}";
            param.addParam("data", sb);
        } else {
            dispatchWorknotesUrl = ServerConfig.getInstance().getFullRootUrl() + "/updateEquiWoH";
            // Same hand-built approach for the gson payload: engineer and header are quoted, woHId
            // is bare.
            param.addParam("gson", "{\"engineerAccount\":\"" + engineer + "\",\"woHId\":" + woHId + ",\"account\":\"" + header + "\"}");
        }
        OkHttpClientHelper.getInstance().post(dispatchWorknotesUrl, param, callback);
    }

    @Override
    public <T> void cancelWorknotesByHeader(String engineer, String woHId, HttpRequestCallback<T> callback) {
        // Uses the same server method name as cancelWorknoteByEngineer, but here woHId is a single
        // bare value and no woType or reason is sent.
        RequestParam param = new RequestParam();
        String cancelDispatchWorknotesUrl;
        if (mPlatformType == 1) {
            cancelDispatchWorknotesUrl = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiCancelWoToPendingBO_bo");
            param.addParam("valid", 12d);
            // With engineer e1 and woHId 42 the data is {"engineerAccount":"e1","woHId":42}.
            String sb = "{" +
                    "\"engineerAccount\":\"" + engineer + "\"," +
                    "\"woHId\":" + woHId +
                    "}";
            param.addParam("data", sb);
        } else {
            cancelDispatchWorknotesUrl = ServerConfig.getInstance().getFullRootUrl() + "/updateGdCancal";
            param.addParam("gson", "{\"engineerAccount\":\"" + engineer + "\",\"woHId\":" + woHId + "}");
        }
        OkHttpClientHelper.getInstance().post(cancelDispatchWorknotesUrl, param, callback);
    }

    @Override
    public <T> void confirmWorknoteByHeader(long woHId, String user, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        // The URL is the common endpoint on every platform, and only platform 1 adds the method,
        // valid and data parameters.
        String url = ServerConfig.getInstance().getFullCommonUrl();
        if (mPlatformType == 1) {
            param.addParam("method", "equiInInterface_EquiHeadConfirmBOImpl_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // The confirming user is keyed confirmUser, next to the numeric woHId.
                data.put("woHId", woHId);
                data.put("confirmUser", user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadWorknotesDispatchedByHeader(String key, String account, String compCode, String questPattern, String startTime, String endTime, int state, int overtime, HttpRequestCallback<T> callback) {
        // Same request layout as loadWorknotesByHeader, only the server method name and the other
        // platforms' path differ, so a change to the filter fields usually belongs in both
        // methods.
        RequestParam param = new RequestParam();
        String searchKey = StringUtils.ifNull(key, "");
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiQueryPendingWoBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // state goes out as isOver and questPattern as sort; the date and overtime steps
                // below follow the same rules as in loadWorknotesByHeader.
                data.put("sort", questPattern).put("account", account).put("compCode", compCode).put("keyWord", searchKey).put("isOver", state);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
                if (overtime != -1) {
                    data.put("overType", overtime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        } else {
            // Only account and keyword are sent on the other platforms.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getYxdEquiWoH";
            param.addParam("account", account);
            param.addParam("keyWord", searchKey);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadWorknotesByEngineer(String key, String account, int state, String questPattern, String startTime, String endTime, int isOver, int overtime, HttpRequestCallback<T> callback) {
        // Takes two separate integers: state is sent as status and isOver as isOver on platform 1,
        // so callers must not swap them.
        RequestParam param = new RequestParam();
        String searchKey = StringUtils.ifNull(key, "");
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiQueryWoByEngBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // state is sent as status. The account is keyed engineerAccount.
                data.put("sort", questPattern).put("engineerAccount", account).put("status", state).put("keyWord", searchKey).put("isOver", isOver).put("woType", "2");
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
                if (overtime != -1) {
                    data.put("overType", overtime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        } else {
            // The other platforms receive only account and keyword, so state, isOver,
            // questPattern, dates and overtime do not reach that endpoint.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getGcsEquiWoH";
            param.addParam("account", account);
            param.addParam("keyWord", searchKey);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void startWorknoteByEngineer(String engineer, long woHId, HttpRequestCallback<T> callback) {
        // Platform 1 puts the engineer between quotes unescaped and woHId as a bare long; with
        // engineer e1 and woHId 42 the data is {"woType":"2","engineerAccount":"e1","woHId":42}.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoToStartBO_bo");
            param.addParam("valid", 12d);
            param.addParam("data", "{\"woType\":\"2\",\"engineerAccount\":\"" + engineer + "\",\"woHId\":" + woHId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxEquiWoH";
            // The other platforms send the same two values as form fields to updateWxEquiWoH.
            param.addParam("engineerAccount", engineer).addParam("woHId", woHId);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void cancelWorknoteByEngineer(String reason, String engineer, long woHId, HttpRequestCallback<T> callback) {
        // Shares the server method name with cancelWorknotesByHeader; the extra woType, backReason
        // and the array form of woHId are what separate this engineer-side cancel.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiCancelWoToPendingBO_bo");
            param.addParam("valid", 12d);
            // the reason is free text, so it is escaped as a JSON string
            String sb = "{\"woType\":\"2\"," +
                    "\"engineerAccount\":" + "\"" + engineer + "\"," +
                    "\"backReason\":" + JSONObject.quote(reason) + "," +
                    "\"woHId\":" + "[" + woHId + "]" +
                    "}";
            param.addParam("data", sb);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxCancalEquiWoH";
            // The other platforms send the reason as a plain form field, where no JSON escaping is
            // needed.
            param.addParam("engineerAccount", engineer).addParam("woHId", woHId).addParam("backReason", reason);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void completeWorknoteByEngineer(String engineer, long woHId, HttpRequestCallback<T> callback) {
        // Platform 1 records the engineer as finishPsn; with engineer e1 and woHId 42 the data is
        // {"finishPsn":"e1", "woHId":42}.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoToEndBO_bo");
            param.addParam("valid", 12d);
            param.addParam("data", "{\"finishPsn\":\"" + engineer + "\", \"woHId\":" + woHId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWoHEnd";
            param.addParam("finishPsn", engineer).addParam("woHId", woHId);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void completeWorknoteByMaintainEngineer(String engineer, long woHId, String content, HttpRequestCallback<T> callback) {
        // Uses the same server method and path as completeWorknoteByEngineer and adds a
        // description as woDesc; only platform 1 sends that text, so on other platforms the
        // content argument does not reach the server.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoToEndBO_bo");
            param.addParam("valid", 12d);
            // the description is free text, so it is escaped as a JSON string
            param.addParam("data", "{\"finishPsn\":\"" + engineer + "\", \"woHId\":" + woHId + ", \"woDesc\":" + JSONObject.quote(content) + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWoHEnd";
            param.addParam("finishPsn", engineer).addParam("woHId", woHId);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void closeWorknoteByEngineer(String engineer, long woHId, int closeType, HttpRequestCallback<T> callback) {
        // closeType is sent as a bare number on platform 1 and as a form field elsewhere; engineer
        // is keyed closePsn in both.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoStopBO_bo");
            param.addParam("valid", 12d);
            // With engineer e1, woHId 42 and closeType 3 the data is {"closePsn":"e1",
            // "woHId":42,"closeType":3}.
            param.addParam("data", "{\"closePsn\":\"" + engineer + "\", \"woHId\":" + woHId + ",\"closeType\":" + closeType + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWxCloseEquiWoH";
            param.addParam("closePsn", engineer).addParam("woHId", woHId).addParam("closeType", closeType);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadWorknoteDetailByEngineer(long woHId, HttpRequestCallback<T> callback) {
        // Fetches one work note's detail by its numeric id; platform 1 wraps it as {"woHId":42},
        // others send it as a form field to getEquiDetail.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiQueryWoDetailInfoBO_bo");
            param.addParam("valid", 12d);
            param.addParam("data", "{\"woHId\":" + woHId + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiDetail";
            param.addParam("woHId", woHId);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadHistory(String key, String startTime, String endTime, String account, String compCode, String questPattern, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        // The null-safe search key is used in both branches; questPattern is keyed equiDuty on
        // platform 1 and duty elsewhere.
        String searchKey = StringUtils.ifNull(key, "");
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiHistoryWoBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // Unlike the work note list queries, no sort, isOver or overType keys are sent
                // here.
                data.put("account", account).put("compCode", compCode).put("keyWord", searchKey).put("equiDuty", questPattern);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getHistoryEquiWoHList";
            param.addParam("account", account);
            param.addParam("keyWord", searchKey);
            param.addParam("duty", questPattern);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadSubProcessList(String woHId, HttpRequestCallback<T> callback) {
        // woHId arrives as a String, so JSONObject stores it quoted: woHId 12 gives
        // {"woHId":"12"}, unlike the numeric form used by methods that take a long.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoFlowQueryBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("woHId", woHId);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getEquiWoFlow";
            param.addParam("woHId", woHId);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void delSubProcess(String woHId, int failureFlowId, HttpRequestCallback<T> callback) {
        // The account is not a parameter; both branches read it from the LoginServiceImp login
        // info at call time.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoFlowDelBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // Platform 1 sends account, woHId as a string and failureFlowId as a number in one
                // data object.
                data.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account).put("woHId", woHId).put("failureFlowId", failureFlowId);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/deleteEquiWoFlow";
            param.addParam("woHId", woHId);
            param.addParam("failureFlowId", failureFlowId);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void saveOrUpdateSubProcess(String woHId, int failureFlowId, String state, HttpRequestCallback<T> callback) {
        // Platform 1 nests the flow fields in their own object, while the other platforms send all
        // four values flat.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoFlowSaveOrUpdateBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            JSONObject flow = new JSONObject();
            try {
                // With failureFlowId 3 and state "ok" the flow object is
                // {"failureFlowId":3,"stateNote":"ok"}; it is then placed under "flow" beside
                // account and woHId.
                flow.put("failureFlowId", failureFlowId).put("stateNote", state);
                data.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account).put("woHId", woHId).put("flow", flow);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/insertEquiWoFlow";
            param.addParam("woHId", woHId);
            param.addParam("failureFlowId", failureFlowId);
            param.addParam("stateNote", state);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void updateWorknoteExtra(String woHId, String failure_reason_desc, String wo_desc, String unfix_reason, String note, String actual_total_cost, String assisCode, String bill_type, String[] assisAccount, int venCode, String ven, String[] files, List<FQABean> fqaList, String prefix, String confirm_user, String[] ysFiles, boolean type, FileUploadCallback callback) {
        // Always sent through uploads, but only platform 1 attaches files; the other platforms
        // post just the gson and account fields.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUploadUrl();
            param.addParam("method", "equiOpen_equiWoHInfoUpdateBO_bo");
            param.addParam("valid", 12d);

            // Platform 1 copies the text fields into a WorknoteExtra object that fastjson later
            // turns into the data parameter.
            WebApi.WorknoteExtra extra = new WebApi.WorknoteExtra();
            extra.actual_total_cost = actual_total_cost;
            extra.assisAccount = assisAccount;
            extra.failure_reason_desc = failure_reason_desc;
            extra.bill_type = bill_type;
            extra.unfix_reason = unfix_reason;
            extra.wo_desc = wo_desc;
            // On this branch ven carries the numeric venCode as text, for example 15 becomes "15",
            // and the ven string argument is not used.
            extra.ven = venCode + "";
            extra.woHId = woHId;
            extra.confirm_user = confirm_user;

            // Each path that points to an existing file is attached under the same part name
            // "files"; paths whose file is missing are skipped.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = new File(files[i]);
                    if (file.exists()) {
                        // The type flag picks the upload name: true prefixes wo_, so /a/p.jpg is
                        // sent as wo_p.jpg, while false keeps p.jpg.
                        param.addParam("files", file, type ? "wo_" + file.getName() : file.getName());
                    }
                }
            }
            // Acceptance images are added only when type is true, each named with a ys_ prefix, so
            // /a/q.jpg is sent as ys_q.jpg; with type false ysFiles is ignored.
            if (type && ysFiles != null) {
                for (int i = 0; i < ysFiles.length; i++) {
                    File file = new File(ysFiles[i]);
                    if (file.exists()) {
                        param.addParam("files", file, "ys_" + file.getName());
                    }
                }
            }
            // data is built after the loops, so it carries only the text fields; the files travel
            // as separate parts.
            param.addParam("data", JSON.toJSONString(extra));
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateWorknoteExtra";
            WebApi.WorknoteExtra extra = new WebApi.WorknoteExtra();
            // An empty cost becomes "0"; actual_total_cost must not be null here, because equals
            // is called on it.
            extra.actual_total_cost = actual_total_cost.equals("") ? String.valueOf(0) : actual_total_cost;
            // A null assisAccount is replaced by an empty array, so the gson JSON carries an empty
            // list of assistants.
            extra.assisAccount = assisAccount == null ? new String[]{} : assisAccount;
            extra.failure_reason_desc = failure_reason_desc;
            extra.bill_type = bill_type;
            extra.unfix_reason = unfix_reason;
            extra.wo_desc = wo_desc;
            // On this branch ven keeps the string argument rather than venCode, and confirm_user
            // is not set.
            extra.ven = ven;
            extra.woHId = woHId;
            Log.e("TAG", "updateWorknoteExtra: " + assisAccount);
            param.addParam("gson", JSON.toJSONString(extra));
            // The account added here comes from the LoginServiceImp login info, not from a
            // parameter.
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    @Override
    public <T> void loadAssisList(String woHId, String compCode, HttpRequestCallback<T> callback) {
        // Platform 1 hand-builds the data with both values in quotes and no escaping; the other
        // platforms also add the logged-in account.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiAssistAccountBO_bo");
            param.addParam("valid", 12d);
            // woHId 12 with compCode C1 gives {"woHId":"12","compCode":"C1"}, so the id is sent as
            // a string here.
            String sb = "{" +
                    "\"woHId\":\"" + woHId + "\"," +
                    "\"compCode\":\"" + compCode + "\"" +
                    "}";
            param.addParam("data", sb);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiAssistantList";
            param.addParam("woHId", woHId);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("compCode", compCode);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadRepaireHisList(String equipId, HttpRequestCallback<T> callback) {
        // Looks up repair history for one piece of equipment; the other platforms add the
        // logged-in account as well.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiWoHInfoQueryBO_bo");
            param.addParam("valid", 12d);
            // equipId goes through JSONObject.quote, which adds the surrounding quotes and escapes
            // special characters, so any equipment id keeps the data valid JSON.
            String sb = "{" +
                    "\"woType\":" + "\"2\"," +
                    "\"equipId\":" + JSONObject.quote(equipId) +
                    "}";
            param.addParam("data", sb);
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiRepaireHistoryList";
            param.addParam("equipId", equipId);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadEquipInfoByBarcode(String id, HttpRequestCallback<T> callback) {
        // Platform 1 sends the scanned code as barcode and the stored account; the other platforms
        // send it as JsonQRCode along with the login account, company code and an empty copyCode.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiScanBarCodeBO_bo");
            param.addParam("valid", 12d);
            // Both values are escaped with JSONObject.quote; the account is read from
            // PreferenceHelper here, while the other branch reads it from LoginServiceImp.
            param.addParam("data", "{\"barcode\":" + JSONObject.quote(id) + ", \"account\":" + JSONObject.quote(PreferenceHelper.getInstance().getLoginInfo().account) + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiCardInfo";
            param.addParam("JsonQRCode", id);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
            param.addParam("copyCode", "");
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void validSubmitFialureBill(String code, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            // The only value sent is the company code, written between quotes without escaping: C1
            // gives {"compCode": "C1"}.
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_equiAppWorkTimeBO_bo");
            param.addParam("valid", 12d);
            param.addParam("data", "{\"compCode\": \"" + code + "\"}");
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public void saveOrUpdateFailureBill(FailureBill bill, FileUploadCallback callback) {
        // Platform 1 posts the whole bill as data to the upload endpoint; the other platforms send
        // it as gson together with account, compCode and an empty copyCode.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUploadUrl();
            param.addParam("method", "equiOpen_equiSaveOrUpdateFailureBillBO_bo");
            param.addParam("valid", 12d);
            // fastjson serializes the whole FailureBill, so every field it writes, including the
            // local picture and audio paths, goes into the JSON text as well as being attached
            // below.
            param.addParam("data", JSON.toJSONString(bill));
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/insertErpEquiTbFailureBill";
            param.addParam("gson", JSON.toJSONString(bill));
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("compCode", bill.getCompCode());
            param.addParam("copyCode", "");
        }
        // Attachments are added for every platform: each existing picture path becomes one "files"
        // part, and paths that do not exist are skipped.
        String[] pics = bill.getFailurePic();
        if (pics != null) {
            for (int i = 0; i < pics.length; i++) {
                File file = new File(pics[i]);
                if (file.exists()) {
                    param.addParam("files", file);
                }
            }
        }
        // The audio file is attached under "audio" only when the path is non-empty and the file
        // exists.
        if (!com.welvitix.base.framework.utils.StringUtils.isNullOrEmpty(bill.getFailureAud())) {
            File file = new File(bill.getFailureAud());
            if (file.exists()) {
                param.addParam("audio", file);
            }
        }
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    @Override
    public <T> void loadFailureBillByDept(String key, String account, String compCode, int page, int pageSize, int state, String questPattern, String startTime, String endTime, int isOver, int overtime, HttpRequestCallback<T> callback) {
        // Returns one page of failure bills for the department; page and pageSize are passed
        // through unchanged as curPage and pageSize.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindEquiFailureBillByDeptBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // key is used as given, not replaced by an empty string, and a null value in
                // JSONObject.put removes the key, so a null search sends no keyWord. deptId always
                // comes from the stored login info.
                data.put("loginUser", account).put("keyWord", key).put("compCode", compCode).put("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId).put("curPage", page).put("pageSize", pageSize).put("status", state);
                // keyWord is put a second time with the same value, and account is added next to
                // loginUser, so both carry the same account.
                data.put("sort", questPattern).put("account", account).put("keyWord", key).put("isOver", isOver);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
                if (overtime != -1) {
                    data.put("overType", overtime);
                }
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            // The other platforms receive paging, account, keyword, deptId and compCode, but none
            // of the state, sort, date or overtime filters.
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillList";
            param.addParam("account", account);
            param.addParam("keyWord", key);
            param.addParam("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId);
            param.addParam("compCode", compCode);
            param.addParam("curPage", page);
            param.addParam("pageSize", pageSize);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void cancelFiailureBill(String woHId, String account, String reason, HttpRequestCallback<T> callback) {
        // The canceller's account is keyed cancelPsn on platform 1 but closePsn on the other
        // platforms; the reason is cancelCause in both.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiCancelFailureBillBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // woHId is placed as failureBillId, so the value passed must be a failure bill id.
                data.put("cancelPsn", account).put("failureBillId", woHId).put("cancelCause", reason);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/updateErpEquiTbFailureBillCancel";
            param.addParam("failureBillId", woHId);
            param.addParam("closePsn", account);
            param.addParam("cancelCause", reason);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadSubmitHistoryList(String key, String startTime, String endTime, String account, String compCode, HttpRequestCallback<T> callback) {
        // Lists submitted bills for the department; deptId is read from the stored login info in
        // both branches.
        RequestParam param = new RequestParam();
        String url;
        String search = StringUtils.ifNull(key, "");
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindEquiFailureBillByDeptNotStateBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // The account argument is sent twice, as loginUser and as account.
                data.put("loginUser", account).put("keyWord", search).put("account", account).put("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId).put("compCode", compCode);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiTbFailureBillHistoryList";
            // The other platforms ignore the account argument and use the LoginServiceImp login
            // account instead.
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("keyWord", search);
            param.addParam("deptId", PreferenceHelper.getInstance().getLoginInfo().deptId);
            param.addParam("compCode", compCode);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void findFailureBillInWait(String key, String account, String compCode, int transferWo, String questPattern, String startTime, String endTime, int state, int overtime, HttpRequestCallback<T> callback) {
        // Platform 1 posts a JSON body, while the other platforms send a GET with account,
        // keyword, compCode and transferWo only.
        RequestParam param = new RequestParam();
        String search = StringUtils.ifNull(key, "");
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindEquiFailureBillByWaitBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // transferWo is sent as a number; the second put below repeats account and keyWord
                // with the same values, so the object still holds one entry for each.
                data.put("account", account).put("keyWord", search).put("compCode", compCode).put("transferWo", transferWo);
                // state is sent as isOver and questPattern as sort.
                data.put("sort", questPattern).put("account", account).put("keyWord", search).put("isOver", state);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
                if (overtime != -1) {
                    data.put("overType", overtime);
                }
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageFailureBillList";
            param.addParam("account", account);
            param.addParam("keyWord", search);
            param.addParam("compCode", compCode);
            param.addParam("transferWo", transferWo);
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public <T> void loadGrouperList4AddPrice(HttpRequestCallback<T> callback) {
        // Only platform 1 sends a request; on any other platform the method returns without
        // contacting the server, so the callback is not invoked.
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_equiFindRepairLeaderBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // The company code comes from the stored CompCopy in PreferenceHelper, not from a
                // parameter.
                data.put("compCode", PreferenceHelper.getInstance().getCompCopy().getCompCode());
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        }
    }

    @Override
    public <T> void findRepairLeaderList(String account, String deptId, String compCode, HttpRequestCallback<T> callback) {
        // Platform 1 posts JSON with account, deptId and compCode; the other platforms send the
        // same three as a GET.
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindRepairLeaderBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("account", account).put("deptId", deptId).put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageGroupLeaderList";
            param.addParam("account", account);
            param.addParam("compCode", compCode);
            param.addParam("deptId", deptId);
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public <T> void transferToWorknote(String loginAccount, String woHId, String leader, String eng, HttpRequestCallback<T> callback) {
        // woHId holds one or more failure bill ids as text; platform 1 turns it into an array of
        // strings, while the other platforms pass the text on unchanged as failureBillIds.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFailureBillTransferOrderBO_bo");
            param.addParam("valid", 12d);
            WebApi.TransferInfo info = new WebApi.TransferInfo();
            info.loginAccount = loginAccount;
            info.leaderName = leader;
            info.serviceEng = eng;
            // Brackets and spaces are removed before splitting on commas, so "[1, 2,3]" becomes
            // ["1","2","3"]; an empty string yields a single empty id.
            info.failureBillId = woHId.replace("[", "").replace("]", "").replace(" ", "").split(",");
            // The leader is sent as leaderName and the engineer as serviceEng inside the data
            // JSON, against leaderAccount and engineerAccount on the other platforms.
            param.addParam("data", JSON.toJSONString(info));
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/insertErpEquiManageAssignment";
            param.addParam("account", loginAccount);
            param.addParam("failureBillIds", woHId);
            param.addParam("leaderAccount", leader);
            param.addParam("engineerAccount", eng);
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void findFailureDetail(String woHId, HttpRequestCallback<T> callback) {
        // Loads one failure bill by id; platform 1 sends only failureBillId, the other platforms
        // add the login account with empty compCode and copyCode.
        RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_EquiFindEquiFailureDetailBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("failureBillId", woHId);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiFailureBillInfo";
            param.addParam("failureBillId", woHId);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("compCode", "");
            param.addParam("copyCode", "");
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadManagerHistoryList(String key, String startTime, String endTime, String account, String compCode, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        // The fallback is applied twice; the second call has the same result as the first.
        String search = StringUtils.ifNull(StringUtils.ifNull(key, ""), "");
        // Platform 1 posts account, keyword, compCode and the optional dashed dates; the other
        // platforms send a GET without dates.
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiFindEquiFailureBillNotByWaitBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("account", account).put("keyWord", search).put("compCode", compCode);
                if (!TextUtils.isEmpty(startTime)) {
                    data.put("startTime", startTime.length() == 8 ? startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6) : startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    data.put("endTime", endTime.length() == 8 ? endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6) : endTime);
                }
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiManageHistoryList";
            param.addParam("account", account);
            param.addParam("keyWord", search);
            param.addParam("compCode", compCode);
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public <T> void loadSupplierList(String compCode, HttpRequestCallback<T> callback) {
        // Fetches suppliers for a company code; platform 1 posts JSON, the other platforms send a
        // GET with the code as a form field.
        RequestParam param = new RequestParam();
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiOpen_equiQuerySysVendorByCompCodeBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getErpSysVenDictList";
            param.addParam("compCode", compCode);
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public <T> void equiQueryByCode(String code, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        // The copy bean may be absent; both branches then send an empty copyCode instead of
        // reading from it.
        CompCopy.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
        if (mPlatformType == 1) {
            String url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_queryEquiInfoBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // The code entered is sent twice, as equipCode and as keyWord; the account comes
                // from PreferenceHelper while compCode comes from LoginServiceImp.
                data.put("equipCode", code);
                data.put("keyWord", code);
                data.put("account", PreferenceHelper.getInstance().getLoginInfo().account);
                data.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                        .put("copyCode", copyBean == null ? "" : copyBean.getCopyCode());
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
            OkHttpClientHelper.getInstance().post(url, param, callback);
        } else {
            String url = ServerConfig.getInstance().getFullRootUrl() + "/getInputErpEquiCardInfo";
            param.addParam("inputCode", code);
            param.addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode).addParam("copyCode", copyBean == null ? "" : copyBean.getCopyCode());
            OkHttpClientHelper.getInstance().get(url, param, callback);
        }
    }

    @Override
    public void deleteImgs(String url, FileUploadCallback callback) {
        // Has no platform branch: every platform posts to the H5 upload endpoint, and the url
        // argument is sent as fileId together with delFile set to "true".
        String downloadUrl = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam params = new RequestParam();
        params.addParam("fileId", url).addParam("delFile", "true");
        OkHttpClientHelper.getInstance().uploads(downloadUrl, params, callback);
    }

    @Override
    public <T> void loadWorkStep(long woHId, HttpRequestCallback<T> callback) {
        // Requests the steps of a work note; only platform 1 builds the data, with woType as the
        // string "2".
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_EquiWoQueryStepBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("woHId", woHId);
                data.put("woType", "2");
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void saveWorkStep(List<MaintainStep> steps, HttpRequestCallback<T> callback) {
        // The step list is serialized with Gson instead of fastjson, so the exclusion strategy
        // below can drop fields.
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_saveOrUpdateStepBO_bo");
            param.addParam("valid", 12d);
            Map<String, Object> data = new HashMap<>();
            data.put("woStep", steps);
            // only the id and stepState fields are sent
            param.addParam("data", new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // A field is kept only when its name is exactly id or stepState; a step with
                    // id 4, stepState 1 and other fields is written as {"id":4,"stepState":1}
                    // inside the woStep array.
                    return !TextUtils.equals("id", f.getName()) && !TextUtils.equals("stepState", f.getName());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No class is excluded as a whole, so filtering is by field name alone.
                    return false;
                }
            }).create().toJson(data));
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadWomgr(long woHId, HttpRequestCallback<T> callback) {
        // Platform 1 sends woHId with woType "2"; no parameters are added for other platforms.
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_IEquipWomgrBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("woHId", woHId).put("woType", "2");
            } catch (JSONException ignored) {
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadMateDict(String key, int[] materielIds, String dept, int page, int size, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_IEquiMateDictBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // materielId is always stored as a string: an empty or null array gives the text
                // "[]", and ids 3 and 5 give the text "[3,5]", which is then quoted inside the
                // data JSON. key is keyed MateLikeValue and dept deptId.
                data.put("MateLikeValue", key).put("materielId", (materielIds == null || materielIds.length <= 0 ? "[]" : com.alibaba.fastjson.JSONObject.toJSONString(materielIds))).put("pageNum", page).put("deptId", dept).put("pageSize", size).put("woType", "2");
            } catch (JSONException e) {
                // ignored
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void saveParts(List<PartsInfo> detail, long woHId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_IEquipWoEditBO_bo");
            param.addParam("valid", 12d);
            // Wraps the parts and the work note id in SaveParts so fastjson produces
            // {"detail":[...],"woHId":42} for woHId 42.
            SaveParts parts = new SaveParts();
            parts.detail = detail;
            parts.woHId = woHId;
            param.addParam("data", com.alibaba.fastjson.JSONObject.toJSONString(parts));
        }

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadOverTimeWorkNote(String account, String deptId, int questPattern, int state, HttpRequestCallback<T> callback) {
        // Platform 1 sends questPattern as the key type and state as isOver, together with
        // account, deptId and woType "2".
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_equiAppWoStatBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("type", questPattern);
                data.put("isOver", state);
                data.put("account", account);
                data.put("deptId", deptId);
                data.put("woType", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadPriceList(WorknoteDetail bean, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_queryEquiQuotListBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // Only the woHId field is read from the detail bean; bean must not be null.
                data.put("woHId", bean.woHId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadGysList(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            // The company code comes from the stored CompCopy; platform 1 posts it under the
            // equiInInterface method name.
            param.addParam("method", "equiInInterface_equiQuerySysVendorByCompCodeBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                data.put("compCode", PreferenceHelper.getInstance().getCompCopy().getCompCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void submitPriceData(long woHId, List<GysBean> gys, String bz, int total, String baseNote, String code, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getFullCommonUrl();
            param.addParam("method", "equiInInterface_equiWoSubmitQuoteBO_bo");
            param.addParam("valid", 12d);
            JSONObject data = new JSONObject();
            try {
                // venInfo holds the supplier list as a fastjson string, so it arrives as a quoted
                // string inside data, not as a nested array. billType is the fixed string "1" and
                // applyDeptId comes from the stored login info.
                data.put("woHId", woHId).put("quoteHead", code).put("billType", "1").put("applyDeptId", PreferenceHelper.getInstance().getLoginInfo().deptId).put("venInfo", com.alibaba.fastjson.JSON.toJSONString(gys)).put("baseNote", baseNote);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("data", data.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void equiQueryByCode2(String code, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void getCondition(HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void getDeptList(HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void getStoreList(HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadEquipInfoByBarcode2(String id, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadFQA(String key, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadLocationList(int page, int pageSize, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadMantDept(HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWbzkBillDetailData(String id, String type, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWbzkBillList(String key, String account, String compCode, String questPattern, String startTime, String endTime, int state, int overtime, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWbzkEquipList(String key, String account, String compCode, String startTime, String endTime, int page, int pageSize, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWbzkToolsAndMates(String id, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWorknoteTotal(String account, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void loadWorknoteTotalDept(String deptId, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void saveWbzkToolsAndMates(WbzkToolsAndMatesResp resp, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void sendAction(int action, String id, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void submitLocationChange(Integer locationId, String equipId, String oldLocation, String newLocation, String account, String note, HttpRequestCallback<T> callback) {
    }

    @Override
    public <T> void submitWbzkTask(WbzkTaskDetailResp resp, HttpRequestCallback<T> callback) {
    }

    /**
     * Inner payload class for saveParts; the public getters are what fastjson reads, since the
     * fields themselves are package-private.
     */
    class SaveParts {

        List<PartsInfo> detail;

        long woHId;

        /**
         * Getter that fastjson uses to write the detail list.
         */
        public List<PartsInfo> getDetail() {
            return detail;
        }

        public void setDetail(List<PartsInfo> detail) {
            this.detail = detail;
        }

        /**
         * Getter that fastjson uses to write woHId as a JSON number.
         */
        public long getWoHId() {
            return woHId;
        }

        public void setWoHId(long woHId) {
            this.woHId = woHId;
        }
    }

    /**
     * Transfer payload with the same field layout as the one built in transferToWorknote: the bill
     * ids form an array of strings and the other fields are single accounts.
     */
    static class TransferInfo {
        public String loginAccount;
        public String[] failureBillId;
        public String serviceEng;
        public String leaderName;
    }

    /**
     * Work note extra payload; the supplier appears both as the string ven and as the integers
     * venCode and venId, and updateWorknoteExtra fills only ven among them.
     */
    static class WorknoteExtra {
        public String actual_total_cost;
        public String[] assisAccount;
        public String failure_reason_desc;
        public String unfix_reason;
        public String wo_desc;
        public String note;
        public String bill_type;
        public String ven;
        public int venId;
        public String woHId;
        public int venCode;
        public String confirm_user;
    }
}
