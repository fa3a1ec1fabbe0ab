/*
 * Changes the logged-in user's password through a chain of asynchronous model calls, each started
 * from the previous call's callback. The steps are: refresh the session and fetch a key string,
 * fetch password validation rules, verify the old password with a form login, then submit the
 * change. Along the way the chain writes app-wide state: BaseApplication.sCookies gets the new
 * JSESSIONID cookie and BaseApplication.sPasswordValidateConfig gets the rules. Every path that
 * ends the chain hides the progress shown at the start and reports through the view. A failure to
 * fetch the rules is the only error that does not stop it.
 */
package com.welvitix.ft_my;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.Utils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 合并接口修改密码逻辑。
 *
 * 【认证方案】表单登录（javaSpringSecurityCheck）
 * 成功响应：{"code":200,...}
 */
public class MergePasswordPresenter extends BasePresenter<IMergePasswordView> {

    private static final String TAG = "MergePassword";
    private MergePasswordModel mModel;
    /**
     * Target of every progress, toast and result call in the chain, held directly rather than read
     * from the base presenter.
     */
    private IMergePasswordView mMergePasswordView;

    // 登录账号
    private String mLoginAccount;

    /**
     * Only stores the collaborators; nothing is fetched until mergePassword is called.
     */
    public MergePasswordPresenter(MergePasswordModel model, IMergePasswordView view, String loginAccount) {
        mModel = model;
        mMergePasswordView = view;
        mLoginAccount = loginAccount;
    }

    /**
     * Entry point; the progress shown here stays up until one of the later callbacks hides it.
     */
    public void mergePassword(String oldPassword, String newPassword, String againNewPassword) {
        mMergePasswordView.showProgress("正在验证身份，请稍等");
        // 第一步：刷新会话 + 获取加密密钥
        refreshSessionAndChangePassword(oldPassword, newPassword, againNewPassword);
    }

    /**
     * 第一步：刷新服务器会话，获取新的 JSESSIONID（存入 sCookies），
     * 同时获取密钥留作后续使用。
     */
    private void refreshSessionAndChangePassword(String oldPassword, String newPassword, String againNewPassword) {
        mModel.updateCookies(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i(TAG, "updateCookies onResponse code=" + response.code() + ", body=" + response.body());
                // A non-2xx reply stops the chain here, so no later step runs with a stale
                // session.
                if (!response.isSuccessful()) {
                    mMergePasswordView.hideProgress();
                    mMergePasswordView.showToast("获取密钥失败(code=" + response.code() + ")，请重新登录");
                    return;
                }
                // The response body itself is taken as the key string; a null or empty body also
                // stops the chain.
                String saltKey = response.body();
                if (TextUtils.isEmpty(saltKey)) {
                    mMergePasswordView.hideProgress();
                    mMergePasswordView.showToast("获取加密密钥为空，请重试");
                    return;
                }
                // Logs at most 30 characters of the key plus its length; for example, a
                // 44-character key logs its first 30 characters and "length=44".
                Log.i(TAG, "updateCookies success, saltKey=" + (saltKey.length() > 30 ? saltKey.substring(0, 30) : saltKey)
                        + ", length=" + saltKey.length());

                // 从响应头中提取新的 JSESSIONID，同步更新 sCookies
                List<String> setCookies = response.raw().headers("Set-Cookie");
                // The first Set-Cookie header containing "JSESSIONID" is stored whole, attributes
                // included. If no such header exists, the previous sCookies value is kept and only
                // a warning is logged.
                String newJsessionId = null;
                for (String ck : setCookies) {
                    if (ck != null && ck.contains("JSESSIONID")) {
                        newJsessionId = ck;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(newJsessionId)) {
                    BaseApplication.sCookies = newJsessionId;
                    Log.i(TAG, "updateCookies 更新 JSESSIONID");
                } else {
                    Log.w(TAG, "updateCookies 未找到 JSESSIONID，Set-Cookie 数量=" + setCookies.size());
                }
                Log.i(TAG, "当前 sCookies 是否为空=" + TextUtils.isEmpty(BaseApplication.sCookies));

                // 第二步：获取密码验证规则，再执行表单登录验证原密码
                getPasswordValidateConfigAndCheck(saltKey, oldPassword, newPassword, againNewPassword);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, "updateCookies onFailure: " + t.getMessage());
                mMergePasswordView.hideProgress();
                mMergePasswordView.showToast("获取密钥失败：" + Utils.getErrorMessage(t));
            }
        });
    }

    /**
     * 第二步：获取密码验证规则，再执行 javaSpringSecurityCheck 验证原密码。
     *
     * 验证规则拉取失败时不阻塞，继续走登录验证流程。
     */
    private void getPasswordValidateConfigAndCheck(String saltKey, String oldPassword, String newPassword, String againNewPassword) {
        // Whatever the outcome, both callbacks continue to doJavaSpringSecurityCheck, so the rules
        // are optional for the password change.
        mModel.getPasswordValidateConfig(new Callback<com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse>() {
            @Override
            public void onResponse(Call<com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse> call,
                                   Response<com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse> response) {
                // Only a successful reply with a body is parsed. A null parse result leaves the
                // previously stored global config untouched.
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, String> config = com.welvitix.base.framework.utils.PasswordValidateConfigUtil.parseConfigData(response.body());
                    if (config != null) {
                        BaseApplication.sPasswordValidateConfig = config;
                        Log.i(TAG, "getPasswordValidateConfig success, size=" + config.size()
                                + ", 0142=" + config.get("0142"));
                    }
                }
                // 继续走登录验证
                doJavaSpringSecurityCheck(saltKey, oldPassword, newPassword, againNewPassword);
            }

            @Override
            public void onFailure(Call<com.welvitix.base.framework.network.entity.PasswordValidateConfigResponse> call, Throwable t) {
                // 验证规则拉取失败不阻塞登录，继续走登录验证
                Log.w(TAG, "getPasswordValidateConfig onFailure: " + t.getMessage());
                // A transport failure takes the same path as a successful fetch, just without
                // updating the config.
                doJavaSpringSecurityCheck(saltKey, oldPassword, newPassword, againNewPassword);
            }
        });
    }

    /**
     * 通过 javaSpringSecurityCheck 表单登录验证原密码。
     *
     * 成功条件：HTTP 成功且 body 包含 "code":200
     * 密码错误：body 含 "全局异常"
     */
    private void doJavaSpringSecurityCheck(String saltKey, String oldPassword, String newPassword, String againNewPassword) {
        // The account is resolved in this order: the constructor value, loginInfo.account,
        // loginInfo.serverAliasName, then BaseApplication.sAccount. The first non-empty one wins;
        // for example, an empty mLoginAccount with account "abc" uses "abc".
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        String account = mLoginAccount;
        if (TextUtils.isEmpty(account)) {
            account = loginInfo.account;
        }
        if (TextUtils.isEmpty(account)) {
            account = loginInfo.serverAliasName;
        }
        if (TextUtils.isEmpty(account)) {
            account = BaseApplication.sAccount;
        }
        Log.i(TAG, "javaSpringSecurityCheck finalAccount=" + account);

        // If all four sources are empty, no login is attempted and the chain ends.
        if (TextUtils.isEmpty(account)) {
            mMergePasswordView.hideProgress();
            mMergePasswordView.showToast("账号信息为空，请重新登录");
            return;
        }

        // Final copy so the anonymous callbacks below can capture the resolved account.
        final String finalAccount = account;
        // Built before the key fetch so the success and failure branches of getLoginPage hand the
        // same callback to vadpLogin.
        retrofit2.Callback<String> loginCallback = new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                    String body = response.body();
                    Log.i(TAG, "javaSpringSecurityCheck onResponse code=" + response.code() + ", body=" + body);

                    // Success needs HTTP 2xx, a non-null body and the exact text "code":200 in it.
                    // The match is on raw text, so "code": 200 written with a space does not
                    // count.
                    if (!response.isSuccessful() || body == null || !body.contains("\"code\":200")) {
                        mMergePasswordView.hideProgress();
                        // A body containing "全局异常" is reported as a wrong old password rather than
                        // a session problem.
                        if (body != null && body.contains("全局异常")) {
                            mMergePasswordView.showToast("原密码错误，请重新输入");
                        } else {
                            // Otherwise the server's "msg" field is shown if present. A null body
                            // makes Gson return null, and a non-JSON body throws and is caught;
                            // both keep the default message.
                            String failMsg = "认证失败，请重新登录";
                            try {
                                Gson gson = new Gson();
                                JsonObject obj = gson.fromJson(body, JsonObject.class);
                                if (obj != null && obj.has("msg") && !obj.get("msg").isJsonNull()) {
                                    failMsg = obj.get("msg").getAsString();
                                }
                            } catch (Exception ex) {
                                Log.w(TAG, "认证失败响应解析异常", ex);
                            }
                            mMergePasswordView.showToast(failMsg);
                        }
                        return;
                    }

                    Log.i(TAG, "javaSpringSecurityCheck 认证成功，开始修改密码");
                    // Only a verified old password reaches the change step.
                    doChangePassword(oldPassword, newPassword, againNewPassword);
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    t.printStackTrace();
                    Log.e(TAG, "javaSpringSecurityCheck onFailure: " + t.getMessage());
                    mMergePasswordView.hideProgress();
                    mMergePasswordView.showToast("认证失败：" + Utils.getErrorMessage(t));
                }
            };

        // 先获取登录页公钥，加密原密码后再发起登录
        mModel.getLoginPage(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // Stays empty when the page request is not 2xx or has no body, which skips
                // encryption below.
                String pubKey = "";
                if (response.isSuccessful() && response.body() != null) {
                    pubKey = com.welvitix.base.framework.utils.RSAUtil.extractPublicKeyFromHtml(response.body());
                }
                
                // The old password is sent unchanged when no key was found or when RSAUtil.encrypt
                // returns null.
                String passwordToSend = oldPassword;
                if (!pubKey.isEmpty()) {
                    String encrypted = com.welvitix.base.framework.utils.RSAUtil.encrypt(oldPassword, pubKey);
                    if (encrypted != null) {
                        passwordToSend = encrypted;
                    }
                }
                mModel.vadpLogin(finalAccount, passwordToSend, loginCallback);
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // 拉取不到公钥时直接使用原密码登录
                mModel.vadpLogin(finalAccount, oldPassword, loginCallback);
            }
        });
    }

    /**
     * 第三步：原密码验证通过后，调用 mergePassword 接口修改密码。
     */
    private void doChangePassword(String oldPassword, String newPassword, String againNewPassword) {
        // The user sent here comes from PreferenceHelper.getLoginUser, not the account resolved
        // for the login. Android's Base64.DEFAULT appends a newline, so "abc" becomes "YWJj\n".
        final String finalGetUserStr = Base64.encodeToString(PreferenceHelper.getInstance().getLoginUser().getBytes(), Base64.DEFAULT);
        final String finalGetOldStr = Base64.encodeToString(oldPassword.getBytes(), Base64.DEFAULT);
        final String finalGetNewStr = Base64.encodeToString(newPassword.getBytes(), Base64.DEFAULT);
        mModel.mergePassword(finalGetUserStr, finalGetOldStr, finalGetNewStr, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i(TAG, "changePassword onResponse code=" + response.code() + ", body=" + response.body());
                // Progress is hidden once for every HTTP reply, so none of the branches below hide
                // it again.
                mMergePasswordView.hideProgress();

                if (response.isSuccessful()) {
                    String body = response.body();
                    if (TextUtils.isEmpty(body)) {
                        mMergePasswordView.showToast("接口返回数据错误");
                        return;
                    }

                    // The body is expected to be JSON; a syntax error is turned into a readable
                    // message instead of crashing.
                    NetBaseEntity base;
                    try {
                        Gson gson = new Gson();
                        base = gson.fromJson(body, NetBaseEntity.class);
                    } catch (JsonSyntaxException e) {
                        // 接口返回的不是标准 JSON（可能是 HTML 错误页或纯文本）
                        // 检测常见的会话失效标志，提供更准确的错误提示
                        Log.w(TAG, "响应非JSON，原始内容: " + body);
                        // On the non-JSON path the view gets both a toast and a failure callback
                        // carrying the same message.
                        String friendlyMsg = parseNonJsonError(body);
                        mMergePasswordView.showToast(friendlyMsg);
                        mMergePasswordView.changPwdFailure(friendlyMsg);
                        return;
                    }

                    if (base == null) {
                        mMergePasswordView.showToast("接口返回数据错误");
                        return;
                    }
                    // Status 0 means success: the current login info is saved again, the new
                    // password is stored locally and the view is told to go back.
                    if (base.getStatus() == 0) {
                        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
                        PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
                        mMergePasswordView.showToast("修改成功");
                        PreferenceHelper.getInstance().savePassword(newPassword);
                        mMergePasswordView.goback();
                    } else {
                        // Any other status shows the server's message and reports it as a failure.
                        mMergePasswordView.showToast(base.getMessage());
                        mMergePasswordView.changPwdFailure(base.getMessage());
                    }
                } else {
                    // HTTP errors only toast and never call changPwdFailure. 401 and 403 mean an
                    // expired session, 500 and above a server error, and anything else shows the
                    // code, for example "网络访问失败(404)".
                    int code = response.code();
                    if (code == 403 || code == 401) {
                        mMergePasswordView.showToast("会话已过期，请重新登录");
                    } else if (code >= 500) {
                        mMergePasswordView.showToast("服务器发生错误");
                    } else {
                        mMergePasswordView.showToast("网络访问失败(" + code + ")");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, "changePassword onFailure: " + t.getMessage());
                mMergePasswordView.hideProgress();
                // Transport failures such as timeouts end the chain with the error text from
                // Utils.getErrorMessage.
                mMergePasswordView.showToast(Utils.getErrorMessage(t));
            }
        });
    }

    /**
     * 将非标准 JSON 响应转为用户可读的错误提示。
     * 接口有时返回 HTML 错误页、纯文本或空响应，需要给出明确提示。
     */
    private String parseNonJsonError(String body) {
        // Lowercased so HTML markers match in any case. Any HTML page, or text containing "全局异常"
        // or "登录", is treated as an expired session or server error.
        String lower = body.toLowerCase();
        if (lower.contains("<!doctype html") || lower.contains("<html") ||
                lower.contains("全局异常") || lower.contains("登录")) {
            return "会话已过期或服务器异常，请重新登录后重试";
        }
        // 截取前 100 字作为错误描述
        String snippet = body.trim();
        if (snippet.length() > 100) snippet = snippet.substring(0, 100);
        return TextUtils.isEmpty(snippet) ? "接口返回数据格式错误" : snippet;
    }
}
