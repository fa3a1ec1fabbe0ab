/*
 * Loads the detail groups of one history task and shows them in a grouped list; each group holds
 * its own check items. The task id comes from the intent. Tapping a child opens the abnormal
 * detail only when its result is "异常" and its isUncheck value is 0. Refresh and the initial load
 * share doLoadTasks, and the result is cached in mData for click lookups.
 */
package com.welvitix.inspect.controller;

import android.content.Intent;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.bean.HisCheckItem;
import com.welvitix.inspect.bean.HisTaskDtl;
import com.welvitix.inspect.web.ServerConfig;

import java.util.List;

/**
 * 历史任务明细Controller类
 */
public class HistoryTaskDtlController extends Controller<HistoryTaskDtlController.HistoryTaskDtlUi,
        HistoryTaskDtlController.HistoryTaskDtlCallBack> {

    /**
     * Set by handleIntent before loading; it is 0 when the extra is missing.
     */
    private long mTaskId;
    private List<HisTaskDtl> mData;

    @Override
    protected HistoryTaskDtlCallBack createUiCallback(final HistoryTaskDtlUi ui) {
        return new HistoryTaskDtlCallBack() {

            @Override
            public void onRefresh() {
                loadTasks();
            }

            @Override
            public void loadTasks() {
                doLoadTasks();
            }

            @Override
            public void childClick(int groupPosition, int childPosition) {
                // groupPosition indexes mData, and childPosition indexes that group's check items.
                HisCheckItem item = mData.get(groupPosition).getCheckitemList().get(childPosition);
                // Items with no result, or any result other than "异常", are ignored.
                if (item.getCheckResult() == null || !item.getCheckResult().equals("异常")) return;
                // An abnormal item opens the detail only when isUncheck is 0.
                if (item.getIsUncheck() == 0) getDisplay().showDetectingAberrant(item);
            }

            @Override
            public void handleIntent(Intent intent) {
                // A null intent keeps the previous task id.
                if (intent == null) return;
                mTaskId = intent.getLongExtra("taskId", 0L);
            }
        };
    }

    /**
     * 获取历史任务明细数据
     */
    private void doLoadTasks() {
        mUiView.showProgress(true);
        if (!getDisplay().isNetworkOk()) {
            // With no network, no request is made.
            mUiView.showNoNetwork();
        } else {
            String url;
            RequestParam params = new RequestParam();
            // Platform 1 sends the id quoted inside JSON; id 15 gives {"taskId":"15"}. Other
            // platforms send it as a numeric parameter.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                url = ServerConfig.getInstance().getFullOesCommonUrl();
                params.addParam("method", "equiCheck_equiCheckAppGetTaskHistoryBO_bo");
                params.addParam("valid", 12.0);
                params.addParam("data", "{\"taskId\":\"" + mTaskId + "\"}");
            } else {
                url = ServerConfig.getInstance().getErpHisPlanDtlList();
                params.addParam("taskId", mTaskId);
            }
            Log.i("MainController", "doLoadTasks: url=" + url);

            OkHttpClientHelper.getInstance().post(url,
                    params, new HttpRequestCallback<Response<List<HisTaskDtl>>>() {
                        @Override
                        public void onSuccess(Response<List<HisTaskDtl>> response) {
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
                            // A network failure clears the list without showing a message.
                            showTasks(null);
                        }
                    });
        }
    }

    /**
     * 展示历史任务明细
     *
     * @param data 历史任务明细列表
     */
    public void showTasks(List<HisTaskDtl> data) {
        mUiView.showProgress(false);
        // Cached before the UI update so that child clicks index the groups being shown.
        mData = data;
        mUiView.showTasks(data);
    }

    @Override
    protected String getUiTitle(HistoryTaskDtlUi ui) {
        return "任务详情";
    }

    /**
     * 历史任务明细展示页面
     *
     * @see com.welvitix.inspect.controller.Controller.Ui
     */
    public interface HistoryTaskDtlUi extends Controller.Ui<HistoryTaskDtlCallBack> {
        void showTasks(List<HisTaskDtl> data);

        void showNoNetwork();
    }

    /**
     * 历史任务明细相关操作
     */
    public interface HistoryTaskDtlCallBack extends SwipeRefreshLayout.OnRefreshListener {
        void loadTasks();

        void childClick(int groupPosition, int childPosition);

        void handleIntent(Intent intent);
    }
}
