/*
 * Builds and posts the asset-inventory HTTP requests. The platform type fixed at construction
 * picks one of two request shapes for every call. Platform type 1 sends everything to the one
 * common URL, with a "method" name, a "valid" of 12.0 and the arguments packed into a JSON string
 * under "data". Any other type uses a separate ServerConfig URL per operation, with the arguments
 * as flat form parameters. Each request is handed to OkHttpClientHelper.post, and results reach
 * the caller only through the supplied callback, since no method returns a value.
 */
package com.welvitix.assetsinventory.web.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.ServerConfig;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.LogUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {
    /**
     * Fixed for the life of the instance, so one WebApi always speaks a single protocol. Only the
     * value 1 is ever tested; every other value takes the else branches.
     */
    private final int mPlatformType;

    public WebApi(int platformType) {
        this.mPlatformType = platformType;
    }

    /**
     * Requests the location tree for a location index. Only platform type 1 issues a request; for
     * any other type the method returns without posting and without calling the callback.
     */
    @Override
    public <T> void loadAssetsLocations(String locIndexCode, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        if (mPlatformType == 1) {
            final String url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put throws only for invalid keys or non-finite numbers, which these
            // string values do not produce. A caught exception would leave the object partly
            // filled, and it is still sent.
            try {
                jsonObject.put("locIndexCode", locIndexCode)
                        .put("copyCode", copyCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON is serialised to a string here because the common endpoint expects "data"
            // as one text parameter rather than nested fields.
            param.addParam("method", "fixResponse_EquiLocIndexComboBoxTreeBOImpl_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());

            doRequest(callback, param, url);
        }
    }

    /**
     * Loads the user's uncompleted checks. The attCode argument is only used by the non-1 branch,
     * where userCode is renamed to "account".
     */
    @Override
    public <T> void loadNotFinishedList(String userCode, String copyCode, String compCode, String attCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("copyCode", copyCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_FixUncompletedChecksWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getNotCheckUrl();

            param.addParam("account", userCode)
                    .addParam("compCode", compCode)
                    .addParam("copyCode", copyCode)
                    .addParam("attCode", attCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Loads the user's completed checks. It exists only for platform type 1, and url stays null
     * until that branch assigns it.
     */
    @Override
    public <T> void loadHadFinishedList(String userCode, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("copyCode", copyCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_FixCompletedChecksWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            // Any other platform type fails fast with an unchecked exception, so callers on that
            // platform must not call this method and no request or callback happens.
            throw new IllegalStateException("There is no herp url for loading checked list.");
        }

        doRequest(callback, param, url);
    }

    /**
     * Fetches the app configuration for an account set and company. Like loadAssetsLocations, it
     * does nothing for platform types other than 1.
     */
    @Override
    public <T> void loadAssetsAppConfig(String copyCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        if (mPlatformType == 1) {
            final String url = ServerConfig.getInstance().getOesFullCommonUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("copyCode", copyCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.addParam("method", "fixResponse_EquiParamWsBOImpl_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());

            doRequest(callback, param, url);
        }
    }

    /**
     * On platform type 1 the check id travels inside the JSON alongside the user and company
     * codes. The other branch sends the check id alone, so the user and company arguments are
     * ignored there.
     */
    @Override
    public <T> void loadCheckDetail(int checkId, String userCode, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("copyCode", copyCode)
                        .put("compCode", compCode)
                        .put("checkId", checkId);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_FixCheckDetailWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getCheckDetailUrl();

            param.addParam("checkId", checkId);
        }

        doRequest(callback, param, url);
    }

    /**
     * Fetches the departments the user may access. The non-1 branch sends only the account and
     * drops compCode.
     */
    @Override
    public <T> void loadDeptList(String userCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_PermDeptsWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysDeptUrl();

            param.addParam("account", userCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Fetches the stores the user may access. It follows the same shape as loadDeptList, and only
     * the method name and fallback URL differ.
     */
    @Override
    public <T> void loadStoreList(String userCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_PermStoresWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysStoreUrl();

            param.addParam("account", userCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Fetches the location indexes the user may access. The non-1 branch sends only the account
     * and takes its URL from ServerConfig.getSysStoreUrl.
     */
    @Override
    public <T> void loadLocIndexList(String userCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userCode", userCode)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_PermLocIndexsWsBOImpl_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getSysStoreUrl();

            param.addParam("account", userCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Lists asset cards under one department, store or location index, chosen by type. The attCode
     * and power arguments are only sent on the non-1 branch.
     */
    @Override
    public <T> void loadAssetList(int type, String id, String attCode, int power, String copyCode, String compCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("copyCode", copyCode)
                        .put("compCode", compCode);
                // Exactly one id field carries the value. For example, type 0 gives storeId "" and
                // deptId=id, type 1 swaps them, and any other type puts id in locIndexId with both
                // others empty.
                if (type == 0) {
                    jsonObject.put("storeId", "")
                            .put("deptId", id);
                } else if (type == 1) {
                    jsonObject.put("storeId", id)
                            .put("deptId", "");
                } else {
                    jsonObject.put("storeId", "")
                            .put("deptId", "")
                            .put("locIndexId", id);
                }
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_FixEquiCardsWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getEquiCardUrl();

            // The flat protocol numbers the choice from one, so type 0 is sent as code 1 and type
            // 1 as code 2. The id goes under one shared "storeOrdept" key.
            param.addParam("code", type + 1);
            param.addParam("storeOrdept", id);
            param.addParam("attCode", attCode);
            param.addParam("power", power);
            param.addParam("copyCode", copyCode);
            param.addParam("compCode", compCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Pages through the asset dictionary restricted to RFID entries, marked by rfid 1 in both
     * branches.
     */
    @Override
    public <T> void loadCardListByPageRfid(String userCode, String compCode, String copyCode, int pageIndex, int pageSize, String keyword, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                // On type 1 the search text goes under "keyword", singular. The flat branch below
                // names it "keywords", so the key differs per platform.
                jsonObject.put("copyCode", copyCode)
                        .put("userCode", userCode)
                        .put("pageIndex", pageIndex)
                        .put("pageSize", pageSize)
                        .put("keyword", keyword)
                        .put("rfid", 1)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_EquiDictsByDefinedWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            // The non-1 branch builds its URL by appending the same method name to the root URL,
            // instead of sending it as a parameter.
            url = ServerConfig.getInstance().getFullRootUrl() + "/fixResponse_EquiDictsByDefinedWsBO_bo";

            param.addParam("copyCode", copyCode);
            param.addParam("userCode", userCode);
            param.addParam("pageIndex", pageIndex);
            param.addParam("pageSize", pageSize);
            param.addParam("keywords", keyword);
            param.addParam("rfid", 1);
            param.addParam("compCode", compCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Same request as loadCardListByPageRfid, except for the rfid flag. Type 1 omits rfid from the
     * JSON entirely, while the flat branch sends rfid 0.
     */
    @Override
    public <T> void loadCardList(String userCode, String compCode, String copyCode, int pageIndex, int pageSize, String keyword, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("copyCode", copyCode)
                        .put("userCode", userCode)
                        .put("pageIndex", pageIndex)
                        .put("pageSize", pageSize)
                        .put("keyword", keyword)
                        .put("compCode", compCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_EquiDictsByDefinedWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/fixResponse_EquiDictsByDefinedWsBO_bo";

            param.addParam("copyCode", copyCode);
            param.addParam("userCode", userCode);
            param.addParam("pageIndex", pageIndex);
            param.addParam("pageSize", pageSize);
            param.addParam("keywords", keyword);
            param.addParam("rfid", 0);
            param.addParam("compCode", compCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Pages through the full asset dictionary by keyword. Only the non-1 branch adds an attCode
     * read from preferences rather than from an argument.
     */
    @Override
    public <T> void loadDictList(int pageIndex, int pageSize, String keywords, String compCode, String copyCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageIndex", pageIndex)
                        .put("pageSize", pageSize)
                        .put("keywords", keywords)
                        .put("compCode", compCode)
                        .put("copyCode", copyCode);
            } catch (JSONException e) {
                // ignore
            }

            param.addParam("method", "fixResponse_EquiDictsWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", jsonObject.toString());
        } else {
            url = ServerConfig.getInstance().getEquiDictUrl();

            param.addParam("pageIndex", pageIndex)
                    .addParam("pageSize", pageSize)
                    .addParam("keywords", keywords)
                    .addParam("compCode", compCode)
                    .addParam("copyCode", copyCode);

            // A null or empty stored attCode is normalised to "", so the parameter is always
            // present even when no value has been saved.
            String attCode = PreferenceHelper.getInstance().getAttCode();
            if (TextUtils.isEmpty(attCode)) attCode = "";
            param.addParam("attCode", attCode);
        }

        doRequest(callback, param, url);
    }

    /**
     * Uploads one check record, serialised with fastjson so its bean properties become JSON
     * fields.
     */
    @Override
    public <T> void submitCheckData(EquipCheck check, String account, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            // The payload is logged at info level before posting, and the same string is sent as
            // "data".
            final String gson = JSON.toJSONString(check);
            Log.i("WebApi", "submitCheckData: " + gson);

            url = ServerConfig.getInstance().getOesFullCommonUrl();

            param.addParam("method", "fixResponse_EquiCheckNewOrUpdateWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", gson);
        } else {
            url = ServerConfig.getInstance().getSubmitUrl();

            // The flat branch serialises the record again under the "gson" key and adds the
            // account, which the type 1 branch does not send.
            param.addParam("account", account)
                    .addParam("gson", JSON.toJSONString(check));
        }

        doRequest(callback, param, url);
    }

    /**
     * Lists the account sets available to the current application account. The non-1 branch posts
     * to its own URL with no parameters at all.
     */
    @Override
    public <T> void loadSysCopyList(HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            // The JSON text is built by hand, and JSONObject.quote supplies the surrounding quotes
            // and escaping. For example, account abc gives {"account":"abc"}, and an embedded
            // quote becomes \".
            param.addParam("method", "fixResponse_SysCopysWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", "{\"account\":" + JSONObject.quote(AssetsApplication.getInstance().getAccount()) + "}");
        } else {
            url = ServerConfig.getInstance().getSysCopyUrl();
        }

        doRequest(callback, param, url);
    }

    /**
     * Looks up a foreign asset by its barcode. The barcode is quoted the same way, so a code such
     * as A1 is sent as {"barCode":"A1"}.
     */
    @Override
    public <T> void loadAssetByBarcode(String barCode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();

        String url = null;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();

            param.addParam("method", "fixResponse_FixCheckForeignAssetWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", "{\"barCode\":" + JSONObject.quote(barCode) + "}");
        }

        doRequest(callback, param, url);
    }

    /**
     * Shared last step for the load and submit calls: logs the parameters and URL, then posts.
     * Delivery and threading of the response are left to OkHttpClientHelper and the callback.
     */
    private <T> void doRequest(HttpRequestCallback<T> callback, RequestParam param, String url) {
        LogUtils.d(param, url);

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * Resolves equipment details from a scanned barcode. It takes the account from
     * PreferenceHelper's login info on platform type 1 and from LoginServiceImp otherwise.
     */
    @Override
    public <T> void loadEquipInfoByBarcode(final String barcode, HttpRequestCallback<T> callback) {
        final RequestParam param = new RequestParam();
        String url;
        if (mPlatformType == 1) {
            url = ServerConfig.getInstance().getOesFullCommonUrl();
            param.addParam("method", "equiOpen_equiScanBarCodeBO_bo");
            param.addParam("valid", 12.0);
            // Both values pass through JSONObject.quote. For example, barcode X9 and account u1
            // give {"barcode":"X9", "account":"u1"}.
            param.addParam("data", "{\"barcode\":" + JSONObject.quote(barcode) + ", \"account\":" + JSONObject.quote(PreferenceHelper.getInstance().getLoginInfo().account) + "}");
        } else {
            url = ServerConfig.getInstance().getFullRootUrl() + "/getErpEquiCardInfo";
            param.addParam("JsonQRCode", barcode);
            param.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            param.addParam("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
            // The copy code is always sent empty on this branch, while the company code comes from
            // the stored login.
            param.addParam("copyCode", "");
        }
        // Posts directly instead of through doRequest, so this request skips the LogUtils.d
        // logging of parameters and URL.
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }
}
