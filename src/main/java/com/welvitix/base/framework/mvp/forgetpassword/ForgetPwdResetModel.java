/*
 * Sends the new password, the verification code and a checksum to the reset endpoint as one
 * Base64-encoded JSON string. resetPassword builds and encodes the JSON and subscribes the given
 * observer, and getMD5String supplies the checksum.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ForgetPwdResetModel extends BaseModel implements ForgetPwdResetContract.IModel {
    @Override
    public void resetPassword(String code, String account, String newPwd,
                              BaseObserver<NetBase2Entity> observer) {
        // The checksum is the MD5 hex of the account, the new password and a fixed suffix joined
        // in that order, so the same three values always give the same code.
        String securityCode = getMD5String(account + newPwd + "SECURITY_SALT_PLACEHOLDER");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", account);
        jsonObject.addProperty("verifyCode", code);
        jsonObject.addProperty("newPws", newPwd);
        jsonObject.addProperty("securitycode", securityCode);
        // Base64.DEFAULT inserts line breaks into longer output, and getBytes uses the platform
        // default charset.
        String s = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

        // The request runs on the io scheduler and the observer is called on the main thread; the
        // subscription is handed to addDisposable.
        addDisposable(
                RetrofitManager.getRxOesOrHrpRetrofit()
                        .create(IUserService.class)
                        .resetPassword(s)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(observer)
        );
    }

    private String getMD5String(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] res = text.getBytes();
            md.update(res);

            byte[] digest = md.digest();
            // Signum 1 keeps the value non-negative and %032x pads leading zeros, so a digest
            // starting with byte 0x0a still yields 32 hex digits.
            BigInteger bigInteger = new BigInteger(1, digest);
            return String.format("%032x", bigInteger);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
