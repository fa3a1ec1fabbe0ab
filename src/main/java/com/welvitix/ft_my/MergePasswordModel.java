/*
 * Wraps the IUserService calls used for password changes and logins. Each method creates a new
 * service from a Retrofit instance and enqueues one asynchronous call, so results reach the caller
 * only through the listener. getPasswordValidateConfig uses the getOesOrHrpRetrofit instance and a
 * typed response, while the other four use getAppGetStringRetrofit and receive raw strings.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;

public class MergePasswordModel {
    public void mergePassword(String userAccount, String oldPassword, String newPassword, final Callback<String> listener) {
        IUserService service = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);
        // Sends a full URL built from the current host base URL plus a fixed action path, so the
        // host is resolved on each call.
        service.mergePassword(Urls.getOesHrpHostBaseUrl() + "sysPlatform/orgAuthor/operatedPassword!changePassword.action", userAccount, oldPassword, newPassword).enqueue(listener);
    }

    public void updateCookies(Callback<String> listener) {
        IUserService service = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);
        service.updateCookies().enqueue(listener);
    }

    public void getPasswordValidateConfig(Callback<PasswordValidateConfigResponse> listener) {
        IUserService service = RetrofitManager.getOesOrHrpRetrofit().create(IUserService.class);
        service.getPasswordValidateConfig(false).enqueue(listener);
    }

    /**
     * Wraps each form value as a text/plain RequestBody, fixing the login type to account and
     * sending the last two parts empty.
     */
    public void vadpLogin(String userName, String password, Callback<String> listener) {
        IUserService service = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);
        RequestBody userNameBody = RequestBody.create(MediaType.parse("text/plain"), userName);
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody loginTypeBody = RequestBody.create(MediaType.parse("text/plain"), "account");
        RequestBody adSoutBody = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody hrpLoginBody = RequestBody.create(MediaType.parse("text/plain"), "");
        service.vadpLogin(userNameBody, passwordBody, loginTypeBody, adSoutBody, hrpLoginBody).enqueue(listener);
    }

    public void getLoginPage(Callback<String> listener) {
        IUserService service = RetrofitManager.getAppGetStringRetrofit().create(IUserService.class);
        service.getLoginPage().enqueue(listener);
    }
}
