/*
 * Drives the screen listing the user's own applications: it loads them from the web API when
 * attached and deletes single entries. It routes a tapped entry to a form or detail screen and
 * fetches a list of time items for starting a new application. mData is shared by loading,
 * deleting and item clicks, and its indexes are the list positions the UI reports. mDialogData is
 * filled by getBtnList and read by toAddApprove, so a successful getBtnList must come first.
 * mWebApi and the event-bus registration live from onInited to onSuspended, and an
 * OttoEvent.ApplySuccess on the bus triggers a reload.
 */
package com.welvitix.selfhelp.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.selfhelp.MyApproveFormActivityActivity;
import com.welvitix.selfhelp.adapter.ApproveMyApplyAdapter;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.List;

/**
 * 我的申请
 */
public class ApproveMyApplyController extends ModuleController<ApproveMyApplyController.MyApplyUI, ApproveMyApplyController.MyApplyCallBack> {
    public static ApproveMyApplyController instance = null;

    private IWebApi mWebApi;
    /**
     * Entries from the last successful load, or null when the server returned no result body;
     * delete and click callbacks index it by list position.
     */
    private List<AttendanceBean> mData;
    /**
     * Time items from the last successful getBtnList, each stamped with the type that was
     * requested; toAddApprove indexes it by position.
     */
    private List<TimeItem> mDialogData;

    private ApproveMyApplyController() {
    }

    /**
     * Each call builds a fresh controller with its own web API, lists and event-bus registration.
     */
    public static ApproveMyApplyController getInstance() {
        return new ApproveMyApplyController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        // Registering lets the @Subscribe method onApplySuccess receive events; it is paired with
        // the unregister in onSuspended.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        mWebApi = null;
        // Unregistering here keeps a suspended controller from reloading on bus events after its
        // web API has been set to null.
        BaseApplication.getEventBus().unregister(this);
        super.onSuspended();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Every attach reloads, so the list reflects the server each time the screen comes back.
        loadDataFromServer();
    }

    /**
     * Sends the bean at position to the server and, on status 0, removes that same index locally
     * and pushes the list back to the UI instead of reloading; position must still match mData's
     * index.
     */
    private void doDeleteItem(final int position) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        }

        mUiView.showProgress(true, "删除中...");
        AttendanceBean b = mData.get(position);
        mWebApi.deleteApplyItem(b, new HttpRequestCallback<Response<ResultList<AttendanceBean>>>() {

            @Override
            public void onSuccess(Response<ResultList<AttendanceBean>> result) {
                mUiView.showProgress(false, null);
                if (result.status == 0) {
                    mUiView.showToast("删除成功");
                    // Removing by index shifts later entries down, e.g. deleting index 1 of three
                    // entries moves the old index 2 to index 1, matching what the adapter shows
                    // after setListData.
                    mData.remove(position);
                    mUiView.setListData(mData);
                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                super.onFailure(errorNo, strMsg, exception);
                mUiView.showToast(strMsg);
                // The progress indicator is hidden on both the success and failure paths.
                mUiView.showProgress(false, null);
            }
        });
    }

    private void loadDataFromServer() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        }

        mUiView.showProgress(true, "正在加载");
        mWebApi.loadApplyDetail(new HttpRequestCallback<Response<ResultList<AttendanceBean>>>() {

            @Override
            public void onSuccess(Response<ResultList<AttendanceBean>> result) {
                mUiView.showProgress(false, null);
                if (result.status == 0) {
                    // A missing result body sets mData to null, so setListData must accept null.
                    mData = result.result != null ? result.result.list : null;
                    mUiView.setListData(mData);
                } else {
                    // On a non-zero status the view is cleared but mData keeps its previous
                    // contents.
                    mUiView.setListData(null);
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                super.onFailure(errorNo, strMsg, exception);
                mUiView.showToast(strMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected MyApplyCallBack createUiCallback(final MyApplyUI ui) {
        return new MyApplyCallBack() {
            @Override
            public void onItemDeleteListener(View view, int position) {
                // Tapping delete only opens the confirmation dialog for that position; the server
                // call is made through deleteItem.
                mUiView.showDeleteDialog(position);
            }

            @Override
            public void refresh() {
                loadDataFromServer();
            }

            @Override
            public void deleteItem(int position) {
                doDeleteItem(position);
            }

            @Override
            public void toAddApprove(int position) {
                // Reads mDialogData, so it depends on getBtnList having filled it for the same
                // list the user picked from.
                getDisplay().launClockPatchActivity(mDialogData.get(position));
            }

            @Override
            public void onItemClickListener(View view, int postion) {
                AttendanceBean b = mData.get(postion);
                LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
                // The vacation form opens in "dtl" mode only when platformType is 1, the interface
                // version does not compare as -1 against "5.2" (a missing version is compared as
                // "0.0") and the type is "atte_vacation". Example: platformType 1, version "5.3",
                // type "atte_vacation" gives the form; type "atte_trip" opens the form with the
                // extra "trip" argument; anything else goes to the attendance detail screen.
                if (loginInfo.platformType == 1 &&
                        VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2") != -1 &&
                        "atte_vacation".equals(b.type)) {
                    MyApproveFormActivityActivity.launch(getDisplay().mActivity,
                            "dtl", b);
                } else if ("atte_trip".equals(b.type)) {
                    MyApproveFormActivityActivity.launch(getDisplay().mActivity,
                            "dtl", b, "trip");
                } else {
                    getDisplay().launchAttendanceDetailActivity(b);
                }
            }

            @Override
            public void getBtnList(String type) {
                // Without a network no request is sent and the progress indicator is never shown.
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetwork();
                    return;
                }
                mUiView.showProgress(true, "正在加载");
                mWebApi.loadTimeItems(type, new HttpRequestCallback<Response<ResultList<TimeItem>>>() {

                    @Override
                    public void onSuccess(Response<ResultList<TimeItem>> result) {
                        if (result.status == 0) {
                            mDialogData = result.result.list;
                            if (mDialogData != null) {
                                for (TimeItem timeItem : mDialogData) {
                                    // Each item carries the requested type, so the screen launched
                                    // from toAddApprove knows which kind of application it belongs
                                    // to.
                                    timeItem.type = type;
                                }
                            }
                            ui.setBtnData(mDialogData);
                        } else {
                            mUiView.showToast(result.message);
                        }
                        // Progress is hidden only after the result is handled, for either status.
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable exception) {
                        super.onFailure(errorNo, strMsg, exception);
                        mUiView.showToast(strMsg);
                        // The pull-to-refresh animation is stopped only on this failure path.
                        mUiView.dismissRefresh();
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };
    }

    @Subscribe
    public void onApplySuccess(OttoEvent.ApplySuccess event) {
        // Fired after an application is submitted elsewhere, so the list picks up the new entry.
        loadDataFromServer();
    }

    @Override
    protected String getUiTitle(MyApplyUI ui) {
        return "我的申请";
    }

    /**
     * 我的申请界面
     */
    public interface MyApplyUI extends Controller.Ui<MyApplyCallBack> {

        /**
         * 设置列表数据
         *
         * @param mData
         */
        void setListData(List<AttendanceBean> mData);

        /**
         * 设置按钮列表数据
         *
         * @param bean
         */
        void setBtnData(List<TimeItem> bean);

        /**
         * 消失刷新动画
         */
        void dismissRefresh();

        /**
         * 显示删除Dialog
         */
        void showDeleteDialog(int position);

        /**
         * 显示无网络
         */
        void showNoNetwork();
    }

    /**
     * 我的申请CallBack
     */
    public interface MyApplyCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ApproveMyApplyAdapter.OnItemDeleteListener {

        /**
         * 下拉刷新
         */
        void refresh();

        /**
         * 删除item
         */
        void deleteItem(int position);

        /**
         * 加载按钮列表数据
         */
        void getBtnList(String type);

        /**
         * 进入添加审批界面
         *
         * @param position
         */
        void toAddApprove(int position);

    }
}
