/*
 * Wraps each user-service endpoint in one method that builds an IUserService from a
 * RetrofitManager Retrofit instance and enqueues the call, so every result arrives asynchronously
 * through the caller's Callback. The class keeps no state and creates the service on every call.
 * Login and alias binding go through the cloud-server instance with typed entity responses, while
 * cookie, page and form calls use the string-returning instances.
 */
package com.welvitix.base.framework.mvp.auth;

import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetBindAliasEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;

public class AuthModel {

    void login(String addr, String name, String password, int loginType, Callback<NetBase2Entity<LoginInfo>> callback) {
        IUserService userService = RetrofitManager.getCloudServerRetrofit().create(IUserService.class);

        // loginType is sent as its decimal text, and the last argument is passed as null.
        userService.login(addr, name, password, String.valueOf(loginType), null).enqueue(callback);
    }

    void loginEnc(String addr, String name, String password, int loginType, Callback<NetBase2Entity<LoginInfo>> callback) {
        IUserService userService = RetrofitManager.getCloudServerRetrofit().create(IUserService.class);
        // Example: name a, password b and type 1 give ju=a&jp=b&loginType=1 before encoding;
        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        String params = "ju=" + name + "&jp=" + password + "&loginType=" + loginType;
        String paramsBase64 = Base64.encodeToString (params.getBytes(), Base64.DEFAULT);

        userService.loginEnc(addr, paramsBase64, BaseApplication.sSaltKey, BaseApplication.sSaltKey).enqueue(callback);
    }

    void bindingAliasName(String userId, String hospitalId, String cloudAccount, int deviceType, Callback<NetBindAliasEntity> callback) {
        IUserService userService = RetrofitManager.getCloudServerRetrofit().create(IUserService.class);

        // The service receives hospitalId before userId, the reverse of this method's parameter
        // order.
        userService.bindingAliasName(hospitalId, userId, cloudAccount, deviceType).enqueue(callback);
    }

    void updateCookies(Callback<String> callback) {
        IUserService userService = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);

        userService.updateCookies().enqueue(callback);
    }

    void updateCookies(String url, Callback<String> callback) {
        // This overload uses the second string Retrofit instance and an explicit url.
        IUserService userService = RetrofitManager.getAppGetStringRetrofit2().create(IUserService.class);

        userService.updateCookies(url).enqueue(callback);
    }

    void javaSpringCheck(String j_username, String j_password, Callback<String> callback) {
        IUserService userService = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);

        userService.javaSpringCheck(j_username, j_password).enqueue(callback);
    }

    void vadpLogin(String userName, String password, Callback<String> callback) {
        IUserService userService = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);

        // Logs the account and only the password length, with -1 for a null password.
        Logger.i("vadpLogin account=[" + userName + "], pwdLen=" + (password == null ? -1 : password.length()));
        // Sent as five plain-text request bodies: account, password, the literal account and two
        // empty values.
        userService.vadpLogin(
                RequestBody.create(MediaType.parse("text/plain"), userName),
                RequestBody.create(MediaType.parse("text/plain"), password),
                RequestBody.create(MediaType.parse("text/plain"), "account"),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "")
        ).enqueue(callback);
    }

    void getLoginPage(Callback<String> callback) {
        IUserService userService = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);

        userService.getLoginPage().enqueue(callback);
    }

    public void setUserInfo(String compCode, String copyCode, String account, Callback<String> callback) {
        IUserService userService = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);

        userService.setUserInfo(compCode, copyCode, account).enqueue(callback);
    }

}
