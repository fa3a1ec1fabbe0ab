/*
 * Wraps session, account and permission requests made through the shared OkHttpClientHelper.
 * asyncCookit rebuilds a session in the background: it fetches a key and a cookie, hands the
 * cookie to the helper as a header, logs in with the saved password encrypted under that key, and
 * then selects the saved company and copy before reporting back. The other methods each build a
 * RequestParam and send it through the same helper with the caller's callback. Several of them
 * pick their endpoint from LoginInfo.platformType: the value 1 selects one set of URLs, and any
 * other value selects the other.
 */
package com.welvitix.base.framework.web;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.DESUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeneralWebApi {

    public static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";

    private final PreferenceHelper mPreferenceHelper;

    /**
     * OES_LOAD_SYS_PERMISSION is built by appending query parameters to this path, so changing it
     * changes both URLs.
     */
    public static final String OES_COMMON_SESSION_POST = "/common/commondc/commonService!post.action";
    public static final String ERP_LOAD_SYS_PERMISSION = "/getSysPerm"; // ERP平台权限接口
    public static final String OES_LOAD_SYS_PERMISSION = OES_COMMON_SESSION_POST
            + "?boid=orgAuthor_AppAfterLoginBo_bo" // OES平台权限接口
            + "&method=getMenus";

    public GeneralWebApi() {
        mPreferenceHelper = PreferenceHelper.getInstance();
    }

    /**
     * onPreExecute and onComplete run on the main thread through AsyncTask. onFailure is called
     * from inside the setUserLoginInfo failure callback. A failed company selection calls
     * onFailure and is still followed by onComplete(true).
     */
    public interface OnAsyncCookitListener {
        void onPreExecute();

        void onComplete(boolean flag);

        void onFailure();
    }

    /**
     * 拦截器获取异步的Cookit
     *
     * @param listener
     */
    public void asyncCookit(final OnAsyncCookitListener listener) {
        // 使用异步方式获取Cookit
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (listener != null) {
                    listener.onPreExecute();
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener != null) {
                    listener.onComplete(aBoolean);
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs on a worker thread, so the blocking calls below are allowed. Any exception,
                // including an interruption while waiting, is printed and makes the result false.
                try {
                    // 1.获取秘钥
                    String desKey = "";
                    OkHttpClient client = OkHttpClientHelper.getInstance().getNewClient();
                    Request request = new Request.Builder().url(ServerConfig.buildInstance().getFullRequestDesKeyUrl()).build();
                    // Executed synchronously. Both the key and the cookie come from this single
                    // response.
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        desKey = response.body().string();
                    }
                    // 2.获取Cookie
                    String cookie = response.header("Set-Cookie");
                    // The cookie header is read even when the key request was not successful. Only
                    // a non-empty value is passed to the helper's addHeader.
                    if (!TextUtils.isEmpty(cookie)) {
                        OkHttpClientHelper.getInstance().addHeader("Cookie", cookie);
                    }
                    // 3.登录
                    String username = mPreferenceHelper.getLoginInfo().account;
                    String password = mPreferenceHelper.getPassword();
                    RequestParam requestParam = new RequestParam();
                    DESUtil desUtil = new DESUtil();
                    // The login is sent as a GET with two parameters: the saved account, and the
                    // saved password encrypted by DESUtil.strEnc under the key fetched above.
                    requestParam.addParam("j_username", username)
                            .addParam("j_password", desUtil.strEnc(password, desKey, null, null));

                    // The login call returns through callbacks, so this latch with a count of 1
                    // holds the worker thread until the company/copy step finishes. Each branch of
                    // onFinish below counts it down once.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    OkHttpClientHelper.getInstance().get(ServerConfig.buildInstance().getPlatformLoginUrl(), requestParam, new HttpRequestCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // This only shows a toast. It neither stops the company/copy step nor
                            // changes the task's result.
                            if (result.contains("全局异常")) {
                                ToastUtil.showToast(BaseApplication.getAppContext(), "信息获取失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            final CompCopy compCopy = mPreferenceHelper.getCompCopy();
                            // The selection always uses the saved CompCopy and its first copy.
                            // With no saved CompCopy or an empty copy list, the step is skipped
                            // and the latch is released directly.
                            if (compCopy != null && compCopy.getCopys() != null && compCopy.getCopys().size() > 0) {
                                setUserLoginInfo(compCopy.getCompCode(), compCopy.getCopys().get(0).getCopyCode(), new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                                    @Override
                                    public void onSuccess(com.welvitix.http.Response<String> result) {
                                        countDownLatch.countDown();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                                        super.onFailure(statusCode, errorMsg, throwable);
                                        countDownLatch.countDown();
                                        listener.onFailure();
                                    }
                                });
                            } else {
                                countDownLatch.countDown();
                            }
                        }
                    });
                    countDownLatch.await();
                    // Reaching this line gives true whether or not the login or the selection
                    // succeeded; only a thrown exception gives false.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }.execute();
    }

    /**
     * 设置公司/帐套
     *
     * @param compCode
     * @param copyCode
     * @param callback
     */
    public void setUserLoginInfo(final String compCode, final String copyCode,
                                 final HttpRequestCallback<com.welvitix.http.Response<String>> callback) {
        // Posts the chosen company and copy codes together with the saved account. The reply goes
        // straight to the caller's callback.
        String url = ServerConfig.buildInstance().setUserLoginInfoUrl();
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("compCode", compCode)
                .addParam("copyCode", copyCode)
                .addParam("account", mPreferenceHelper.getLoginInfo().account);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    /**
     * 加载单位/帐套
     *
     * @param callback
     */
    public void loadCompCopy(final HttpRequestCallback<com.welvitix.http.Response<List<CompCopy>>> callback) {
        String url = "";
        RequestParam requestParam = new RequestParam();
        // For platformType 1, posts to the user-login-info endpoint with the account. For any
        // other value, posts to the system copy endpoint with an empty parameter set.
        if (mPreferenceHelper.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getUserLoginInfoUrl();
            requestParam.addParam("account", mPreferenceHelper.getLoginInfo().account);
        } else {
            url = ServerConfig.buildInstance().getSysCopyUrl();
        }
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    /**
     * 设备系统账套切换
     *
     * @param callback
     */
    public <T> void loadEquipGsList(String username, String copyCode, String compCode, final HttpRequestCallback<T> callback) {
        String url;
        RequestParam requestParam = new RequestParam();
        // For platformType 1 this returns without sending a request, so the callback is never
        // invoked. Otherwise it sends a GET with account, company and copy codes.
        if (mPreferenceHelper.getLoginInfo().platformType == 1) {
            return;
        } else {
            url = ServerConfig.buildInstance().getEquipGsUrl();
        }
        requestParam.addParam("account", username)
                .addParam("compCode", compCode)
                .addParam("copyCode", copyCode);
        OkHttpClientHelper.getInstance().get(url, requestParam, callback);
    }

    /**
     * 根据权限验证
     *
     * @param compCode
     * @param copyCode
     * @param callback
     */
    public <T> void loadPermissions4Valid(final String compCode, final String copyCode,
                                          final HttpRequestCallback<T> callback) {
        String url = "";
        final RequestParam requestParam = new RequestParam();
        final LoginInfo loginInfo = mPreferenceHelper.getLoginInfo();
        // The permission path is appended to the full root URL. Type 1 gets the OES path, which
        // already carries the boid and method query; any other type gets root + "/getSysPerm".
        if (loginInfo.platformType == 1) {
            url = ServerConfig.buildInstance().getFullRootUrl() + OES_LOAD_SYS_PERMISSION;
        } else {
            url = ServerConfig.buildInstance().getFullRootUrl() + ERP_LOAD_SYS_PERMISSION;
        }
        requestParam.addParam("account", loginInfo.account)
                .addParam("compCode", compCode)
                .addParam("copyCode", copyCode);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }
}
