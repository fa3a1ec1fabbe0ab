/*
 * Mock IUserService for Retrofit's mock framework: some calls build a fixed response body and hand
 * it to a BehaviorDelegate, which returns a Call or Observable that delivers that body under the
 * delegate's simulated network behavior. The verification-code calls are meant to be used
 * together: sendCheckCode hands out the code "1234", and checkCodeVerify reports status 0 only for
 * that same code. Password merging and password-change configuration likewise answer with fixed
 * success payloads, whatever arguments they get.
 */
package com.welvitix.base.framework.network.mock;

import com.welvitix.base.framework.bean.CheckVerificationCodeEntity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.SendCheckCode;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.network.entity.NetBindAliasEntity;
import com.welvitix.base.framework.network.entity.NetHospitalsListEntity;
import com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.mock.BehaviorDelegate;

public class MockIUserService implements IUserService {
    /**
     * Supplies the Call or Observable for each mocked method. Each returningResponse(...) call
     * fixes the body, and the same method is then called on the returned proxy so the result has
     * the return type the interface expects.
     */
    private final BehaviorDelegate<IUserService> delegate;

    public MockIUserService(BehaviorDelegate<IUserService> service) {
        this.delegate = service;
    }

    @Override
    public Call<String> updateCookies() {
        return null;
    }

    @Override
    public Call<String> updateCookies(String url) {
        return null;
    }

    @Override
    public Call<String> javaSpringCheck(String userName, String password) {
        return null;
    }

    @Override
    public Call<String> setUserInfo(String compCode, String copyCode, String account) {
        return null;
    }

    @Override
    public Call<NetBase2Entity<LoginInfo>> login(String url, String name, String password, String loginType, String clientId) {
        return null;
    }

    @Override
    public Call<NetBindAliasEntity> bindingAliasName(String id, String userName, String account, int loginType) {
        return null;
    }

    @Override
    public Call<NetBase2Entity<LoginInfo>> loginEnc(String url, String data, String saltKeyField, String saltKeyHeader) {
        return null;
    }

    @Override
    public Call<NetBase2Entity<LoginInfo>> lanxinLogin(String url, String loginCode, String dateString, String md5String) {
        return null;
    }

    @Override
    public Call<String> getLoginPage() {
        return null;
    }

    @Override
    public Call<NetBaseEntity> cloudSaveCopyCode(String userId, String copyCode, String account) {
        return null;
    }

    @Override
    public Call<NetBase2Entity> cloudChangeName(String userId, String copyCode, String account) {
        return null;
    }

    @Override
    public Call<NetHospitalsListEntity> getHospitalList() {
        return null;
    }

    @Override
    public Call<NetHospitalsListEntity> cloudAuthorizedInfo(String userName) {
        return null;
    }

    @Override
    public Call<String> vadpLogin(RequestBody username, RequestBody password, RequestBody type, RequestBody flag, RequestBody captcha) {
        return null;
    }

    @Override
    public Call<String> mergePassword(String url, String oldPasswrod, String newPasswrod,String confirmPasswrod) {
        // The body is a raw JSON string because this method returns Call<String>. It carries
        // status 0 and an empty token. The four arguments are only passed on to the proxy and have
        // no effect on the response.
        return delegate.returningResponse("{\"status\":0,\"message\":\"修改成功\",\"token\":\"\"}").mergePassword(url, oldPasswrod, newPasswrod, confirmPasswrod);
    }

    @Override
    public Call<PasswordValidateConfigResponse> getPasswordValidateConfig(boolean isExpires) {
        return null;
    }

    @Override
    public Observable<NetBase2Entity> resetPassword(String param) {
        return null;
    }

    @Override
    public Observable<NetBase2Entity<SendCheckCode>> sendCheckCode(String account, String verifyType, String contactWay) {
        SendCheckCode sendCheckCode = new SendCheckCode();
        // This code is the one value checkCodeVerify accepts, so a test can send a code and then
        // verify it with the same value.
        sendCheckCode.setVerifyCode("1234");
        NetBase2Entity<SendCheckCode> base2Entity = new NetBase2Entity();
        base2Entity.setStatus(0);
        base2Entity.setMessage("成功Mock");
        base2Entity.setResult(sendCheckCode);
        return delegate.returningResponse(base2Entity).sendCheckCode(account, verifyType, contactWay);
    }

    @Override
    public Observable<NetBase2Entity<CheckVerificationCodeEntity>> checkCodeVerify(String account, String verifyCode) {
        NetBase2Entity<CheckVerificationCodeEntity> base2Entity = new NetBase2Entity();
        // The literal comes first, so a null verifyCode falls into the else branch instead of
        // throwing. For example, "1234" gives status 0, while "0000" or null gives 9007.
        if("1234".equals(verifyCode)){
            base2Entity.setStatus(0);
        }else{
            base2Entity.setStatus(9007);
        }
        // Both branches set the same message, so callers can tell success from failure only by the
        // status. No result object is set in either case.
        base2Entity.setMessage("成功Mock");
        return delegate.returningResponse(base2Entity).checkCodeVerify(account, verifyCode);
    }

    @Override
    public Observable<NetBase2Entity<SysPasswordChangeConfig>> getSysPasswordChangeConfig(String account) {
        NetBase2Entity<SysPasswordChangeConfig> base2Entity = new NetBase2Entity();
        SysPasswordChangeConfig sysPasswordChangeConfig = new SysPasswordChangeConfig();
        sysPasswordChangeConfig.setCanPswChange(true);
        sysPasswordChangeConfig.setMobilePhone("13333334444");
        sysPasswordChangeConfig.setMail("");
        // The requested account is echoed back, so the returned config always matches the caller's
        // account. The other fields are fixed.
        sysPasswordChangeConfig.setAccount(account);
        List<String> pswChangeWay =  new ArrayList<>();
        // Both "sms" and "mail" are listed as change methods, so code that chooses between them
        // sees both options.
        pswChangeWay.add("sms");
        pswChangeWay.add("mail");
        sysPasswordChangeConfig.setPswChangeWay(pswChangeWay);
        base2Entity.setMessage("成功Mock");
        base2Entity.setStatus(0);
        base2Entity.setResult(sysPasswordChangeConfig);
        return delegate.returningResponse(base2Entity).getSysPasswordChangeConfig(account);
    }

    @Override
    public Observable<NetBase2Entity<List<CloudHospitalEntity>>> cloudAuthorizedInfo2(String url, String userName) {
        return null;
    }

}
