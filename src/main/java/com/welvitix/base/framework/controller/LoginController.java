/*
 * Drives the login screen through one shared controller. When the UI attaches, it fills the form
 * from saved credentials, and it hands the UI a callback that validates input and starts a login.
 * doLogin lets registered interceptors stop the attempt, checks the network, then posts account,
 * password and login type to the configured login URL. On a zero status it stores the response
 * through PreferenceHelper, gives interceptors a second chance to stop, and opens the main screen,
 * after a cookie sync when platformType is 1. onInited must run before any login, because it sets
 * the preference helper and web API that doLogin and updateCookit use.
 */
package com.welvitix.base.framework.controller;

import android.text.TextUtils;
import android.util.Log;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.interceptors.login.LoginInterceptor;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class LoginController extends Controller<LoginController.LoginUi, LoginController.LoginCallback, BaseDisplay> {
    public static final String TAG = "LoginController";

    private static LoginController instance;

    public interface LoginCallback {
        boolean isLoginNameValid(String loginName);

        boolean isPasswordValid(String password);

        void login(String loginName, String password, int loginType);

        void serverConfig();
    }

    public interface LoginUi extends Ui<LoginCallback> {
        void showPassword(String password);

        void showLogin(String loginName);

        void showLoginType(int loginType);
    }

    /**
     * Interceptors in the order they were added. doLogin consults them first to last and stops at
     * the first one that returns true, both before the request and after a successful one.
     */
    private List<LoginInterceptor> mLoginInterceptors = new ArrayList<>();
    private BaseApplication mAppContext;
    private PreferenceHelper mPreferenceHelper;
    private GeneralWebApi mAsyncCookie;

    private LoginController() {
    }

    /**
     * The unlocked test skips the lock once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static LoginController getInstance() {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    /**
     * A null interceptor is ignored, while the same interceptor added twice is consulted twice.
     */
    public void addLoginInterceptor(LoginInterceptor interceptor) {
        if (mLoginInterceptors == null) {
            mLoginInterceptors = new ArrayList<>();
        }
        if (interceptor == null) {
            return;
        }
        mLoginInterceptors.add(interceptor);
    }

    @Override
    protected void onInited() {
        Log.i(TAG, "onInited: ");
        super.onInited();
        mAppContext = BaseApplication.getAppContext();
        mPreferenceHelper = PreferenceHelper.getInstance();
        mAsyncCookie = new GeneralWebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
    }

    /**
     * Prefills only when the saved server config has a non-empty host and a positive port. The
     * password and login type are shown only if a user name is also saved, so a saved password
     * alone is never shown.
     */
    @Override
    protected void onAttached() {
        ServerConfig config = ServerConfig.buildInstance();
        if (!TextUtils.isEmpty(config.getHost())
                && config.getPort() > 0) {
            PreferenceHelper ph = PreferenceHelper.getInstance();
            String loginUser = ph.getLoginUser();
            String password = ph.getPassword();
            int loginType = ServerConfig.buildInstance().getLoginType();
            if (loginUser != null) {
                mUiView.showLogin(loginUser);
                if (password != null) {
                    mUiView.showPassword(password);
                    mUiView.showLoginType(loginType);
                }
            }
        }
    }

    @Override
    protected String getUiTitle(LoginUi loginUi) {
        return "登录";
    }


    @Override
    protected LoginCallback createUiCallback(final LoginUi ui) {
        return new LoginCallback() {

            @Override
            public boolean isLoginNameValid(String loginName) {
                return !TextUtils.isEmpty(loginName);
            }

            @Override
            public boolean isPasswordValid(String password) {
                return !TextUtils.isEmpty(password);
            }

            @Override
            public void login(String loginName, String password, int loginType) {
                doLogin(ui, loginName, password, loginType);
            }

            @Override
            public void serverConfig() {
                doConfigServer();
            }
        };
    }

    private void doConfigServer() {
        getDisplay().showServerConfig();
    }

    private void doLogin(LoginUi ui, final String loginName, final String password, final int loginType) {
        // isChanged compares the entered values with the saved ones each time it is called. For
        // example, the same user, password and type still count as changed when the server config
        // itself reports a change.
        LoginInterceptor.ServerConfigState state = new LoginInterceptor.ServerConfigState() {
            @Override
            public LoginController ctrl() {
                return LoginController.this;
            }

            @Override
            public boolean isChanged() {
                return !TextUtils.equals(loginName, mPreferenceHelper.getLoginUser()) ||
                        !TextUtils.equals(password, mPreferenceHelper.getPassword()) ||
                        loginType != ServerConfig.buildInstance().getLoginType() ||
                        ServerConfig.buildInstance().isChanged();
            }
        };

        // When anything differs from the last saved login, the stored comp copy is cleared before
        // the interceptors run, so they already see it reset.
        if (state.isChanged()) {
            mPreferenceHelper.saveCompCopy(null);
        }

        if (mLoginInterceptors != null) {
            for (int i = 0; i < mLoginInterceptors.size(); i++) {
                // A true from interceptBefore ends the login here, with no network check, progress
                // or request.
                if (mLoginInterceptors.get(i).interceptBefore(state)) {
                    return;
                }
            }
        }

        if (!UIHelper.isNetworkOk()) {
            ui.showToast("网络不可用");
            return;
        }

        ui.showProgress(true, "正在登录");
        RequestParam params = new RequestParam();
        params.addParam("account", loginName);
        params.addParam("password", password);
        params.addParam("loginType", loginType);

        // The request goes to whatever login URL the server config holds at this moment. loginName
        // and password are captured so they can be saved on success.
        OkHttpClientHelper.getInstance().post(ServerConfig.buildInstance().getLoginUrl(), params, new HttpRequestCallback<com.welvitix.http.Response<LoginInfo>>() {
            @Override
            public void onSuccess(Response<LoginInfo> result) {
                Log.i(TAG, "onSuccess: result=" + String.valueOf(result.result));
                // Status 0 means success. Any other status shows the server's message and leaves
                // saved data untouched.
                if (result.status == 0) {
                    Urls.setOesHrpHostBaseUrl(ServerConfig.buildInstance().getFullRootUrl());
                    LoginInfo loginInfo = result.result;
                    // An empty account in the response is replaced with the typed name, so the
                    // stored LoginInfo always carries an account.
                    if (TextUtils.isEmpty(loginInfo.account)) {
                        loginInfo.account = loginName;
                    }
                    loginInfo.clearCenterDuty();
                    PreferenceHelper ph = PreferenceHelper.getInstance();
                    // Login info, password, logout state 0 and user name are all saved before
                    // interceptAfter runs, so interceptors can read them.
                    ph.saveLoginInfo(loginInfo);
                    ph.savePassword(password);
                    ph.saveLogoutState(0);
                    ph.saveLoginUser(loginName);

                    if (mLoginInterceptors != null) {
                        for (int i = 0; i < mLoginInterceptors.size(); i++) {
                            if (mLoginInterceptors.get(i).interceptAfter(true)) {
                                return;
                            }
                        }
                    }
                    // platformType 1 needs a cookie sync first; every other value goes straight to
                    // the main screen.
                    if (loginInfo.platformType == 1) {
                        updateCookit();
                    } else {
                        getDisplay().showMainActivity();
                    }
                } else {
                    mUiView.showToast(result.message);
                }
                mUiView.showProgress(false, null);
            }

            @Override
            public void onFailure(int errorCode, String errMsg, Throwable t) {
                super.onFailure(errorCode, errMsg, t);
                mUiView.showProgress(false, null);
                // Codes 404 and 1005 get fixed messages about the server settings; other codes
                // show the message passed in.
                if (errorCode == 404) {
                    mUiView.showToast("服务器配置有误，无法连接，请联系管理员");
                } else if (errorCode == 1005) {
                    mUiView.showToast("未知错误，请检查服务器配置是否有误");
                } else {
                    mUiView.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Shows progress while the sync runs. Completion opens the main screen whether or not
     * syncSuccess is true, and failure returns to the login screen.
     */
    private void updateCookit() {
        mAsyncCookie.asyncCookit(new GeneralWebApi.OnAsyncCookitListener() {
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true, "同步当前用户配置...");
            }

            @Override
            public void onComplete(boolean syncSuccess) {
                mUiView.showProgress(false, null);
                getDisplay().showMainActivity();
            }

            @Override
            public void onFailure() {
                getDisplay().showLoginActivity();
            }
        });
    }
}
