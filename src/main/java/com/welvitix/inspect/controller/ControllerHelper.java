/*
 * Loads the check details for one task and shows them. A refresh with a working network posts to
 * one of two endpoints, chosen by the login platform type. A background AsyncTask then saves the
 * server result to local storage. It then runs the caller's local loader and passes that list back
 * on the main thread. A failed request, a non-zero status, no network or a non-refresh call all
 * skip saving and go straight to the local load. Progress is shown at the start and hidden only
 * when the background task finishes.
 */
package com.welvitix.inspect.controller;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.database.service.SyncService;
import com.welvitix.inspect.web.ServerConfig;
import com.welvitix.inspect.web.TaskDetail;

import java.util.List;

/**
 * 通用代码
 */
public class ControllerHelper<T> {
    public static final String TAG = "ControllerHelper";
    private final Controller mController;
    /**
     * May be null; the background task then loads nothing and only hides progress.
     */
    private final AsyncLoadLocalData<T> mAsyncTask;
    private final long mTaskId;

    /**
     * 本地异步加载数据接口，由于doLoadData会从网络获取巡检任务数据，并保存至本地SqlLite数据库。
     * 当网络加载返回后或网络不佳时，调用doInBackground执行本地数据的加载
     */
    public interface AsyncLoadLocalData<T> {
        /**
         * Runs on a worker thread, after any sync of network data has finished, so it reads the
         * freshly saved rows.
         */
        List<T> doInBackground();
        /**
         * Runs on the main thread with whatever doInBackground returned, which may be null.
         */
        void onPostExecute(List<T> listBeans);
    }

    /**
     * 构建方法
     * @param controller controller对象用于调用ui控制器的方法
     * @param taskId 任务id
     * @param asyncTask 本地加载数据执行器
     */
    protected ControllerHelper(final Controller controller, final long taskId,
                               final AsyncLoadLocalData<T> asyncTask) {
        mController = controller;
        mTaskId = taskId;
        mAsyncTask = asyncTask;
    }

    /**
     * 执行数据加载，优先从网络加载，当网络加载返回后或网络不佳时，本地加载数据。
     * @param isRefresh 是否是刷新操作
     */
    @SuppressWarnings("unchecked")
    public void doLoadData(boolean isRefresh) {
        // Every branch below ends in syncAndLoadLocal, whose onPostExecute is the only place this
        // progress is hidden.
        mController.mUiView.showProgress(isRefresh);
        // A non-refresh load never contacts the server and reads local data only.
        if (isRefresh && mController.getDisplay().isNetworkOk()) {

            String url;
            RequestParam params = new RequestParam();
            // Platform 1 calls a common gateway with a method name and a JSON data string. For
            // example, taskId 42 gives {"taskId":42}, with the number unquoted. Any other platform
            // sends the id as a plain parameter.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
               url = ServerConfig.getInstance().getFullOesCommonUrl();
                params.addParam("method", "equiCheck_equiCheckAppGetTaskDetailsBO_bo");
                params.addParam("valid", 12.0);
                params.addParam("data", "{\"taskId\":" + mTaskId + "}");
            } else {
               url = ServerConfig.getInstance().getFullErpCheckitemsUrl();
                params.addParam("checkTaskHId", mTaskId);
            }
            Log.i(TAG, "doLoadData: url=" + url);

            OkHttpClientHelper.getInstance().post(url,
                    params, new HttpRequestCallback<Response<List<TaskDetail>>>() {
                        @Override
                        public void onSuccess(Response<List<TaskDetail>> response) {
                            // Status 0 marks success; only then is the result saved locally before
                            // reading.
                            if (response.status == 0) syncAndLoadLocal(response.result, true);
                            else {
                                mController.mUiView.showError(response.message);
                                // A non-zero status shows the server message, then falls back to
                                // the existing local data without saving anything.
                                syncAndLoadLocal(null, false);
                            }
                        }
                        @Override
                        public void onFailure(int status, String message, Throwable e) {
                            // The base callback runs first, before this class's own error
                            // handling.
                            super.onFailure(status, message, e);
                            mController.mUiView.showError(message);
                            syncAndLoadLocal(null, false);
                        }
                    });
        } else {
            // Only an explicit refresh reports the bad network; a plain load reads local data
            // silently.
            if (isRefresh) mController.mUiView.showError("网络状况不佳");
            syncAndLoadLocal(null, false);
        }
    }

    /**
     * 同步网络返回的数据到本地并从本地获取数据
     * @param fromNet 是否为网络成功返回的数据
     */
    @SuppressLint("StaticFieldLeak")
    private void syncAndLoadLocal(final List<TaskDetail> data, final boolean fromNet) {
        // Runs the save and the load off the UI thread. The anonymous task keeps a reference to
        // this helper until it finishes.
        new AsyncTask<Void, Void, List<T>>(){
            @Override
            protected List<T> doInBackground(Void... voids) {
                // The save must finish before the loader runs, or the loader would return stale
                // rows.
                if (fromNet) SyncService.getInstance(BaseApplication.getAppContext()).syncPointAndItems(mTaskId, data);
                if (mAsyncTask != null) return mAsyncTask.doInBackground();
                return null;
            }
            @Override
            protected void onPostExecute(List<T> result) {
                // Hides the progress shown in doLoadData, even when no loader is set.
                mController.mUiView.showProgress(false);
                if (mAsyncTask != null) mAsyncTask.onPostExecute(result);
            }
        }.execute();
    }

}
