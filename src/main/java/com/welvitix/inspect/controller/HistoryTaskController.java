/*
 * Fetches the history task list for the logged-in account and shows it. Pull-to-refresh and the
 * initial load share doLoadTasks. The list last shown is kept in mData so that a click position
 * maps to a task's checkTaskHId, which opens the task detail.
 */
package com.welvitix.inspect.controller;

import android.text.TextUtils;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.bean.HisMyTask;
import com.welvitix.inspect.web.ServerConfig;

import java.util.List;

/**
 * 显示历史任务逻辑
 */
public class HistoryTaskController extends Controller<HistoryTaskController.HistoryTaskUi, HistoryTaskController.HistoryTaskCallBack> {


    public HistoryTaskController() {
    }

    /**
     * Replaced on every result; it becomes null after a failed or empty-URL load.
     */
    private List<HisMyTask> mData;

    @Override
    protected HistoryTaskCallBack createUiCallback(HistoryTaskUi ui) {
        return new HistoryTaskCallBack() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
            @Override
            public void itemClick(int position) {
                // The position indexes the list last passed to showTasks.
                getDisplay().showHistoryTaskDtl(mData.get(position).getCheckTaskHId());
            }
            @Override
            public void loadTasks() {
                doLoadTasks();
            }
        };
    }

    private void doLoadTasks() {
        mUiView.showProgress(true);
        // With no network, no request is made.
        if (!getDisplay().isNetworkOk()) {
            mUiView.showNoNetwork();
        } else {
            String url;
            RequestParam params = new RequestParam();
            // Platform 1 wraps the account in quoted JSON; account a1 gives {"account":"a1"}.
            // Other platforms send it as a plain parameter.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                url = ServerConfig.getInstance().getFullOesCommonUrl();
                params.addParam("method", "equiOpen_equiGetTasksAppBO_bo");
                params.addParam("valid", 12.0);
                params.addParam("data", "{\"account\":\"" + LoginServiceImp.Companion.getInstance().getLoginInfo().account + "\"}");
            } else {
                url = ServerConfig.getInstance().getErpHisPlanList();
                params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            }
            // An empty URL skips the request and clears the list through showTasks(null).
            if (TextUtils.isEmpty(url)) {
                showTasks(null);
                return;
            }
            Log.i("MainController", "doLoadTasks: url=" + url);

            OkHttpClientHelper.getInstance().post(url, params, new HttpRequestCallback<Response<List<HisMyTask>>>() {

                @Override
                public void onSuccess(Response<List<HisMyTask>> response) {
                    // A non-zero status shows the server message and clears the list.
                    if (response.status == 0) showTasks(response.result);
                        else {
                        mUiView.showError(response.message);
                        showTasks(null);
                    }
                }

                @Override
                public void onFailure(int status, String message, Throwable e) {
                    super.onFailure(status, message, e);
                    // Shows the failure message, then hides progress and clears the list.
                    mUiView.showError(message);
                    showTasks(null);
                }
            });
        }

    }

    public void showTasks(List<HisMyTask> data) {
        mUiView.showProgress(false);
        // Stored before the UI update so that clicks index the same list the view shows.
        mData = data;
        mUiView.showTasks(data);
    }

    @Override
    protected String getUiTitle(HistoryTaskUi ui) {
        return "历史任务";
    }

    /**
     * 历史任务展示页面
     *
     * @see com.welvitix.inspect.controller.Controller.Ui
     */
    public interface HistoryTaskUi extends Controller.Ui<HistoryTaskCallBack> {
        void showTasks(List<HisMyTask> data);

        void showNoNetwork();
    }

    /**
     * 历史任务相关操作
     */
    public interface HistoryTaskCallBack extends SwipeRefreshLayout.OnRefreshListener {

        void loadTasks();

        void itemClick(int position);
    }
}
