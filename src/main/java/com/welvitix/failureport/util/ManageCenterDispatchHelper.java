/*
 * Loads the repair leaders for the logged-in user's account, department and company and opens the
 * next dispatch screen for the given work order ids. dispatch checks the activity and the network
 * first, reports progress through the optional Callback, and opens the department picker when any
 * returned engineer has a department id, otherwise the person picker.
 */
package com.welvitix.failureport.util;

import android.app.Activity;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.ManageCenterSelectDeptActivity;
import com.welvitix.failureport.ManageCenterSelectPersonActivity;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public final class ManageCenterDispatchHelper {

    private ManageCenterDispatchHelper() {
    }

    /**
     * Once onLoadStart has fired, onLoadEnd follows on both success and failure, before any
     * onError.
     */
    public interface Callback {
        void onLoadStart();

        void onLoadEnd();

        void onError(String message);
    }

    public static void dispatch(final Activity activity, IWebApi webApi, final String woids, final Callback callback) {
        // A missing or finishing activity, or a null webApi, returns silently without calling the
        // callback.
        if (activity == null || webApi == null || activity.isFinishing()) {
            return;
        }
        // This check comes before onLoadStart, so no onLoadEnd follows this onError.
        if (!UIHelper.isNetworkOk()) {
            if (callback != null) {
                callback.onError("网络不可用");
            }
            return;
        }
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        if (callback != null) {
            callback.onLoadStart();
        }
        webApi.findRepairLeaderList(loginInfo.account, loginInfo.deptId, loginInfo.compCode, new HttpRequestCallback<Response<List<Engineer>>>() {
            @Override
            public void onSuccess(Response<List<Engineer>> response) {
                if (callback != null) {
                    callback.onLoadEnd();
                }
                // A null response or a non-zero status reports an error and opens no screen.
                if (response == null || response.status != 0) {
                    if (callback != null) {
                        callback.onError(response == null ? "数据获取失败" : response.message);
                    }
                    return;
                }
                List<Engineer> engineers = response.result;
                // A null result becomes an empty list, so the person picker still opens, with no
                // entries.
                ArrayList<Engineer> result = engineers == null ? new ArrayList<Engineer>() : new ArrayList<>(engineers);

                if (hasDeptId(result)) {
                    ManageCenterSelectDeptActivity.launch(activity, woids, result);

                } else {
                    ManageCenterSelectPersonActivity.launchWithEngineers(activity, woids, result);
                }
            }

            @Override
            public void onFailure(int status, String failMsg, Throwable t) {
                super.onFailure(status, failMsg, t);
                if (callback != null) {
                    callback.onLoadEnd();
                    callback.onError(failMsg);
                }
            }
        });
    }

    /**
     * True as soon as one non-null engineer has a non-null deptId; a null or empty list gives
     * false.
     */
    private static boolean hasDeptId(List<Engineer> engineers) {
        if (engineers == null || engineers.isEmpty()) {
            return false;
        }
        for (Engineer e : engineers) {
            if (e != null && e.deptId != null) {
                return true;
            }
        }
        return false;
    }
}
