package com.welvitix.base.framework.network;

import com.welvitix.base.framework.bean.CheckVerificationCodeEntity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.SendCheckCode;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.network.entity.NetBindAliasEntity;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IUserService {
    /**
     * 奥森接口登录
     *
     * @param baseUrl  登录链接
     * @param username 用户名
     * @param password 密码
     * @param type     类型
     * @param clientId 设备号
     */
    @FormUrlEncoded
    @POST
    Call<NetBase2Entity<LoginInfo>> login(@Url String baseUrl,
                                          @Field("account") String username,
                                          @Field("password") String password,
                                          @Field("loginType") String type,
                                          @Field("clientId") String clientId);

    /**
     * 加密登录接口
     */
    @FormUrlEncoded
    @POST
    Call<NetBase2Entity<LoginInfo>> loginEnc(@Url String baseUrl,
                                             @Field("data") String data,
                                             @Field("l_saltKey") String saltKey,
                                             @Header("l_saltKey") String saltKey1);

    /**
     * 蓝信登录
     *
     * @param baseUrl   登录链接
     * @param loginCode 蓝信免登授权码
     */
    @FormUrlEncoded
    @POST
    Call<NetBase2Entity<LoginInfo>> lanxinLogin(@Url String baseUrl,
                                                @Field("loginCode") String loginCode,
                                                @Field("dateString") String dateString,
                                                @Field("md") String md);

    /**
     * 获取登录页面
     *
     * @return html页面字符串
     */
    @GET(Urls.URL_LOGIN_VADP)
    Call<String> getLoginPage();

    /**
     * 获取cookie
     */
    @GET(Urls.URL_UPDATE_COOKIES)
    Call<String> updateCookies();

    /**
     * 获取cookies
     *
     * @param url 地址
     */
    @GET
    Call<String> updateCookies(@Url String url);

    /**
     * 验证码登录请求
     *
     * @param username 用户名
     * @param password 密码
     * @param type     类型
     * @param flag     标志
     * @param captcha  验证码
     */
    @Multipart
    @POST(Urls.URL_LOGIN_VADP)
    Call<String> vadpLogin(
            @Part("username") RequestBody username,
            @Part("password") RequestBody password,
            @Part("type") RequestBody type,
            @Part("flag") RequestBody flag,
            @Part("captcha") RequestBody captcha
    );

    /**
     * 密码合并
     *
     * @param url        地址
     * @param username   用户名
     * @param credential 密码凭据
     * @param loginCode  登录code
     */
    @FormUrlEncoded
    @POST
    Call<String> mergePassword(@Url String url,
                               @Field("account") String username,
                               @Field("param") String credential,
                               @Field("param1") String loginCode);

    /**
     * 获取密码校验配置
     */
    @GET(Urls.URL_GET_PASSWORD_VALIDATE_CONFIG)
    Call<PasswordValidateConfigResponse> getPasswordValidateConfig(@Query("vadpEncrypt") boolean vadpEncrypt);

    /**
     * 绑定别名
     *
     * @param registrationId 注册id
     * @param vsid           用户名
     * @param clientName     客户端名称
     * @param type           类型
     */
    @FormUrlEncoded
    @POST(Urls.URL_CLOUD_BINDING_ALIAS_NAME)
    Call<NetBindAliasEntity> bindingAliasName(@Field("id") String registrationId,
                                              @Field("userName") String vsid,
                                              @Field("account") String clientName,
                                              @Field("userType") int type);

    /**
     * 请求云享服务器的医院数据
     *
     * @param vsid 用户标识符
     * @return 医院列表数据
     */
    @GET(Urls.URL_HOSPITAL_AUTHORIZED_INFO)
    Call<NetHospitalsListEntity> cloudAuthorizedInfo(@Query("userName") String vsid);

    /**
     * Unlike cloudAuthorizedInfo, the address is passed in full and the result is an Observable.
     * Build this service from an instance with an RxJava2 adapter, such as
     * getRxCloudServerRetrofit. userName is appended as a query parameter to whatever URL is
     * given.
     */
    @GET
    Observable<NetBase2Entity<List<CloudHospitalEntity>>> cloudAuthorizedInfo2(@Url String url,@Query("userName") String vsid);

    /**
     * 修改用户名
     *
     * @param vsid     用户名标识符
     * @param copyCode 复制码
     * @param newName  新名字
     * @return 返回对象
     */
    @FormUrlEncoded
    @PUT(Urls.URL_HOSPITAL_AUTHORIZED_INFO)
    Call<NetBase2Entity> cloudChangeName(@Field("userId") String vsid,
                                         @Field("copyCode") String copyCode,
                                         @Field("account") String newName);

    /**
     * 保存复制码
     *
     * @param vsid     用户名标识符
     * @param copyCode 复制码
     * @param newName  新名字
     * @return 返回对象
     */
    @FormUrlEncoded
    @PUT(Urls.URL_HOSPITAL_AUTHORIZED_INFO)
    Call<NetBaseEntity> cloudSaveCopyCode(@Field("userId") String vsid,
                                          @Field("copyCode") String copyCode,
                                          @Field("account") String newName);

    /**
     * getSysPasswordChangeConfig API
     *
     * @param account 用户名
     */
    @FormUrlEncoded
    @POST(Urls.URL_GET_SYS_PASSWORD_CHANGE_CONFIG)
    Observable<NetBase2Entity<SysPasswordChangeConfig>> getSysPasswordChangeConfig(@Field("account") String account);


    /**
     * resetPassword API
     */
    @FormUrlEncoded
    @POST(Urls.URL_RESET_PASSWORD)
    Observable<NetBase2Entity> resetPassword(@Field("data") String data);

    /**
     * checkCodeVerify API
     *
     * @param account    用户名
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST(Urls.URL_CHECK_VERIFY_CODE)
    Observable<NetBase2Entity<CheckVerificationCodeEntity>> checkCodeVerify(@Field("account") String account, @Field("verifyCode") String verifyCode);

    /**
     * sendCheckCode API
     *
     * @param account    用户名
     * @param verifyType 重置密码类型
     * @param contactway 邮箱或者手机号
     */
    @FormUrlEncoded
    @POST(Urls.URL_SEND_CHECK_CODE)
    Observable<NetBase2Entity<SendCheckCode>> sendCheckCode(@Field("account") String account, @Field("verifyTpye") String verifyType, @Field("contactway") String contactway);

    /**
     * 获取院区列表
     *
     * @return 院区列表
     */
    @GET(Urls.URL_HOSPITAL_LIST)
    Call<NetHospitalsListEntity> getHospitalList();

    /**
     * 设置用户登录信息
     *
     * @param compCode 公司编码
     * @param compId   公司id
     * @param userId   用户id
     */
    @FormUrlEncoded
    @POST(Urls.URL_SET_USER_LOGIN_INFO)
    Call<String> setUserInfo(@Field("compCode") String compCode, @Field("copyCode") String compId, @Field("account") String userId);

    /**
     * Java框架登录检查
     *
     * @param username 用户名
     * @param password 密码
     * @return 登录页面的响应
     */
    @GET(Urls.URL_JAVA_SPRING_CHECK)
    Call<String> javaSpringCheck(@Query("j_username") String username, @Query("j_password") String password);
}
