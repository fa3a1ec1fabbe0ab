/*
 * Builds and sends the inventory-check requests for two back ends, chosen by the platform type
 * given to the constructor. Each method fills a fresh RequestParam, picks a URL from ServerConfig
 * and passes both, with the caller's callback, to the shared OkHttpClientHelper, so any result
 * arrives only through that callback. Many type 1 calls post to one common URL. They name the
 * server operation in a "method" parameter, send "valid" as 12d and pack their arguments as a JSON
 * string under "data". Some methods read the logged-in account, company code and copy code from
 * LoginServiceImp and PreferenceHelper instead of taking them as arguments.
 */
package com.welvitix.goodsinventory.web.impl;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.IWebApi;
import com.welvitix.goodsinventory.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: Web API
 */
public class WebApi implements IWebApi {

    /**
     * Set once in the constructor. Every method tests only for the value 1 to take the OES branch,
     * and any other value takes the else branch.
     */
    private final int mPlatformType;

    public WebApi(int platformType) {
        mPlatformType = platformType;
    }

    /**
     * 获取未完成的盘点单列表
     * @param copyCode 帐套code
     */
    @Override
    public <T> void loadNotFinishedList(String copyCode, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        // The account is read before the branch, so login info must be available even on the other
        // platform, where it is not sent.
        String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getNotCheckUrlOes();
            params.addParam("pickEmp", account);
            params.addParam("compCode", compCode);
            // The type 1 request carries the login account as pickEmp together with the given
            // company and copy codes.
            params.addParam("copyCode", copyCode);
        } else {
            // On the other platform no parameters are added, so copyCode and compCode are not
            // sent.
            url = ServerConfig.getInstance().getNotCheckUrl();
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }


    /**
     * 获取已完成的盘点单列表
     *
     * @param userCode 登陆员工code
     * @param copyCode 帐套code
     */
    @Override
    public <T> void loadHadFinishedList(String userCode, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        // Only platform type 1 has a request here.
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject
                        .put("userCode", userCode)
                        .put("copyCode", copyCode)
                        .put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            // The "method" value names the server operation, and the JSON built above travels as a
            // string under "data".
            params.addParam("method", "fixResponse_FixCompletedChecksWsBO_bo")
                    .addParam("valid", 12d)
                    .addParam("data", jsonObject.toString());
        } else {
            // Any other platform type throws synchronously before a request is made, so callers on
            // that platform must guard against this call.
            throw new IllegalStateException("There is no herp url for loading checked list.");
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取某盘点单明细资产列表
     *
     * @param checkId 盘点单编号
     */
    @Override
    public <T> void loadCheckDetail(int checkId, String pickEmp, String copyCode, String compCode, String isCom, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getCheckDetailUrlOes();
            // isCom goes through StringUtils.ifNull with "" as its fallback before being sent.
            params.addParam("checkId", checkId)
                    .addParam("pickEmp", pickEmp)
                    .addParam("compCode", compCode)
                    .addParam("copyCode", copyCode)
                    .addParam("isCom", StringUtils.ifNull(isCom, ""));
        } else {
            // The other platform posts to its own detail URL with no parameters, so checkId and
            // the codes are not sent.
            url = ServerConfig.getInstance().getCheckDetailUrl();
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void loadDeptList(String account, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject
                        .put("userCode", account)
                        .put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            // This uses the same envelope as the completed-check list, and the account argument
            // travels under the key userCode.
            params.addParam("method", "fixResponse_PermDeptsWsBO_bo")
                    .addParam("valid", 12d)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysDeptUrl();
            // On the other platform the account is sent as a plain parameter under its own name.
            params.addParam("account", account);
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取用户有使用权限的仓库
     */
    @Override
    public <T> void loadStoreList(String account, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject
                        .put("userCode", account)
                        .put("compCode", compCode);
            } catch (JSONException ignored) {
            }
            // This is the same call shape as the department list. Only the method name differs.
            params.addParam("method", "fixResponse_PermStoresWsBO_bo")
                    .addParam("valid", 12d)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysStoreUrl();
            params.addParam("account", account);
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取仓库或部门的资产列表
     * @param type 0:部门 1:仓库
     * @param storeOrDept   仓库或部门编号
     */
    @Override
    public <T> void loadCardList(int type, String storeOrDept, String attCode, int power, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject
                        .put("copyCode", copyCode)
                        .put("compCode", compCode);
                // A type of 0 means department. For example, type 0 with "D01" gives storeId ""
                // and deptId "D01". Any other type, such as 1, gives storeId "D01" and deptId "".
                if (type == 0) {
                    jsonObject.put("storeId", "");
                    jsonObject.put("deptId", storeOrDept);
                } else {
                    jsonObject.put("storeId", storeOrDept);
                    jsonObject.put("deptId", "");
                }
            } catch (JSONException ignored) {
            }
            params.addParam("method", "fixResponse_FixEquiCardsWsBO_bo")
                    .addParam("valid", 12d)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getEquiCardUrl();
            // The key is spelled "storeOrdept". attCode and power are sent only on this platform.
            params.addParam("storeOrdept", storeOrDept);
            params.addParam("attCode", attCode);
            params.addParam("power", power);
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取数据字典列表
     */
    @Override
    public <T> void loadDictList(int pageIndex, int pageSize, String keywords, String compCode, String copyCode, String account, String storeId, String isCom, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            // The type 1 request ignores pageIndex, pageSize and keywords. The other platform
            // ignores account, storeId and isCom.
            url = ServerConfig.getInstance().getInvDictUrlOes();
            params.addParam("compCode", compCode)
                  .addParam("copyCode", copyCode)
                  .addParam("account", account)
                  .addParam("storeId", storeId)
                  .addParam("isCom", StringUtils.ifNull(isCom, ""));
        } else {
            url = ServerConfig.getInstance().getEquiDictUrl();
            params.addParam("pageIndex", pageIndex)
                    .addParam("pageSize", pageSize)
                    .addParam("keywords", keywords)
                    .addParam("compCode", compCode)
                    .addParam("copyCode", copyCode);
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 上传提交盘点数据
     */
    @Override
    public <T> void submitCheckData(EquipCheck bean, String account, String isCom, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        // compCode and copyCode come from the login and the stored copy bean, not from arguments.
        // A copy bean must be saved before submitting, and both values are read on either
        // platform.
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getSubmitUrlOes();
            // Type 1 sends only selected fields of the bean, wrapped in SubmitJson and serialized
            // with fastjson into jsonData. The detail list from getEquiCheckPdDetails appears
            // under the key mateCheckPdDetails.
            SubmitJson submitJson = new SubmitJson();
            submitJson.isCom = StringUtils.ifNull(isCom, "");
            submitJson.checkId = bean.getCheckId();
            submitJson.note = bean.getNote();
            submitJson.mateCheckPdDetails = bean.getEquiCheckPdDetails();
            params.addParam("compCode", compCode)
                    .addParam("copyCode", copyCode)
                    .addParam("account", account)
                    .addParam("jsonData", JSON.toJSONString(submitJson));
        } else {
            url = ServerConfig.getInstance().getSubmitUrl();
            params.addParam("account", account);
            // The other platform sends the whole bean serialized by fastjson under the key "gson".
            params.addParam("gson", JSON.toJSONString(bean));
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * 获取系统账套列表
     *
     * @param callback 回调
     */
    @Override
    public <T> void loadSysCopyList(HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                // The account comes from GoodsApplication through String.valueOf, not from
                // LoginServiceImp as in the other methods.
                jsonObject.put("account", String.valueOf(GoodsApplication.getInstance().getAccount()));
            } catch (JSONException ignored) {
            }
            params.addParam("method", "fixResponse_SysCopysWsBO_bo")
                    .addParam("valid", 12d)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysCopyUrl();
        }
        // This request uses get, unlike most methods here, which post.
        OkHttpClientHelper.getInstance().get(url, params, callback);
    }

    /**
     * Payload for the type 1 submit. fastjson writes each public field as a JSON key of the same
     * name.
     */
    public class SubmitJson {
        public String isCom;
        public int checkId;
        public String note;
        public List<EquipCheckDetail> mateCheckPdDetails;
    }

    @Override
    public <T> void loadEquipGsList(String account, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            // On platform type 1 the method returns before any request, so the callback is never
            // called.
            return;
        } else {
            url = ServerConfig.getInstance().getEquipGsUrl();
            // The other platform sends account, company and copy codes as query parameters of a
            // get request.
            params.addParam("account", account)
                    .addParam("compCode", compCode)
                    .addParam("copyCode", copyCode);
        }
        OkHttpClientHelper.getInstance().get(url, params, callback);
    }

    @Override
    public <T> void loadStoreLocationList(String storeId, HttpRequestCallback<T> callback) {
        // Account, company code and copy code are all read before the branch, so login and copy
        // bean must already be set on both platforms.
        String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();

        RequestParam params = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getLocationUrlOes();
            // The login account is sent as pickEmp along with the store and the stored codes.
            params.addParam("pickEmp", account)
                    .addParam("storeId", storeId)
                    .addParam("copyCode", copyCode)
                    .addParam("compCode", compCode);
        } else {
            url = ServerConfig.getInstance().getSysCopyUrl();
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }
}
