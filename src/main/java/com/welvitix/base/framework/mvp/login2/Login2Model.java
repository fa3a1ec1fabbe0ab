/*
 * Issues the login-related network calls, each on a Retrofit instance and started with enqueue, so
 * results arrive only in the supplied Callback after the method has returned. The class keeps no
 * state of its own. The cloud login calls yield NetBase2Entity<LoginInfo>; the cookie, pre-check,
 * VADP and page calls yield raw strings. getPasswordValidateConfig builds its own short-timeout
 * client and may first change the host held by Urls.
 */
package com.welvitix.base.framework.mvp.login2;

import android.text.TextUtils;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.http.OkHttpClientHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login2Model {

    /**
     * 登录云服务器
     */
    void login(String loginbaseUrl, String userName,
               String pwd, String xtfl,String id,
               Callback<NetBase2Entity<LoginInfo>> call) {
         // Forwards all five values unchanged to the cloud server's login endpoint.
         RetrofitManager.getCloudServerRetrofit().create(IUserService.class).login(loginbaseUrl, userName, pwd,xtfl,id).enqueue(call);
    }
    void loginEnc(String loginbaseUrl, String userName,
                  String pwd, String xtfl,
                  Callback<NetBase2Entity<LoginInfo>> call) {
        IUserService iUserService = RetrofitManager.getCloudServerRetrofit().create(IUserService.class);
        Logger.d("name:  " + userName + "  loginType: "+xtfl);
        // Packs the credentials into one query-style string; for example, user "u", password "p"
        // and type "1" give "ju=u&jp=p&loginType=1". Values are not escaped, so an "&" or "="
        // inside the password lands in the string as is. The string is then Base64-encoded with
        // DEFAULT flags, which add line breaks, using the platform default charset.
        String data = Base64.encodeToString(("ju=" + userName + "&jp=" + pwd + "&loginType="+xtfl).getBytes(), Base64.DEFAULT);
        // BaseApplication.sSaltKey is passed twice, as the last two arguments.
        iUserService.loginEnc(loginbaseUrl, data, BaseApplication.sSaltKey, BaseApplication.sSaltKey).enqueue(call);
    }
    void lanxinLogin(String vadpCode,
                     Callback<NetBase2Entity<LoginInfo>> call) {
        IUserService service = RetrofitManager.getCloudServerRetrofit().create(IUserService.class);
        // Millisecond timestamp, sent as a request parameter and also mixed into the signature.
        String timeStamp = "" + System.currentTimeMillis();
        String key = "SIGN_SALT_PLACEHOLDER";
        // The signature is the MD5 of key + vadpCode + timeStamp + key, with the key on both
        // sides, so it differs on every call as the timestamp changes.
        String checkCode = Utils.stringToMD5(key + vadpCode + timeStamp + key);
        // The full endpoint address is passed as the first argument, built from the ServerConfig
        // root without path plus a fixed path.
        service.lanxinLogin(ServerConfig.buildInstance().getFullRootUrl2NoPath() + "/lanxinAPI/lanxin/app/login.vh", vadpCode, timeStamp, checkCode).enqueue(call);
    }
    /**
     * 查询云服务器授权信息
     */
    void cloudAuthorizedInfo(String hospCode,
               Callback<NetHospitalsListEntity> call) {
        RetrofitManager.getCloudServerRetrofit().create(IUserService.class).cloudAuthorizedInfo(hospCode).enqueue(call);
    }
    /**
     * 更新Cookies
     */
    void updateCookies(Callback<String> call) {
        RetrofitManager.getAppGetStringRetrofit().create(IUserService.class).updateCookies().enqueue(call);
    }

    /**
     * 更新Cookies(指定地址)
     */
    void updateCookies(String baseUrl,Callback<String> call) {
        // Same request as the overload above, but on getAppGetStringRetrofit2 with an explicit
        // base address.
        RetrofitManager.getAppGetStringRetrofit2().create(IUserService.class).updateCookies(baseUrl).enqueue(call);
    }
    /**
     * Java登录前置校验
     */
    void javaSpringCheck(String userName, String pwd, Callback<String> call) {
        RetrofitManager.getAppGetStringRetrofit().create(IUserService.class).javaSpringCheck(userName,pwd).enqueue(call);
    }

    /**
     * VADP 统一身份校验登录
     */
    void vadpLogin(String userName,String b64PadPwd, Callback<String> call){
        // Logs the account and only the password's length, or -1 when it is null.
        Logger.i("vadpLogin account=["+userName+"], pwdLen="+(b64PadPwd==null?-1:b64PadPwd.length()));
        // Sends five text/plain parts: the account, the padded Base64 password as given, the
        // literal "account", and two empty values.
        RetrofitManager.getAppGetStringRetrofit().create(IUserService.class).vadpLogin(RequestBody.create(MediaType.parse("text/plain"), userName),
                RequestBody.create(MediaType.parse("text/plain"), b64PadPwd),
                RequestBody.create(MediaType.parse("text/plain"), "account"),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "")).
                enqueue(call);
    }


    //获取登录页信息
    void getLoginPage(Callback<String> call){
        RetrofitManager.getAppGetStringRetrofit().create(IUserService.class).getLoginPage().enqueue(call);
    }


    public void setUserInfo(String compCode, String copyCode, String account, Callback<String> call) {
        RetrofitManager.getAppGetStringRetrofit().create(IUserService.class).setUserInfo(compCode,copyCode,account).enqueue(call);
    }


    /**
     * Used for the connect, read, write and whole-call timeouts of the password-rule request only.
     */
    private static final long CONFIG_TIMEOUT_SECONDS = 2;
    void getPasswordValidateConfig(String baseUrl, Callback<PasswordValidateConfigResponse> call){

        // A null or empty baseUrl keeps the host Urls already holds; a non-empty one is stored
        // first and then read back below as this request's base URL, so the two steps must stay in
        // this order.
        if(!TextUtils.isEmpty(baseUrl)){
            Urls.setOesHrpHostBaseUrl(baseUrl);
        }
        //本次配置请求超时时间为 2 秒
        OkHttpClient shortTimeoutOkHttpClient = OkHttpClientHelper.getInstance().getNewClient().newBuilder()
                .connectTimeout(CONFIG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONFIG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CONFIG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .callTimeout(CONFIG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // A new Retrofit is built for each call, so the 2-second client stays limited to this
        // request; Retrofit rejects a base URL that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.getOesHrpHostBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(shortTimeoutOkHttpClient)
                .build();
        retrofit.create(IUserService.class).getPasswordValidateConfig(false).enqueue(call);
    }
}
