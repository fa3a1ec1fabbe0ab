/*
 * Runs the hospital-platform login for an MVP view. auth() checks credentials against the chosen
 * hospital server, and bindingAliasName() binds a cloud alias and then does the full platform
 * login, storing the returned LoginInfo in preferences and the login service. When the hospital's
 * isEnc flag is "1", every path first fetches a key from saltkey.jsp and sends the password
 * DES-encrypted with that key to enterEnc.action. For platformType 1 servers, a session step
 * follows: an RSA-keyed vadpLogin, a fallback to j_spring_security_check, then setUserLoginInfo.
 * Fields set by auth() and bindingAliasName() carry state between the asynchronous callbacks, so
 * auth() must run first.
 */
package com.welvitix.base.framework.mvp.auth;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.AuthEntity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetBindAliasEntity;
import com.welvitix.base.framework.utils.ObjectsUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.RSAUtil;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.libs.utils.DESUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthPresenter extends BasePresenter<IAuthView> {
    public static final String TAG = "AuthPresenter";
    private AuthModel mModel;
    /**
     * Every callback reports to the view through this reference. isViewAttached() comes from
     * BasePresenter.
     */
    private IAuthView mView;

    /**
     * Set by auth() and read by every later request, so bindingAliasName() depends on auth()
     * having stored a hospital.
     */
    private CloudHospitalEntity mHospitalInfoEntity;
    private String mLoginName;
    private String mPassword;
    /**
     * The user type from AuthEntity. It is sent with the login and alias-binding requests and
     * stored on LoginInfo as a string, e.g. 2 becomes "2".
     */
    private int mLoginType;
    /**
     * Set by bindingAliasName(). It becomes LoginInfo.serverAliasName and is saved as the login
     * user on success.
     */
    private String mAccount;

    private PreferenceHelper mPreferenceHelper;

    public AuthPresenter(IAuthView view, AuthModel iAuthModel) {
        mModel = ObjectsUtils.checkNotNull(iAuthModel, "model cannot be null");
        mView = ObjectsUtils.checkNotNull(view, "view cannot be null");
        // The success paths write password, logout state, login user and CompCopy through this
        // helper. javaSpringSecurityCheck later reads the password back through it.
        mPreferenceHelper = PreferenceHelper.getInstance();
    }

    /**
     * @param hospitalInfoEntity 医院对象
     * @param authEntity         医院平台登录信息包装类
     */
    void auth(CloudHospitalEntity hospitalInfoEntity, AuthEntity authEntity) {
        // A null hospital is reported to the view and no field is touched, so earlier values stay.
        // authEntity itself must be non-null because its getters are called directly.
        if (hospitalInfoEntity == null) {
            mView.authFail("请先选择医院");
            return;
        }
        mHospitalInfoEntity = hospitalInfoEntity;
        mLoginName = authEntity.getName();
        mPassword = authEntity.getPassword();
        mLoginType = authEntity.getUserType();
        checkNameAndPwd();
    }

    private void checkNameAndPwd() {
        // The loading indicator shown here is hidden by the login response handlers.
        mView.showLoading(false, "认证中...");
        // 1) 先获取 saltkey.jsp，拿到 key
        if ("1".equals(mHospitalInfoEntity.getIsEnc())) {
            updateCookiesCheckNameAndPwdEnc();
            BaseApplication.sEnc = true;
            return;
        }else {
            BaseApplication.sEnc = false;
        }

        Callback<NetBase2Entity<LoginInfo>> callback = new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(
                    @NonNull Call<NetBase2Entity<LoginInfo>> call,
                    @NonNull Response<NetBase2Entity<LoginInfo>> response) {
                mView.hideLoading();
                NetBase2Entity<LoginInfo> netBaseEntity = response.body();
                if (netBaseEntity != null) {
                    // Status 0 is the only success code. Any other status is reported as a
                    // failure.
                    if (netBaseEntity.getStatus() == 0) {
                        if (isViewAttached()){
                            mView.authSuccess();
                        }
                    } else {
                        if (isViewAttached()){
                            mView.authFail();
                        }
                    }
                } else {
                    // Retrofit gives a null body for non-2xx responses, so those responses land
                    // here as failures.
                    mView.authFail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NetBase2Entity<LoginInfo>> call,
                                  @NonNull Throwable t) {
                Log.e(TAG, Utils.getErrorMessage(t));
                if (isViewAttached()){
                    mView.authFail(Utils.getErrorMessage(t));
                }
            }
        };
        // The login path is appended to the hospital address as stored.
        String url = mHospitalInfoEntity.getIpAddress() + "/webservices/login";
        mModel.login(url, mLoginName, mPassword, mLoginType, callback);
    }
    
    /**
     * Called only after a non-empty key has been fetched from saltkey.jsp. The key is used here as
     * the first DES key.
     */
    private void checkNameAndPwdEnc(String token) {
        Callback<NetBase2Entity<LoginInfo>> callback = new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(
                    @NonNull Call<NetBase2Entity<LoginInfo>> call,
                    @NonNull Response<NetBase2Entity<LoginInfo>> response) {
                mView.hideLoading();
                NetBase2Entity<LoginInfo> netBaseEntity = response.body();
                if (netBaseEntity != null) {
                    if (netBaseEntity.getStatus() == 0) {
                        if (isViewAttached()){
                            mView.authSuccess();
                        }
                    } else {
                        if (isViewAttached()){
                            mView.authFail();
                        }
                    }
                } else {
                    mView.authFail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NetBase2Entity<LoginInfo>> call,
                                  @NonNull Throwable t) {
                Log.e(TAG, Utils.getErrorMessage(t));
                if (isViewAttached()){
                    mView.authFail(Utils.getErrorMessage(t));
                }
            }
        };
        String url = mHospitalInfoEntity.getIpAddress() + "/common/commondc/openservice!enterEnc.action";
        DESUtil desUtil = new DESUtil();
        // Only the password is encrypted. The key goes in as the first strEnc key and the other
        // two keys are null; login name and type are sent unchanged.
        mModel.loginEnc(url, mLoginName, desUtil.strEnc(mPassword , token, null, null), mLoginType, callback);
    }


    /**
     * 绑定平台别名(用于云验证账户是否可以登录)
     *
     * @param account 账号
     */
    void bindingAliasName(final String account) {
        // Stores the account first, because the login that follows a successful binding copies it
        // into LoginInfo and preferences.
        mView.showLoading();
        mAccount = account;
        Callback<NetBindAliasEntity> callback = new Callback<NetBindAliasEntity>() {
            @Override
            public void onResponse(@NonNull Call<NetBindAliasEntity> call,
                                   @NonNull Response<NetBindAliasEntity> response) {
                NetBindAliasEntity netBaseEntity = response.body();
                if (netBaseEntity == null) {
                    mView.bindingAliasFail("服务器接口错误");
                    return;
                }

                if (netBaseEntity.getStatus() == 0) {
                    // Kept in a field so the later login success handler can copy it into
                    // LoginInfo.cloudUserId.
                    mCloudUserId = netBaseEntity.getResult().getUserId();
                    loginOesOrHrp();
                } else {
                    if (isViewAttached()){
                        mView.bindingAliasFail(netBaseEntity.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(
                    @NonNull Call<NetBindAliasEntity> call, @NonNull Throwable t) {
                if (isViewAttached()){
                    mView.bindingAliasFail(Utils.getErrorMessage(t));
                }
            }
        };
        // Uses mLoginName and the hospital id stored by auth(), so auth() must have run with a
        // non-null hospital.
        mModel.bindingAliasName(mLoginName, mHospitalInfoEntity.getId(),
                account, mLoginType, callback);
    }

    /**
     * 登录OES/HRP平台
     */
    private void loginOesOrHrp() {
        // This url is also saved as LoginInfo.loginUrl on success.
        String url = mHospitalInfoEntity.getIpAddress() + "/webservices/login";
        // Encrypted hospitals go through updateCookiesEnc, which fetches the key and then calls
        // loginOesHrpEnc. The plain request below is skipped.
        if ("1".equals(mHospitalInfoEntity.getIsEnc())) {
            updateCookiesEnc(mHospitalInfoEntity);
            return;
        }
        Callback<NetBase2Entity<LoginInfo>> callback = new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(@NonNull Call<NetBase2Entity<LoginInfo>> call,
                                   @NonNull Response<NetBase2Entity<LoginInfo>> response) {
                mView.hideLoading();
                NetBase2Entity<LoginInfo> entity = response.body();
                if (entity != null) {
                    if (entity.getStatus() == 0) {
                        // The password rule and the OES/HRP base URL are set globally before
                        // LoginInfo is handed to the login service.
                        BaseApplication.sPsdRule = entity.getResult().pswRule;
                        Urls.setOesHrpHostBaseUrl(mHospitalInfoEntity.getIpAddress());
                        LoginInfo info = entity.getResult();
                        // The server response lacks these values, so they are filled in from the
                        // presenter's fields.
                        info.serverAliasName = mAccount;
                        info.loginType = mLoginType + "";
                        info.hospitalName = mHospitalInfoEntity.getName();
                        info.cloudUserId = mCloudUserId;
                        //登录成功时，先在本地清空值班信息
                        info.clearCenterDuty();


                        // Logout state 0 is saved here. javaSpringSecurityCheck later reads this
                        // password back with getPassword().
                        mPreferenceHelper.savePassword(mPassword);
                        mPreferenceHelper.saveLogoutState(0);
                        mPreferenceHelper.saveLoginUser(mAccount);

                        // A CompCopy holding exactly one CopyBean is saved only when compCode is
                        // non-empty. Otherwise the stored CompCopy is left unchanged.
                        if (!StringUtils.isNullOrEmpty(info.compCode)) {
                            CompCopy copy = new CompCopy();
                            CompCopy.CopyBean copyBean = new CompCopy.CopyBean();
                            copyBean.setCopyCode(info.copyCode);
                            List<CompCopy.CopyBean> datas = new ArrayList<>();
                            datas.add(copyBean);

                            copy.setCopys(datas);
                            copy.setCompCode(info.compCode);
                            mPreferenceHelper.saveCompCopy(copy);

                        }

                        //将url添加到LoginInfo中
                        info.password = mPassword;
                        info.loginUrl = url;
                        // This must happen before the platformType 1 chain, because
                        // setUserLoginInfo later reads LoginInfo back from LoginServiceImp.
                        LoginServiceImp.Companion.getInstance().setLoginInfo(info);
                        parseUrlAndRestore(mHospitalInfoEntity.getIpAddress());
                        // For platformType 1, updateCookies performs the session login and reports
                        // success through setUserLoginInfo. Every other type reports success
                        // immediately.
                        if (info.platformType == 1) {
                            //登录平台为Java的情况，保存cookie
                            updateCookies();
                        } else {
                            if (isViewAttached()){
                                mView.loginSuccess();
                            }
                        }


                    } else {
                        // A non-zero status is reported through bindingAliasFail, using the server
                        // message.
                        if (isViewAttached()){
                            mView.bindingAliasFail(entity.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NetBase2Entity<LoginInfo>> call, @NonNull Throwable t) {
                Log.e(TAG, "失败啦");
                if (isViewAttached()){
                    mView.loginFailure();
                }
            }
        };
        mModel.login(url, mLoginName, mPassword, mLoginType, callback);
    }

    /**
     * Holds the userId from a successful alias binding. It stays null if the login is reached
     * without a binding.
     */
    private String mCloudUserId;

    /**
     * Fetches from the model's default cookie endpoint. It keeps a session cookie and passes the
     * response body as the token for the Java session login.
     */
    private void updateCookies() {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call,
                                   @NonNull Response<String> response) {
                String body = response.body();
                okhttp3.Headers headers = response.raw().headers();
                // OkHttp's Headers.get returns only the last Set-Cookie value, and it is stored
                // as-is. An empty header leaves the previous sCookies in place.
                String sCookie = headers.get("Set-Cookie");
                if (!TextUtils.isEmpty(sCookie)) {
                    BaseApplication.sCookies = sCookie;
                }
                // The body may be null. It is only used as the DES key in the legacy fallback.
                javaSpringSecurityCheck(body);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (isViewAttached()){
                    mView.authFail(Utils.getErrorMessage(t));
                }
            }
        };
        mModel.updateCookies(callback);
    }

    /**
     * The encrypted-platform counterpart of updateCookies. It fetches the key from saltkey.jsp and
     * continues to loginOesHrpEnc.
     */
    private void updateCookiesEnc(CloudHospitalEntity cloudHospitalEntity) {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call,
                                   @NonNull Response<String> response) {
                String token = response.body();
                Log.d(TAG, "updateCookiesEnc saltkey.jsp response code=" + response.code()
                        + ", body length=" + (token == null ? "null" : token.length()));

                // If the converted body is empty, the raw body is read once more. Any exception
                // from that read is only logged, and the token stays empty.
                if (TextUtils.isEmpty(token)) {
                    try {
                        okhttp3.ResponseBody raw = response.raw().body();
                        if (raw != null) {
                            String rawToken = raw.string();
                            token = rawToken;
                            Log.d(TAG, "re-read key from raw body, length=" + (rawToken == null ? "null" : rawToken.length()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "re-read raw body failed: " + e.getMessage());
                    }
                }

                // An empty key ends the flow with authFail, so no encrypted login is attempted.
                if (TextUtils.isEmpty(token)) {
                    mView.authFail("获取加密密钥为空，请重试");
                    return;
                }

                // The same key later serves as the token for the Java session fallback inside
                // loginOesHrpEnc.
                loginOesHrpEnc(cloudHospitalEntity, token);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                mView.authFail(Utils.getErrorMessage(t));
            }
        };

        String saltKeyUrl = cloudHospitalEntity.getIpAddress().endsWith("/")
                ? (cloudHospitalEntity.getIpAddress() + "techcomp/security/saltkey.jsp")
                : (cloudHospitalEntity.getIpAddress() + "/techcomp/security/saltkey.jsp");
        mModel.updateCookies(saltKeyUrl, callback);
    }

    /**
     * Same key fetch as updateCookiesEnc, used by auth(). It also captures the JSESSIONID cookie
     * so the following enterEnc login runs in the same server session.
     */
    private void updateCookiesCheckNameAndPwdEnc() {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call,
                                   @NonNull Response<String> response) {
                String token = response.body();
                Log.d(TAG, "updateCookiesCheckNameAndPwdEnc saltkey.jsp response code=" + response.code()
                        + ", body length=" + (token == null ? "null" : token.length()));

                if (TextUtils.isEmpty(token)) {
                    try {
                        okhttp3.ResponseBody raw = response.raw().body();
                        if (raw != null) {
                            String rawToken = raw.string();
                            token = rawToken;
                            Log.d(TAG, "re-read key from raw body, length=" + (rawToken == null ? "null" : rawToken.length()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "re-read raw body failed: " + e.getMessage());
                    }
                }

                if (TextUtils.isEmpty(token)) {
                    mView.authFail("获取加密密钥为空，请重试");
                    return;
                }

                // 从 Set-Cookie 里提取 JSESSIONID 并持久化
                String sessionCookie = null;
                // headers() returns every Set-Cookie value. The first one containing JSESSIONID is
                // kept whole, attributes included.
                java.util.List<String> setCookies = response.raw().headers("Set-Cookie");
                for (String sc : setCookies) {
                    if (sc != null && sc.contains("JSESSIONID")) {
                        sessionCookie = sc;
                        break;
                    }
                }
                Log.d(TAG, "updateCookiesCheckNameAndPwdEnc Set-Cookie found=" + (sessionCookie != null));
                // When no JSESSIONID cookie is present, both the global sCookies and the persisted
                // value keep their previous contents.
                if (!TextUtils.isEmpty(sessionCookie)) {
                    BaseApplication.sCookies = sessionCookie;
                    // 持久化到 SharedPreferences
                    mPreferenceHelper.saveSCookies(sessionCookie);
                }

                checkNameAndPwdEnc(token);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                mView.authFail(Utils.getErrorMessage(t));
            }
        };



        // Built from the field set by auth(), with the same slash handling as updateCookiesEnc.
        String saltKeyUrl = mHospitalInfoEntity.getIpAddress().endsWith("/")
                ? (mHospitalInfoEntity.getIpAddress() + "techcomp/security/saltkey.jsp")
                : (mHospitalInfoEntity.getIpAddress() + "/techcomp/security/saltkey.jsp");
        mModel.updateCookies(saltKeyUrl, callback);
    }

    /**
     * Reached from updateCookiesEnc with a non-empty key. On success it mirrors loginOesOrHrp,
     * except that the key is passed straight on as the session token.
     */
    public void loginOesHrpEnc(CloudHospitalEntity cloudHospitalEntity, String token) {
        // Built from the mHospitalInfoEntity field, which bindingAliasName also uses.
        String url = mHospitalInfoEntity.getIpAddress() + "/common/commondc/openservice!enterEnc.action";
        Callback<NetBase2Entity<LoginInfo>> callback = new Callback<NetBase2Entity<LoginInfo>>() {
            @Override
            public void onResponse(@NonNull Call<NetBase2Entity<LoginInfo>> call,
                                   @NonNull Response<NetBase2Entity<LoginInfo>> response) {
                mView.hideLoading();
                NetBase2Entity<LoginInfo> entity = response.body();
                if (entity != null) {
                    if (entity.getStatus() == 0) {
                        BaseApplication.sPsdRule = entity.getResult().pswRule;
                        Urls.setOesHrpHostBaseUrl(mHospitalInfoEntity.getIpAddress());
                        LoginInfo info = entity.getResult();
                        info.serverAliasName = mAccount;
                        info.loginType = mLoginType + "";
                        info.hospitalName = mHospitalInfoEntity.getName();
                        info.cloudUserId = mCloudUserId;
                        //登录成功时，先在本地清空值班信息
                        info.clearCenterDuty();


                        mPreferenceHelper.savePassword(mPassword);
                        mPreferenceHelper.saveLogoutState(0);
                        mPreferenceHelper.saveLoginUser(mAccount);

                        if (!StringUtils.isNullOrEmpty(info.compCode)) {
                            CompCopy copy = new CompCopy();
                            CompCopy.CopyBean copyBean = new CompCopy.CopyBean();
                            copyBean.setCopyCode(info.copyCode);
                            List<CompCopy.CopyBean> datas = new ArrayList<>();
                            datas.add(copyBean);

                            copy.setCopys(datas);
                            copy.setCompCode(info.compCode);
                            mPreferenceHelper.saveCompCopy(copy);

                        }

                        // LoginInfo keeps the plain password, while only the DES-encrypted form is
                        // sent to the server.
                        info.password = mPassword;
                        info.loginUrl = url;
                        LoginServiceImp.Companion.getInstance().setLoginInfo(info);
                        parseUrlAndRestore(mHospitalInfoEntity.getIpAddress());
                        // There is no cookie-fetch step here. The saltkey token already in hand
                        // goes directly to the session login.
                        if (info.platformType == 1) {
                            //登录平台为Java的情况
                            javaSpringSecurityCheck(token);
                        } else {
                            if (isViewAttached()){
                                mView.loginSuccess();
                            }
                        }

                    } else {
                        if (isViewAttached()){
                            mView.bindingAliasFail(entity.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NetBase2Entity<LoginInfo>> call, @NonNull Throwable t) {
                Log.e(TAG, "失败啦");
                if (isViewAttached()){
                    mView.loginFailure();
                }
            }
        };
        DESUtil desUtil = new DESUtil();
        // The key from saltkey.jsp is the first DES key, and the other two keys are null.
        mModel.loginEnc(url, mLoginName, desUtil.strEnc(mPassword, token, null, null), mLoginType, callback);

    }

    /**
     * Reads the account from the helper's stored LoginInfo and the password saved after login. The
     * token is used only if the legacy fallback runs.
     */
    public void javaSpringSecurityCheck(String token) {

        String loginAcount = mPreferenceHelper.getLoginInfo().account;
        String loginPwd = mPreferenceHelper.getPassword();

        // 先从登录页获取 RSA 公钥加密密码，再调用 vadpLogin；未成功时回退旧版 j_spring_security_check。
        final Callback<String> vadpLoginCallback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String body = response.body();
                // Success needs HTTP 2xx, a non-null body and the exact substring "code":200. For
                // example, {"code":200} passes, but {"code": 200} with a space fails and falls
                // back.
                boolean vadpOk = response.isSuccessful()
                        && body != null
                        && body.contains("\"code\":200");
                if (vadpOk) {
                    setUserLoginInfo();
                } else {
                    Log.d(TAG, "vadpLogin 未成功 httpCode=" + response.code() + "，回退 j_spring_security_check");
                    // Any unsuccessful vadpLogin, or any network failure below, retries through
                    // j_spring_security_check with the DES-encrypted password.
                    legacyJavaSpringCheck(loginAcount, loginPwd, token);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log.d(TAG, "vadpLogin onFailure: " + t.getMessage() + "，回退 j_spring_security_check");
                legacyJavaSpringCheck(loginAcount, loginPwd, token);
            }
        };

        // The login page is fetched first to find an RSA public key. Both branches end in
        // vadpLogin with the shared callback.
        mModel.getLoginPage(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // 抓取 RSA 公钥
                String publicKey = "";
                if (response.isSuccessful() && response.body() != null) {
                    publicKey = RSAUtil.extractPublicKeyFromHtml(response.body());
                }
                Log.i(TAG, "getLoginPage publicKey.length=" + publicKey.length());

                String pwToSend = loginPwd;
                // If no key is found, or encryption returns null, the plain password is sent
                // instead.
                if (!publicKey.isEmpty()) {
                    String encrypted = RSAUtil.encrypt(loginPwd, publicKey);
                    pwToSend = encrypted != null ? encrypted : loginPwd;
                }

                // 调用 vadpLogin；未成功时再回退旧版
                mModel.vadpLogin(loginAcount, pwToSend, vadpLoginCallback);
            }

            // When the page fetch fails, RSA is skipped and vadpLogin is called with the plain
            // password.
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // 获取登录页失败，直接用原密码登录
                mModel.vadpLogin(loginAcount, loginPwd, vadpLoginCallback);
            }
        });

    }

    /** 旧版 Java Spring：/j_spring_security_check 登录 */
    private void legacyJavaSpringCheck(String loginAcount, String loginPwd, String token) {
        DESUtil desUtil = new DESUtil();
        // Encrypted with the same DES scheme as the enterEnc login, using the token passed down.
        String pwd = desUtil.strEnc(loginPwd, token, null, null);
        mModel.javaSpringCheck(loginAcount, pwd, new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String body = response.body();
                // A body containing this error marker hides loading and shows a toast, and no view
                // callback fires. Any other response, including a null body, proceeds to
                // setUserLoginInfo.
                if (body != null && body.contains("全局异常")) {
                    mView.hideLoading();
                    ToastUtil.showToast(BaseApplication.getAppContext(), "信息获取失败");
                } else {
                    setUserLoginInfo();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure is reported as an auth failure with the error text.
                if (isViewAttached()){
                    mView.authFail(Utils.getErrorMessage(t));
                }
            }
        });
    }

    /**
     * Sends company, copy code and account from the LoginInfo stored in LoginServiceImp, so
     * setLoginInfo must already have run.
     */
    public void setUserLoginInfo() {
        LoginInfo info = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mModel.setUserInfo(info.compCode, info.copyCode, info.account, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any HTTP response counts as success, whatever its status or body. Only a network
                // failure reports authFail.
                mView.loginSuccess();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isViewAttached()){
                    mView.authFail("setUserLoginInfo失败");
                }
            }
        });
    }

    /**
     * 解析地址URL, 将协议,服务器地址,端口等信息保存到SharePreferences中.
     *
     * @param url 待解析的地址.
     */
    private void parseUrlAndRestore(String url) {
        try {
            URL urlObject = new URL(url);

            SharedPreferences preferenceManager =
                    PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());

            // Only "http" maps to "0". https and any other protocol map to "1".
            if ("http".equals(urlObject.getProtocol())) {
                preferenceManager.edit().putString("schema_type", "0").apply();
            } else {
                preferenceManager.edit().putString("schema_type", "1").apply();
            }

            String path = urlObject.getPath();

            String root = "";
            // A path of "/" or "" leaves the root empty, and otherwise only the leading slash is
            // dropped, e.g. "/a/b" becomes "a/b".
            if (path != null && path.length() > 1) {
                root = path.substring(1);
            }

            preferenceManager.edit().putString("pref_server_root", root).apply();

            String port = "";

            // -1 means the URL has no explicit port, so an empty string is stored rather than a
            // default port.
            if (urlObject.getPort() != -1) {
                port = urlObject.getPort()+"";
            }
            preferenceManager.edit().putString("pref_server_port", port).apply();
            preferenceManager.edit().putString("pref_server_ip", urlObject.getHost()).apply();

            // 对主机服务器地址进行赋值
            ServerConfig.buildInstance().obtain(BaseApplication.getAppContext());
        } catch (Exception e) {
            // An address without a scheme makes the URL constructor throw first, so no preference
            // is written. The error is only printed, and the login flow continues.
            e.printStackTrace();
        }
    }


}
