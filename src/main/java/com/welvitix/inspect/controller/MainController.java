/*
 * Loads the logged-in account's inspection task list: when the network is up it asks the server
 * for tasks and stores them locally through a sync step, and on every path it then shows what the
 * local database holds for that account. Registering on the event bus in onInit and unregistering
 * in onPreDettach lets a posted MainControllerLoadDataEvent reload the list quietly. Item clicks
 * pick a screen from the task's site count.
 */
package com.welvitix.inspect.controller;

import android.os.AsyncTask;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.database.service.SyncService;
import com.welvitix.inspect.event.InjectEvent;
import com.welvitix.inspect.web.ServerConfig;

import java.util.List;

public class MainController extends Controller<MainController.MainUi, MainController.MainCallback> {
    /**
     * Last list shown, kept so itemClick can map a position to a task; null until the first load
     * finishes.
     */
    private List<MyTask> mData;

    @Override
    protected void onInit() {
        super.onInit();
        // Registration lets updateProgress receive bus events and must be paired with the
        // unregister in onPreDettach, or events would keep reaching a detached controller.
        InspectApplication.getEventBus().register(this);
    }

    @Override
    protected void onPreDettach() {
        super.onPreDettach();
        InspectApplication.getEventBus().unregister(this);
    }

    /**
     * Reloads without a loading indicator when another screen posts MainControllerLoadDataEvent,
     * as TaskPointController does after completing a task.
     */
    @Subscribe
    public void updateProgress(InjectEvent.MainControllerLoadDataEvent event) {
        doLoadTasks(false);
    }

    @Override
    protected MainCallback createUiCallback(MainUi ui) {
        return new MainCallback() {
            @Override
            public void onRefresh() {
                loadTasks();
            }

            @Override
            public void loadTasks() {
                doLoadTasks(true);
            }

            @Override
            public void itemClick(int position) {
                // A position past the end of the list, or a click before any list exists, yields
                // null and the click is ignored.
                MyTask task = mData != null && mData.size() > position ? mData.get(position) : null;
                if (task != null) {
                    Log.i("MainController", "itemClick: task contains site count=" + task.getCounts());
                    // A task with zero or one site skips the site list and opens check items with
                    // point id 0; for example counts 1 opens the check item list, counts 3 opens
                    // the task point screen.
                    if (task.getCounts() <= 1) {
                        //直接进点检项列表Activity
                        getDisplay().showCheckItemList(task.getId(), 0L);
                    } else {
                        getDisplay().showTaskPoint(task);
                    }
                }
            }

            @Override
            public void menuHistoryClick() {
                getDisplay().showHistoryTask();
            }
        };
    }

    /**
     * showLoading only affects the indicator shown here; every branch ends in syncAndLoadLocal,
     * whose onPostExecute hides it, so the list shown always comes from the local database.
     */
    private void doLoadTasks(boolean showLoading) {
        mUiView.showProgress(showLoading);

        // Offline, the server is skipped and cached tasks are shown after the error.
        if (!getDisplay().isNetworkOk()) {
            mUiView.showError("网络状况不佳");
            syncAndLoadLocal(null, false);
        } else {
            RequestParam requestParam = new RequestParam();
            String url;
            // platformType 1 selects the common endpoint, where the account is wrapped in a JSON
            // string under "data" next to a method name; any other platform posts the account as a
            // plain parameter to the ERP tasks URL.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                url = ServerConfig.getInstance().getFullOesCommonUrl();
                requestParam.addParam("method", "equiCheck_equiCheckAppGetTasksBO_bo");
                requestParam.addParam("valid", 12.0);
                requestParam.addParam("data", "{\"account\":\"" + LoginServiceImp.Companion.getInstance().getLoginInfo().account + "\"}");
            } else {
                url = ServerConfig.getInstance().getFullErpTasksUrl();
                requestParam.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            }
            Log.i("MainController", "doLoadTasks: url=" + url);
            OkHttpClientHelper.getInstance().post(url, requestParam, new HttpRequestCallback<Response<List<MyTask>>>() {
                @Override
                public void onSuccess(Response<List<MyTask>> response) {
                    // Only status 0 counts as success and its result is synced into the database
                    // before loading; any other status shows the server message and falls back to
                    // local data without syncing.
                    if (response.status == 0) {
                        syncAndLoadLocal(response.result, true);
                    } else {
                        mUiView.showError(response.message);
                        syncAndLoadLocal(null, false);//error 就读取本地数据
                    }
                }

                @Override
                public void onFailure(int status, String error, Throwable throwable) {
                    // The base callback's handling runs first, then the error is shown and cached
                    // tasks are loaded.
                    super.onFailure(status, error, throwable);
                    mUiView.showError(error);
                    syncAndLoadLocal(null, false);//error 就读取本地数据
                }
            });
        }
    }

    //同步并读取本地数据
    private void syncAndLoadLocal(final List<MyTask> tasks, final boolean fromNet) {
        // Database work runs in doInBackground off the main thread; onPostExecute runs on the UI
        // thread, where the list is stored and shown.
        new AsyncTask<Void, Void, List<MyTask>>() {
            @Override
            protected List<MyTask> doInBackground(Void... voids) {
                BaseApplication context = BaseApplication.getAppContext();
                // Only server data is synced; the offline and error paths pass fromNet false with
                // null tasks, so sync is never given null.
                if (fromNet) {
                    SyncService.getInstance(context).sync(LoginServiceImp.Companion.getInstance().getLoginInfo().account, tasks);
                }
                // Loading after the sync makes the returned list include the freshly stored server
                // tasks.
                return MyTaskService.getInstance(context).loadAllBy(LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            }

            @Override
            protected void onPostExecute(List<MyTask> list) {
                mUiView.showProgress(false);
                // mData is replaced before showTasks so click positions map onto the same list
                // that is displayed.
                mData = list;
                mUiView.showTasks(list);
            }
        }.execute();
    }

    @Override
    protected String getUiTitle(MainUi ui) {
        return "智能巡检";
    }

    public interface MainUi extends Ui<MainController.MainCallback> {
        void showTasks(List<MyTask> tasks);
    }

    /**
     * Extending OnRefreshListener lets this callback be attached straight to a swipe-refresh
     * layout; onRefresh reloads with the loading indicator.
     */
    public interface MainCallback extends SwipeRefreshLayout.OnRefreshListener {
        void loadTasks();

        void itemClick(int position);

        void menuHistoryClick();
    }
}
