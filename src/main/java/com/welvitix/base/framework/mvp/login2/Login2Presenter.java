/*
 * Drives the login screen through chained asynchronous Retrofit calls and reports each outcome
 * back through mView. login() validates input and then either builds a server entry from a
 * manually configured host or asks a cloud service for the hospitals the user may enter. With one
 * entry it goes straight to loginOesHrp; with several it hands the list to the view. loginOesHrp
 * takes either a plain login or an encrypted one that first fetches a salt key. For platformType 1
 * the session is then confirmed by a Spring Security check with a /login fallback and a final
 * user-info post, while other platforms succeed at once. mPassword, PreferenceHelper and static
 * BaseApplication fields carry state between the steps.
 */
package com.welvitix.base.framework.mvp.login2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;
import com.welvitix.base.framework.utils.AES;
import com.welvitix.base.framework.utils.ObjectsUtils;
import com.welvitix.base.framework.utils.PasswordValidateConfigUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.RSAUtil;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.libs.utils.DESUtil;
import com.welvitix.libs.utils.EqueipmentUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its own mView reference next to the one BasePresenter manages, so some callbacks call
 * mView directly while others check isViewAttached() or use getView() first.
 */
public class Login2Presenter extends BasePresenter<ILogin2View> {
    private static final String TAG = "Login2Presenter";
    /**
     * Performs every network request; each presenter method passes it a callback that decides the
     * next step.
     */
    private Login2Model mModel;
    private ILogin2View mView;
    private PreferenceHelper mPreferenceHelper;
    /**
     * Password from the latest login() call, kept for the later asynchronous steps that re-send it
     * (plain, DES- or RSA-encrypted) and store it. It stays "" until login() runs, so lanxinLogin
     * alone saves an empty password.
     */
    private String mPassword = "";

    /**
     * Both arguments pass through ObjectsUtils.checkNotNull with a message, and the app HTTP
     * config is initialised here, before any request this presenter can issue.
     */
    public Login2Presenter(ILogin2View iLoginView, Login2Model loginModel) {
        this.mModel = ObjectsUtils.checkNotNull(loginModel, "model cannot be null");
        this.mView = ObjectsUtils.checkNotNull(iLoginView, "view cannot be null");
        mPreferenceHelper = PreferenceHelper.getInstance();
        BaseApplication.getAppContext().initHttpConfig();
    }


    /**
     * Logs in with a code instead of a name and password, then stores the result the same way the
     * other paths do, without touching the server base URL.
     */
    public void lanxinLogin(String code) {
        mView.showLoading(false, "正在登录");
        mModel.lanxinLogin(code, new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(Call<NetBase2Entity<LoginInfo>> call, Response<NetBase2Entity<LoginInfo>> response) {
                // A null body, such as one from an error response that Retrofit does not parse, is
                // reported as an interface error.
                NetBase2Entity<LoginInfo> decodeLoginEntity = response.body();
                if (decodeLoginEntity == null) {
                    mView.loginFailure("服务器接口错误");
                    return;
                }
                LoginInfo loginInfo = decodeLoginEntity.getResult();
                // A non-zero status or a missing result both count as failure and show the
                // server's own message.
                if (decodeLoginEntity.getStatus() != 0 || loginInfo == null) {
                    mView.loginFailure(decodeLoginEntity.getMessage());
                } else {
                    // The login info is published before the preferences are written and before
                    // the cookie step, because updateCookies later reads the account back from
                    // LoginServiceImp.
                    LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
                    mPreferenceHelper.savePassword(mPassword);
                    mPreferenceHelper.saveLoginUser(loginInfo.account);
                    // A company/copy pair is saved only when compCode is present; copyCode goes in
                    // as a single-element list even when it is null.
                    if (!StringUtils.isNullOrEmpty(loginInfo.compCode)) {
                        CompCopy compCopy = new CompCopy();
                        CompCopy.CopyBean copyBean = new CompCopy.CopyBean();
                        copyBean.setCopyCode(loginInfo.copyCode);
                        List<CompCopy.CopyBean> list = new ArrayList<CompCopy.CopyBean>();
                        list.add(copyBean);
                        compCopy.setCopys(list);
                        compCopy.setCompCode(loginInfo.compCode);
                        mPreferenceHelper.saveCompCopy(compCopy);
                    }
                    // platformType 1 needs the extra cookie and security-check chain, and its
                    // success comes from setUserLoginInfo; every other platform finishes here.
                    if (loginInfo.platformType == 1) {
                        if (isViewAttached()) {
                            updateCookies();
                        }
                    } else {
                        if (isViewAttached())
                            mView.loginSuccess();
                    }

                }
            }

            @Override
            public void onFailure(Call<NetBase2Entity<LoginInfo>> call, Throwable t) {
                mView.loginFailure("蓝信自动登录登录失败");
            }
        });
    }

    /**
     * 获取用户验证配置项
     * 成功时设置 BaseApplication.sPasswordValidateConfig，请求结束后执行 callback。
     */
    public void getPasswordValidateConfig(Runnable callback) {
        // The base URL set by an earlier successful login comes first; otherwise the configured
        // root URL is used. If both are empty it logs and returns without sending a request or
        // running the callback.
        String baseUrl = Urls.getOesHrpHostBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerConfig.buildInstance().getFullRootUrl2();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            Logger.w(TAG, "getPasswordValidateConfig: baseUrl is empty");
            return;
        }
        // Start time captured for the cost log in both callbacks; the lambdas can use it because
        // it is effectively final.
        long t0 = System.currentTimeMillis();
        mModel.getPasswordValidateConfig(baseUrl, new Callback<PasswordValidateConfigResponse>() {
            @Override
            public void onResponse(Call<PasswordValidateConfigResponse> call, Response<PasswordValidateConfigResponse> response) {
                // Only a 2xx response with a body is parsed; if parsing returns null the previous
                // sPasswordValidateConfig stays in place.
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, String> cache = PasswordValidateConfigUtil.parseConfigData(response.body());
                    if (cache != null) {
                        BaseApplication.sPasswordValidateConfig = cache;
                        Logger.d(TAG, "getPasswordValidateConfig success, size=" + cache.size());
                    } else {
                        Logger.w(TAG, "getPasswordValidateConfig parse failed");
                    }
                } else {
                    Logger.w(TAG, "getPasswordValidateConfig failed, httpCode=" + response.code());
                }
                Logger.w(TAG, "getPasswordValidateConfig cost=" + (System.currentTimeMillis() - t0) + "ms");
                // The callback runs on success, on a failed status and on a transport failure
                // alike, so the next step never waits on this request.
                callback.run();
            }

            @Override
            public void onFailure(Call<PasswordValidateConfigResponse> call, Throwable t) {
                Logger.e(t, TAG + " getPasswordValidateConfig onFailure, cost=" + (System.currentTimeMillis() - t0) + "ms");
                callback.run();
            }
        });
    }

    /**
     * Order of checks: empty name, then empty password, then the saved-account comparison, then
     * network. Each failure reports its own view callback and stops.
     */
    public void login(String loginName, String password) {
        if (!isLoginNameValid(loginName)) {
            mView.loginFailureByNameInvalid();
            return;
        }
        if (!isPasswordValid(password)) {
            mView.loginFailureByPasswordInvalid();
            return;
        }
        // The account counts as the saved one only when name and password both match the stored
        // values and the server config has not changed, for example the same user after the host
        // was edited counts as new.
        boolean isPreferAccount = TextUtils.equals(loginName, mPreferenceHelper.getLoginUser()) &&
                TextUtils.equals(password, mPreferenceHelper.getPassword()) && !ServerConfig.buildInstance().isChanged();
        if (!isPreferAccount) {
            // A different account wipes the saved company/copy choice, and this happens even if
            // the network check below then fails.
            mPreferenceHelper.saveCompCopy(null);
        }
        if (!UIHelper.isNetworkOk()) {
            mView.netUnavailable();
            return;
        }
        mView.showLoading(false, "正在登录");
        // Stored before either branch starts, because loginOesHrp and every later step read
        // mPassword rather than a parameter.
        mPassword = password;
        String lanIPStr = ServerConfig.buildInstance().getHostHandworkSet();//判断是否手工配置了后台服务器
        // A non-empty manual host means LAN mode: the entity is built locally from ServerConfig
        // and the cloud hospital lookup is skipped.
        if (!"".equals(lanIPStr) && lanIPStr != null) {
            BaseApplication.setLanEnv(true);
            CloudHospitalEntity cloudHospitalEntity = new CloudHospitalEntity();
            cloudHospitalEntity.setUserName(loginName);
            cloudHospitalEntity.setUserType(ServerConfig.buildInstance().getLoginType() + "");
            cloudHospitalEntity.setIpAddress(ServerConfig.buildInstance().getFullRootUrl2());
            // Setting isEnc to "1" is what makes loginOesHrp take the salt-key and DES path
            // instead of the plain login.
            if (ServerConfig.buildInstance().getEncConfig()) {
                cloudHospitalEntity.setIsEnc("1");
            }
            loginOesHrp(cloudHospitalEntity);
        } else {
            BaseApplication.setLanEnv(false);
            // Resolves which hospital servers the user is authorised for: none reports no
            // authorisation, exactly one logs in immediately, and two or more go to the view as a
            // list.
            Callback<NetHospitalsListEntity> cloudAuthorizedCallback = new Callback<NetHospitalsListEntity>() {
                @Override
                public void onResponse(Call<NetHospitalsListEntity> call, Response<NetHospitalsListEntity> response) {
                    NetHospitalsListEntity entityList = response.body();
                    if (entityList != null) {
                        if (entityList.getStatus() == 0) {
                            List<CloudHospitalEntity> hospitalList = entityList.getResult();
                            // The result list is used without a null check, so a status-0 reply is
                            // taken to always carry a list.
                            if (hospitalList.size() == 0) {
                                mView.loginFailureByNoAuth();
                            } else if (hospitalList.size() == 1) {
                                CloudHospitalEntity item = hospitalList.get(0);
                                loginOesHrp(item);
                            } else {
                                mView.hasMultiItem(hospitalList);
                            }
                        } else {
                            mView.loginFailure(entityList.getMessage());
                        }

                    } else {
                        mView.loginFailure("服务器接口错误");
                    }

                }

                @Override
                public void onFailure(Call<NetHospitalsListEntity> call, Throwable t) {
                    mView.loginFailure(Utils.getErrorMessage(t));
                }
            };
            // The model sends only the login name here; the password is used later by loginOesHrp.
            mModel.cloudAuthorizedInfo(loginName, cloudAuthorizedCallback);
        }

    }

    /**
     * Logs in to the configured root URL in LAN mode with a user id and no password check of its
     * own, reusing loginOesHrp with the out-platform flag.
     */
    public void loginOesWithOutPlanformId(String userUid) {
        mView.showLoading(false, "正在登录");
        BaseApplication.setLanEnv(true);
        CloudHospitalEntity cloudHospitalEntity = new CloudHospitalEntity();
        cloudHospitalEntity.setUserName(userUid);
        cloudHospitalEntity.setUserType(ServerConfig.buildInstance().getLoginType() + "");
        cloudHospitalEntity.setIpAddress(ServerConfig.buildInstance().getFullRootUrl2());
        if (ServerConfig.buildInstance().getEncConfig()) {
            cloudHospitalEntity.setIsEnc("0");
        }
        // With this flag loginOesHrp posts to webservices/loginWithOutPlatformID instead of
        // webservices/login.
        cloudHospitalEntity.setOutPlatform(true);
        loginOesHrp(cloudHospitalEntity);
    }

    /**
     * 选择医院后登录
     */
    public void loginOesHrp(CloudHospitalEntity cloudHospitalEntity) {
        mView.showLoading(false, "正在登录");
        // Only the exact string "1" selects the encrypted path; sEnc records the choice globally
        // for later requests, and the plain path resets it to false.
        if ("1".equals(cloudHospitalEntity.getIsEnc())) {
            BaseApplication.sEnc = true;
            updateCookiesEnc(cloudHospitalEntity);
            return;
        }
        BaseApplication.sEnc = false;
        String host = cloudHospitalEntity.getIpAddress();
        if (!cloudHospitalEntity.getIpAddress().endsWith("/")) {
            host = cloudHospitalEntity.getIpAddress() + "/";
        }
        String url;
        if (cloudHospitalEntity.isOutPlatform()) {
            url = host + "webservices/loginWithOutPlatformID";
        } else {
            url = host + "webservices/login";
        }
        // The Android ID is sent only when the entry has no serverType; otherwise null is passed
        // in its place.
        mModel.login(url, cloudHospitalEntity.getUserName(), mPassword, cloudHospitalEntity.getUserType(), TextUtils.isEmpty(cloudHospitalEntity.getServerType()) ? EqueipmentUtils.getAndroidID(BaseApplication.getAppContext()) : null, new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(Call<NetBase2Entity<LoginInfo>> call, Response<NetBase2Entity<LoginInfo>> response) {
                // Non-2xx responses fall to the server-code message; a 2xx reply with a null body
                // or a non-zero status reaches the multi-hospital failure branch.
                if (response.isSuccessful()) {
                    NetBase2Entity<LoginInfo> decodeLoginEntity = response.body();
                    if (decodeLoginEntity != null && decodeLoginEntity.getStatus() == 0) {
                        // 保存密码规则
                        BaseApplication.sPsdRule = decodeLoginEntity.getResult().pswRule;
                        // The host becomes the new OES-HRP base URL, and the cached Retrofit
                        // client is cleared right after that change.
                        Urls.setOesHrpHostBaseUrl(cloudHospitalEntity.getIpAddress());
                        RetrofitManager.clearOesHrpRetrofit();
                        ServerConfig.buildInstance().setLoginType(cloudHospitalEntity.getUserType());
                        LoginInfo loginInfo = decodeLoginEntity.getResult();
                        // The server's LoginInfo is then filled with values from the chosen
                        // hospital entry; idCode is taken from the entry only when the server left
                        // it empty.
                        loginInfo.clearCenterDuty();
                        loginInfo.serverAliasName = cloudHospitalEntity.getAccount();
                        loginInfo.loginType = cloudHospitalEntity.getUserType();
                        loginInfo.hospitalName = Utils.getHospitalName(cloudHospitalEntity.getName());
                        loginInfo.cloudUserId = cloudHospitalEntity.getUserId();
                        if (TextUtils.isEmpty(loginInfo.idCode)) {
                            loginInfo.idCode = cloudHospitalEntity.getIdCard();
                        }
                        loginInfo.realName = cloudHospitalEntity.getRealName();
                        // For platforms other than 1 the saved copy code replaces the server's,
                        // keeping the user's earlier choice.
                        if (loginInfo.platformType != 1) {
                            CompCopy.CopyBean bean = mPreferenceHelper.getCopyBean();
                            if (bean != null) {
                                loginInfo.copyCode = bean.getCopyCode();
                            }
                        }
                        // Password and login URL go into the shared LoginInfo, and token and
                        // account into static BaseApplication fields, before any view callback, so
                        // the forced-password-change screen already has them.
                        loginInfo.password = mPassword;
                        loginInfo.loginUrl = url;
                        LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
                        mPreferenceHelper.savePassword(mPassword);
                        mPreferenceHelper.saveLoginUser(cloudHospitalEntity.getUserName());
                        BaseApplication.sToken = loginInfo.token;
                        BaseApplication.sAccount = loginInfo.account;

                        // Same company/copy persistence as lanxinLogin, but it now uses the
                        // possibly replaced copyCode.
                        if (!StringUtils.isNullOrEmpty(loginInfo.compCode)) {
                            CompCopy compCopy = new CompCopy();
                            CompCopy.CopyBean copyBean = new CompCopy.CopyBean();
                            copyBean.setCopyCode(loginInfo.copyCode);

                            List<CompCopy.CopyBean> list = new ArrayList<CompCopy.CopyBean>();
                            list.add(copyBean);

                            compCopy.setCopys(list);
                            compCopy.setCompCode(loginInfo.compCode);
                            mPreferenceHelper.saveCompCopy(compCopy);
                        }
                        // Copies the host into the preference keys ServerConfig reads, so a later
                        // ServerConfig.obtain sees the server that just accepted the login.
                        parseUrlAndRestore(cloudHospitalEntity.getIpAddress());
                        // A forced password change stops the flow after everything above is
                        // stored; neither loginSuccess nor the cookie step runs.
                        if ("true".equals(decodeLoginEntity.getResult().forceUpdatePassword)) {
                            Logger.w(TAG + " forceUpdatePassword=true, account=" + loginInfo.account + ", pswRule=" + decodeLoginEntity.getResult().pswRule + ", pswstrong=" + decodeLoginEntity.getResult().pswstrong);
                            getView().forceUpdatePwd();
                            return;
                        }

                        // For platformType 1, updateCookies starts the chain that ends in
                        // setUserLoginInfo and reports success from there.
                        if (loginInfo.platformType == 1) {
                            if (isViewAttached()) {
                                updateCookies();
                            }

                        } else {
                            if (isViewAttached())
                                mView.loginSuccess();
                        }


                    } else {
                        // The hospital's display name is passed with the server message so the
                        // view can say which server refused; it reads getMessage() from
                        // decodeLoginEntity, which the branch condition lets be null.
                        if (isViewAttached())
                            mView.loginFailureByMultiHospital(Utils.getHospitalName(cloudHospitalEntity.getName()), decodeLoginEntity.getMessage());
                    }
                } else {
                    // Includes the HTTP code, e.g. a 500 reply shows "接口服务器错误 server code : 500".
                    if (isViewAttached())
                        mView.loginFailure("接口服务器错误 server code : " + response.code());
                }

            }

            @Override
            public void onFailure(Call<NetBase2Entity<LoginInfo>> call, Throwable t) {
                if (isViewAttached())
                    mView.loginFailure(Utils.getErrorMessage(t));
            }
        });
    }

    private boolean isLoginNameValid(String loginName) {
        return !StringUtils.isNullOrEmpty(loginName);
    }

    private boolean isPasswordValid(String password) {
        return !StringUtils.isNullOrEmpty(password);
    }


    /**
     * Plain-path session step: fetches the remote configs, keeps any Set-Cookie header as
     * sCookies, and passes the response body to the security check as its key.
     */
    private void updateCookies() {
        mView.showLoading(false, "同步当前用户配置...");
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String remoteConfigs = response.body();
                // Only the first Set-Cookie header is read, and an empty one leaves the previous
                // sCookies unchanged.
                String cookieString = response.raw().header("Set-Cookie");
                if (!TextUtils.isEmpty(cookieString)) {
                    BaseApplication.sCookies = cookieString;
                }
                // The body of this response is what legacyJavaSpringCheck uses as the DES key for
                // the password; a failure response body still reaches here as null.
                javaSpringSecurityCheck(remoteConfigs);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mView.loginFailure(Utils.getErrorMessage(t));
            }
        };
        mModel.updateCookies(callback);
    }

    /**
     * Fetches the salt key from techcomp/security/saltkey.jsp on the entry's host, stores the
     * session cookie, then continues with loginOesHrpEnc using that key.
     */
    private void updateCookiesEnc(CloudHospitalEntity cloudHospitalEntity) {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String key = response.body();
                    Logger.i("updateCookiesEnc saltkey.jsp response code=" + response.code()
                            + ", body length=" + (key == null ? "null" : key.length()));

                    // If the converted body is empty, the raw OkHttp body is read once more; any
                    // exception while reading is logged and the empty-key check below then fails
                    // the login.
                    if (TextUtils.isEmpty(key)) {
                        try {
                            ResponseBody rawBody = response.raw().body();
                            if (rawBody != null) {
                                key = rawBody.string();
                                Logger.i("updateCookiesEnc re-read key from raw body, length=" + (key != null ? key.length() : "null"));
                            }
                        } catch (Exception e) {
                            Logger.e("updateCookiesEnc re-read raw body failed: " + e.getMessage());
                        }
                    }

                    // An empty key stops the login here, because DES encryption of the password
                    // needs it.
                    if (TextUtils.isEmpty(key)) {
                        mView.loginFailure("获取加密密钥为空，请重试");
                        return;
                    }
                    BaseApplication.sSaltKey = key;

                    String cookieString = null;
                    // Scans all Set-Cookie headers and keeps the first that contains JSESSIONID,
                    // saving it both in memory and in preferences; other cookies are ignored.
                    List<String> allSetCookies = response.raw().headers("Set-Cookie");
                    for (String cookie : allSetCookies) {
                        if (cookie != null && cookie.contains("JSESSIONID")) {
                            cookieString = cookie;
                            break;
                        }
                    }
                    Logger.i("updateCookiesEnc Set-Cookie=" + cookieString);
                    if (!TextUtils.isEmpty(cookieString)) {
                        BaseApplication.sCookies = cookieString;
                        PreferenceHelper.getInstance().saveSCookies(cookieString);
                    }
                    // The key goes on as a parameter instead of being re-read from sSaltKey, so
                    // this chain always uses the key from this response.
                    loginOesHrpEnc(cloudHospitalEntity, key);
                } else {
                    mView.loginFailure("接口服务器错误 server code : " + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mView.loginFailure(Utils.getErrorMessage(t));
            }
        };
        String url = "";
        if (cloudHospitalEntity.getIpAddress().endsWith("/")) {
            url = cloudHospitalEntity.getIpAddress() + "techcomp/security/saltkey.jsp";
        } else {
            url = cloudHospitalEntity.getIpAddress() + "/techcomp/security/saltkey.jsp";
        }
        mModel.updateCookies(url, callback);
    }

    /**
     * Encrypted counterpart of the plain login: posts to openservice!enterEnc.action with the
     * DES-encrypted password and then stores the result as loginOesHrp does.
     */
    private void loginOesHrpEnc(CloudHospitalEntity cloudHospitalEntity, String key) {
        mView.showLoading(false, "正在登录");
        String url;
        if (cloudHospitalEntity.getIpAddress().endsWith("/")) {
            url = cloudHospitalEntity.getIpAddress() + "common/commondc/openservice!enterEnc.action";
        } else {
            url = cloudHospitalEntity.getIpAddress() + "/common/commondc/openservice!enterEnc.action";
        }
        DESUtil desUtil = new DESUtil();
        // A null password is turned into "" so strEnc always gets a string; the change is kept in
        // mPassword.
        if (null == mPassword) {
            mPassword = "";
        }
        // Uses DESUtil.strEnc with the salt key and null for the two extra key arguments.
        String enpsd = desUtil.strEnc(mPassword, key, null, null);
        mModel.loginEnc(url, cloudHospitalEntity.getUserName(), enpsd, cloudHospitalEntity.getUserType(), new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(Call<NetBase2Entity<LoginInfo>> call, Response<NetBase2Entity<LoginInfo>> response) {
                NetBase2Entity<LoginInfo> decodeLoginEntity = response.body();
                if (decodeLoginEntity != null) {
                    if (decodeLoginEntity.getStatus() == 0) {
                        BaseApplication.sPsdRule = decodeLoginEntity.getResult().pswRule;
                        Urls.setOesHrpHostBaseUrl(cloudHospitalEntity.getIpAddress());
                        RetrofitManager.clearOesHrpRetrofit();
                        ServerConfig.buildInstance().setLoginType(cloudHospitalEntity.getUserType());
                        LoginInfo loginInfo = decodeLoginEntity.getResult();
                        loginInfo.clearCenterDuty();
                        loginInfo.serverAliasName = cloudHospitalEntity.getAccount();
                        loginInfo.loginType = cloudHospitalEntity.getUserType();
                        loginInfo.hospitalName = Utils.getHospitalName(cloudHospitalEntity.getName());
                        loginInfo.cloudUserId = cloudHospitalEntity.getUserId();
                        if (TextUtils.isEmpty(loginInfo.idCode)) {
                            loginInfo.idCode = cloudHospitalEntity.getIdCard();
                        }
                        loginInfo.realName = cloudHospitalEntity.getRealName();
                        if (loginInfo.platformType != 1) {
                            CompCopy.CopyBean bean = mPreferenceHelper.getCopyBean();
                            if (bean != null) {
                                loginInfo.copyCode = bean.getCopyCode();
                            }
                        }
                        loginInfo.password = mPassword;
                        loginInfo.loginUrl = url;
                        LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
                        mPreferenceHelper.savePassword(mPassword);
                        // The previous user is read before the new name is saved; saving first
                        // would make the comparison below always equal.
                        String preUser = mPreferenceHelper.getLoginUser();
                        mPreferenceHelper.saveLoginUser(cloudHospitalEntity.getUserName());
                        // Switching to a different account clears the saved BHRD info, while the
                        // same user keeps it.
                        if (!cloudHospitalEntity.getUserName().equals(preUser)) {
                            mPreferenceHelper.saveBHRDInfo("");
                        }
                        if (!StringUtils.isNullOrEmpty(loginInfo.compCode)) {
                            CompCopy compCopy = new CompCopy();
                            CompCopy.CopyBean copyBean = new CompCopy.CopyBean();
                            copyBean.setCopyCode(loginInfo.copyCode);

                            List<CompCopy.CopyBean> list = new ArrayList<CompCopy.CopyBean>();
                            list.add(copyBean);

                            compCopy.setCopys(list);
                            compCopy.setCompCode(loginInfo.compCode);
                            mPreferenceHelper.saveCompCopy(compCopy);
                        }
                        parseUrlAndRestore(cloudHospitalEntity.getIpAddress());
                        if ("true".equals(decodeLoginEntity.getResult().forceUpdatePassword)) {
                            Logger.w(TAG + " forceUpdatePassword=true, account=" + loginInfo.account + ", pswRule=" + decodeLoginEntity.getResult().pswRule + ", pswstrong=" + decodeLoginEntity.getResult().pswstrong);
                            getView().forceUpdatePwd();
                            return;
                        }
                        if (loginInfo.platformType == 1) {
                            if (isViewAttached()) {
                                // Here the password-validate config is loaded first, because
                                // legacyJavaSpringCheck reads entry "0142" from it; the callback
                                // then runs the check with the salt key.
                                getPasswordValidateConfig(() -> javaSpringSecurityCheck(key));
                            }
                        } else {
                            if (isViewAttached())
                                mView.loginSuccess();
                        }
                    } else {
                        if (isViewAttached())
                            mView.loginFailureByMultiHospital(Utils.getHospitalName(cloudHospitalEntity.getName()), decodeLoginEntity.getMessage());
                    }
                } else {
                    if (isViewAttached())
                        mView.loginFailure("接口服务器错误");
                }
            }

            @Override
            public void onFailure(Call<NetBase2Entity<LoginInfo>> call, Throwable t) {
                if (isViewAttached())
                    mView.loginFailure(Utils.getErrorMessage(t));
            }
        });
    }

    /**
     * Reads the account from the LoginInfo stored by the calling login path, so it must run only
     * after setLoginInfo.
     */
    private void javaSpringSecurityCheck(String key) {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        legacyJavaSpringCheck(loginInfo.account, key);
    }

    /**
     * Fallback check: loads the login page for an RSA public key, sends the password encrypted
     * with it when possible, and reads the JSON-like reply with plain string matching.
     */
    private void vadpSpringCheck(String user_name) {
        long t0 = System.currentTimeMillis();
        Callback<String> loginCallback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> resp) {
                long cost = System.currentTimeMillis() - t0;
                String body = resp.body();
                Logger.w(TAG + " vadpSpringCheck httpCode=" + resp.code() + ", cost=" + cost + "ms");
                // A body containing "code":200 counts as success and moves on to setUserLoginInfo;
                // any other 2xx body with a "msg" field counts as a business failure.
                if (resp.isSuccessful() && body != null && body.contains("\"code\":200")) {
                    setUserLoginInfo();
                } else if (resp.isSuccessful() && body != null && body.contains("\"msg\":\"")) {
                    // 从响应里截取 "msg" 字段的值
                    int mi = body.indexOf("\"msg\":\"");
                    String msg = "";
                    if (mi >= 0) {
                        // 7 is the length of the "msg":" marker. For {"msg":"bad"}: mi=1, vs=8,
                        // the closing quote sits at 11, so msg becomes "bad"; if no closing quote
                        // follows, msg stays "" and the generic text is shown.
                        int vs = mi + 7;
                        int ve = body.indexOf("\"", vs);
                        if (ve > vs) msg = body.substring(vs, ve);
                    }
                    Logger.w(TAG + " vadpLogin 业务失败: " + msg);
                    mView.hideLoading();
                    if (isViewAttached())
                        mView.loginFailure(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                } else {
                    Logger.w(TAG + " vadpLogin 未成功 httpCode=" + resp.code());
                    mView.hideLoading();
                    if (isViewAttached())
                        mView.loginFailure("登录认证失败");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.w(TAG + " vadpLogin onFailure: " + t.getMessage());
                mView.hideLoading();
                if (isViewAttached())
                    mView.loginFailure(Utils.getErrorMessage(t));
            }
        };
        // 1) 获取登录页拿 RSA publicKey；2) 有公钥时用其加密密码；3) POST /login
        mModel.getLoginPage(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> resp) {
                // An unsuccessful page or a null body leaves the key empty, and the password is
                // then sent as is.
                String pub = "";
                if (resp.isSuccessful() && resp.body() != null) {
                    pub = RSAUtil.extractPublicKeyFromHtml(resp.body());
                }
                Logger.i(TAG + " getLoginPage publicKey.length=" + pub.length() + ", pwdLen=" + mPassword.length());
                String pwdSend = mPassword;
                // If RSA encryption returns null, pwdSend keeps the unencrypted mPassword instead
                // of failing the login.
                if (!pub.isEmpty()) {
                    String enc = RSAUtil.encrypt(mPassword, pub);
                    if (enc != null) pwdSend = enc;
                }
                mModel.vadpLogin(user_name, pwdSend, loginCallback);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // 拿不到 publicKey 就退化为直接 POST /login
                mModel.vadpLogin(user_name, mPassword, loginCallback);
            }
        });
    }

    /**
     * First security check: posts the DES-encrypted password and possibly AES-encrypted user name,
     * and falls back to vadpSpringCheck when the reply looks like a login page or an error.
     */
    private void legacyJavaSpringCheck(String user_name, String key) {
        long t0 = System.currentTimeMillis();
        DESUtil desUtil = new DESUtil();
        String pwd = desUtil.strEnc(mPassword, key, null, null);
        // 配置项 0142 为"是"时用户名需加密
        String checkName = "是".equals(BaseApplication.sPasswordValidateConfig.get("0142"))
                ? AES.encryptString(user_name) : user_name;
        // The key is the salt key on the encrypted path or the updateCookies body on the plain
        // path; the user name is encrypted only when config entry "0142" is "是".
        mModel.javaSpringCheck(checkName, pwd, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                // A reply containing "vadp-login" is the login page coming back, which counts as
                // not authenticated.
                boolean isLoginPage = body != null && body.contains("vadp-login");
                // Error markers are matched as substrings, covering both the numeric and the
                // quoted form of code 403.
                boolean hasError = body != null && (body.contains("全局异常") || body.contains("Bad credentials") || body.contains("\"code\":403") || body.contains("\"code\":\"403\""));
                long cost = System.currentTimeMillis() - t0;
                // A 2xx reply with a null body has neither marker, so it counts as passed.
                if (response.isSuccessful() && !isLoginPage && !hasError) {
                    Logger.i(TAG + " legacyJavaSpringCheck 通过 httpCode=" + response.code() + ", cost=" + cost + "ms");
                    setUserLoginInfo();
                } else {
                    Logger.w(TAG + " legacyJavaSpringCheck 未通过 httpCode=" + response.code() + ", isLoginPage=" + isLoginPage + ", cost=" + cost + "ms，回退 POST /login");
                    // Both a rejected reply and a transport failure retry through vadpSpringCheck
                    // with the plain account name.
                    vadpSpringCheck(user_name);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.w(TAG + " legacyJavaSpringCheck onFailure: " + t.getMessage() + ", cost=" + (System.currentTimeMillis() - t0) + "ms，回退 POST /login");
                vadpSpringCheck(user_name);
            }
        });
    }

    /**
     * Last step of the platformType 1 chain: posts compCode, copyCode and account from the stored
     * LoginInfo.
     */
    private void setUserLoginInfo() {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mModel.setUserInfo(loginInfo.compCode, loginInfo.copyCode, loginInfo.account, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit calls onResponse for any HTTP reply, including error codes, so every
                // reply that arrives ends in loginSuccess; only a transport failure reports an
                // error.
                mView.loginSuccess();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mView.loginFailure("setUserLoginInfo失败");
            }
        });
    }


    /**
     * Splits the host URL into the preference values ServerConfig reads, then reloads
     * ServerConfig. A malformed URL throws before anything is written, so the old values stay.
     */
    private void parseUrlAndRestore(String ipAddress) {
        URL url;
        try {
            url = new URL(ipAddress);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
            // Any protocol other than "http", such as https, is stored as schema type "1".
            if ("http".equals(url.getProtocol())) {
                sp.edit().putString("schema_type", "0").apply();
            } else {
                sp.edit().putString("schema_type", "1").apply();
            }
            String path = url.getPath();
            String root = "";
            // The leading slash is dropped, so "/hrp" is stored as "hrp", while "/" or an empty
            // path is stored as "".
            if (path != null && path.length() > 1) {
                root = path.substring(1);
            }
            sp.edit().putString("pref_server_root", root).apply();
            if (-1 == url.getPort()) {
                sp.edit().putString("pref_server_port", "").apply();
            } else {
                sp.edit().putString("pref_server_port", url.getPort() + "").apply();
            }
            sp.edit().putString("pref_server_ip", url.getHost()).apply();
            ServerConfig.buildInstance().obtain(BaseApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vhDataApiOperation(LoginInfo mLoginInfo) {
        Map<String, Object> query = new HashMap<>();
        query.put("server_userId", mLoginInfo.userId);
        query.put("platformType", mLoginInfo.platformType);

        query.put("empId", mLoginInfo.empId);

        query.put("compCode", mLoginInfo.compCode);
        query.put("deptId", mLoginInfo.deptId);
        query.put("deptName", mLoginInfo.deptName);
        query.put("account", mLoginInfo.account);
        query.put("accountName", mLoginInfo.accountName);
        if (mLoginInfo.mobilePhone == null) mLoginInfo.mobilePhone = "";
        query.put("mobilePhone", mLoginInfo.mobilePhone);
        query.put("copyCode", mLoginInfo.copyCode);
    }


}
