/*
 * Drives the company/copy selection screen: it loads the companies with their copies from the
 * server, shows them, and switches the logged-in user to the company and first copy that is
 * picked. A pick either switches straight away or first checks permissions on the server,
 * depending on the configured login type and the login's platform type. A switch either changes
 * only the stored login info, or first tells the server and then refreshes the department name
 * before closing. Replies can arrive after the screen has gone, hence the repeated mUiView null
 * checks.
 */
package com.welvitix.base.framework.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.adapter.ChooseCompCopyAdapter;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.auth.AuthModel;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The generic arguments tie this controller to its UI interface, the callback it hands that UI,
 * and BaseDisplay for navigation.
 */
public class ChooseCompCopyController extends Controller<ChooseCompCopyController.ChooseCompCopyUi, ChooseCompCopyController.ChooseCompCopyCallBack, BaseDisplay> {
    /**
     * Created in onInited and cleared in onSuspended; loadDataFromServer and the selection flow
     * rely on it being set.
     */
    private GeneralWebApi mWebApi;

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new GeneralWebApi();
    }

    @Override
    protected void onSuspended() {
        mWebApi = null;
        mPreferenceHelper = null;
        super.onSuspended();
    }

    /**
     * Fetched in onAttached and cleared in onSuspended; supplies the stored login info and the
     * saved company/copy used to point the server back after a denied permission check.
     */
    PreferenceHelper mPreferenceHelper;

    @Override
    protected void onAttached() {
        super.onAttached();
        mPreferenceHelper = PreferenceHelper.getInstance();
        // The first load passes false so onPreExecute shows the progress dialog.
        loadDataFromServer(false);
    }

    @Override
    protected ChooseCompCopyCallBack createUiCallback(final ChooseCompCopyUi ui) {
        return new ChooseCompCopyCallBack() {
            @Override
            public void refreshData(boolean isRefresh) {
                // Without a network only a toast is shown and the list keeps its old content.
                if (UIHelper.isNetworkOk()) {
                    loadDataFromServer(isRefresh);
                } else {
                    mUiView.showToast("无网络连接");
                }
            }

            @Override
            public void onCompCopySelected(final CompCopy saveComp) {
                // The progress is shown before either branch; each path later hides it or closes
                // the screen.
                mUiView.showProgress(true, "正在设置");
                int loginType = ServerConfig.buildInstance().getLoginType();
                // Switches straight away only when loginType is non-zero and platformType is not
                // 1. For example, loginType 0, or platformType 1 with any login type, goes through
                // the server permission check first.
                if (loginType != 0 && mPreferenceHelper.getLoginInfo().platformType != 1) {
                    doChangeCompCopy(saveComp);
                } else {
                    validHasPermission(saveComp);
                }
            }
        };
    }

    /**
     * Sets the chosen company and its first copy as the user's context through AuthModel, then
     * asks the server for permissions under that context; status 0 with a non-empty permission
     * list lets the switch go ahead. Only the first entry of getCopys() is used, so the company is
     * expected to have at least one copy.
     */
    private void validHasPermission(final CompCopy saveComp) {
        AuthModel authModel = new AuthModel();
        authModel.setUserInfo(saveComp.getCompCode(), saveComp.getCopys().get(0).getCopyCode(),
                mPreferenceHelper.getLoginInfo().account, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A reply that comes after the screen has gone is dropped.
                        if (mUiView == null) {
                            return;
                        }
                        // Permissions are requested only after setUserInfo answers, because they
                        // are checked under the company/copy it has just set.
                        mWebApi.loadPermissions4Valid(saveComp.getCompCode(), saveComp.getCopys().get(0).getCopyCode(),
                                new HttpRequestCallback<com.welvitix.http.Response<List<String>>>() {
                                    @Override
                                    public void onSuccess(com.welvitix.http.Response<List<String>> result) {
                                        if (mUiView == null) {
                                            return;
                                        }
                                        // Example: status 0 with ["a"] switches; status 0 with an
                                        // empty or null list, or any non-zero status, counts as no
                                        // permission.
                                        if (result.status == 0 && result.result != null && !result.result.isEmpty()) {
                                            doChangeCompCopy(saveComp);
                                        } else {
                                            //移除 AuthModel 设置的单位/账套信息
                                            mUiView.showProgress(false, null);
                                            mUiView.showNoPermissionDialog();
                                            // Points the server back at the company and copy saved
                                            // in preferences; the reply is ignored because the
                                            // dialog is already showing.
                                            mWebApi.setUserLoginInfo(mPreferenceHelper.getCompCopy().getCompCode(),
                                                    mPreferenceHelper.getCopyBean().getCopyCode(),
                                                    new HttpRequestCallback<com.welvitix.http.Response<String>>() {

                                                        @Override
                                                        public void onSuccess(com.welvitix.http.Response<String> result) {
                                                            //do nothing
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String message, Throwable e) {
                                        super.onFailure(code, message, e);
                                        if (mUiView == null) {
                                            return;
                                        }
                                        // A failed permission request is handled like a denial:
                                        // the same dialog and the same restore of the saved
                                        // company/copy.
                                        mUiView.showProgress(false, null);
                                        mUiView.showNoPermissionDialog();
                                        mWebApi.setUserLoginInfo(mPreferenceHelper.getCompCopy().getCompCode(),
                                                mPreferenceHelper.getCopyBean().getCopyCode(),
                                                new HttpRequestCallback<com.welvitix.http.Response<String>>() {

                                                    @Override
                                                    public void onSuccess(com.welvitix.http.Response<String> result) {
                                                        //do nothing
                                                    }
                                                });
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mUiView == null) {
                            return;
                        }
                        // When setUserInfo itself fails, no local state has changed yet, so only
                        // the progress is hidden and a retry toast shown.
                        mUiView.showProgress(false, null);
                        mUiView.showToast("账套设置失败，请重试");
                    }
                });
    }

    private static final String TAG = "ChooseCompCopy";

    /**
     * Applies the chosen company and its first copy. With platformType other than 1 only local
     * state changes: the company/copy and the edited LoginInfo are saved, the main menu is told to
     * refresh and the screen closes. With platformType 1 the server is updated first, and local
     * state changes only on status 0.
     */
    private void doChangeCompCopy(final CompCopy saveComp) {
        if (mPreferenceHelper.getLoginInfo().platformType != 1) {
            PreferenceHelper.getInstance().saveCompCopySimple(saveComp);
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            loginInfo.copyCode = saveComp.getCopys().get(0).getCopyCode();
            loginInfo.compCode = saveComp.getCompCode();
            // The same LoginInfo is both persisted and handed to LoginServiceImp, so reads from
            // either source see the new codes.
            PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
            LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
            mUiView.showToast("设置成功");
            BaseApplication.getEventBus().post(new EventObjects.OnRefreshMainMenuItemEvent());
            getDisplay().backspace();
        } else {
            mWebApi.setUserLoginInfo(saveComp.getCompCode(), saveComp.getCopys().get(0).getCopyCode(),
                    new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                        @Override
                        public void onSuccess(com.welvitix.http.Response<String> result) {
                            if (result.status == 0) {
                                PreferenceHelper.getInstance().saveCompCopySimple(saveComp);
                                LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
                                loginInfo.copyCode = saveComp.getCopys().get(0).getCopyCode();
                                loginInfo.compCode = saveComp.getCompCode();
                                PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
                                LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
                                // The screen stays open with the progress showing until
                                // refreshLoginUserDept ends, whether or not it succeeds.
                                refreshLoginUserDept();
                            } else {
                                if (mUiView == null) {
                                    return;
                                }
                                mUiView.showProgress(false, null);
                                mUiView.showToast(result.message);
                                // A refused switch sends the user to login; showLoginActivity also
                                // finishes this screen.
                                getDisplay().showLoginActivity();
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable e) {
                            super.onFailure(code, message, e);
                            if (mUiView == null) {
                                return;
                            }
                            mUiView.showToast(message);
                            mUiView.showProgress(false, null);
                            getDisplay().showLoginActivity();
                        }
                    });
        }
    }

    /**
     * 切换账套成功后，从 getLoginUserInfo 接口获取 session 中的登录用户信息（含科室），
     * 更新 LoginInfo 的 deptName，避免主页等仍显示旧科室。
     */
    private void refreshLoginUserDept() {
        // The path is appended to the base URL from Urls and sent as a GET with no parameters; the
        // reply reflects the session after setUserLoginInfo.
        String url = Urls.getOesHrpHostBaseUrl() + "common/commondc/commonService!getLoginUserInfo.action";
        Request request = new Request.Builder().url(url).get().build();
        okhttp3.Call call = OkHttpClientHelper.getInstance().getNewClient().newCall(request);
        // OkHttp runs enqueue callbacks on a background thread, so both outcomes end in
        // postFinishSwitch instead of touching the UI here.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.w(TAG, "getLoginUserInfo请求失败，科室保持原值: " + e.getMessage());
                postFinishSwitch();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // The body stays empty if it is missing or cannot be read; parsing then fails or
                // finds nothing, and the switch still finishes.
                String body = "";
                try {
                    if (response.body() != null) {
                        body = response.body().string();
                    }
                } catch (Exception ex) {
                    Log.w(TAG, "getLoginUserInfo读取响应失败: " + ex.getMessage());
                }
                Log.i(TAG, "getLoginUserInfo code=" + response.code() + ", body=" + body);
                try {
                    JSONObject json = JSON.parseObject(body);
                    if (json != null) {
                        // The name is tried under deptName, deptname and deptNm at the top level,
                        // then under the same three keys inside loginUser; deptId is tried at the
                        // top level, then in loginUser. Example: {"loginUser":{"deptNm":"Ward
                        // 3","deptId":"12"}} gives deptName Ward 3 and deptId 12.
                        String deptName = json.getString("deptName");
                        if (TextUtils.isEmpty(deptName)) {
                            deptName = json.getString("deptname");
                        }
                        if (TextUtils.isEmpty(deptName)) {
                            deptName = json.getString("deptNm");
                        }
                        String deptId = json.getString("deptId");
                        JSONObject loginUser = json.getJSONObject("loginUser");
                        if (loginUser != null) {
                            if (TextUtils.isEmpty(deptName)) {
                                deptName = loginUser.getString("deptName");
                            }
                            if (TextUtils.isEmpty(deptName)) {
                                deptName = loginUser.getString("deptname");
                            }
                            if (TextUtils.isEmpty(deptName)) {
                                deptName = loginUser.getString("deptNm");
                            }
                            if (TextUtils.isEmpty(deptId)) {
                                deptId = loginUser.getString("deptId");
                            }
                        }
                        Log.i(TAG, "切换账套后 session 科室 deptName=" + deptName + ", deptId=" + deptId + ", copyCode=" + (loginUser == null ? null : loginUser.getString("copyCode")));
                        // LoginInfo changes only when a name was found; deptId is replaced only
                        // when it is non-empty as well, so a name without an id keeps the old id.
                        if (!TextUtils.isEmpty(deptName)) {
                            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
                            loginInfo.deptName = deptName;
                            if (!TextUtils.isEmpty(deptId)) {
                                loginInfo.deptId = deptId;
                            }
                            PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
                            LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
                        } else {
                            Log.w(TAG, "session 登录用户信息中没有 deptName，科室保持原值。响应内容=" + body);
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "解析 getLoginUserInfo 响应失败: " + e.getMessage());
                }
                // Reached whether parsing succeeded or threw, so the screen still closes.
                postFinishSwitch();
            }
        });
    }

    /** 在主线程隐藏进度并提示、返回 */
    private void postFinishSwitch() {
        // Hands finishSwitch to the main thread, since it touches the UI and the activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishSwitch();
            }
        });
    }

    /** 必须在主线程调用 */
    private void finishSwitch() {
        // The UI may already be gone; the menu event and the closing still happen so the main menu
        // picks up the new company/copy.
        if (mUiView != null) {
            mUiView.showProgress(false, null);
            mUiView.showToast("设置成功");
        }
        BaseApplication.getEventBus().post(new EventObjects.OnRefreshMainMenuItemEvent());
        getDisplay().backspace();
    }

    /**
     * isRefresh true means the refresh indicator is already showing, so no progress dialog is
     * opened; both outcomes hide the dialog and dismiss the refresh indicator.
     */
    private void loadDataFromServer(final boolean isRefresh) {
        mWebApi.loadCompCopy(new HttpRequestCallback<com.welvitix.http.Response<List<CompCopy>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (!isRefresh) {
                    mUiView.showProgress(true, "正在加载");
                }
            }

            @Override
            public void onSuccess(com.welvitix.http.Response<List<CompCopy>> result) {
                if (mUiView == null) {
                    return;
                }
                mUiView.showProgress(false, null);
                mUiView.dismissRefresh();
                // A non-zero status keeps the old list and shows the server message; a failure
                // shows nothing beyond what super.onFailure does.
                if (result.status == 0) {
                    mUiView.refresh(result.result);
                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                if (mUiView == null) {
                    return;
                }
                mUiView.showProgress(false, null);
                mUiView.dismissRefresh();
            }
        });
    }

    /**
     * Instances come only from getInstance, which builds a new controller on each call.
     */
    private ChooseCompCopyController() {

    }

    public static Controller getInstance() {
        return new ChooseCompCopyController();
    }

    @Override
    protected String getUiTitle(ChooseCompCopyUi ui) {
        return "单位/账套";
    }

    /**
     * Implemented by the screen: refresh replaces the shown list, dismissRefresh stops the refresh
     * indicator, and showNoPermissionDialog reports a denied switch.
     */
    public interface ChooseCompCopyUi extends Controller.Ui<ChooseCompCopyCallBack> {
        void refresh(List<CompCopy> data);

        void dismissRefresh();

        void showNoPermissionDialog();
    }

    /**
     * Extends the adapter's selection listener, so picking a row reaches onCompCopySelected in
     * createUiCallback.
     */
    public interface ChooseCompCopyCallBack extends ChooseCompCopyAdapter.OnCompCopySelectedListener {
        void refreshData(boolean isRefresh);
    }
}
