/*
 * Drives the rest-intention list screen. It loads the list from the server when attached, reloads
 * it whenever a RestTendListChange event arrives on the application event bus, and deletes entries
 * on request. Registration on the bus happens in onAttached and is undone in onDetached, so events
 * trigger reloads only between those two points. Each request shows a progress indicator before it
 * starts and hides it on both success and failure, and server errors are shown as toasts carrying
 * the response message.
 */
package com.welvitix.selfhelp.controller;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.bean.RestTendsListResp;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;

public class RestTendListController extends ModuleController<RestTendListController.RestTendListUi, RestTendListController.RestTendListCallback> {

    private WebApi mWebapi;

    public static RestTendListController getInstance() {
        return new RestTendListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebapi = new WebApi();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Any exception from unregistering is printed and ignored, so detaching still completes.
        try {
            BaseApplication.getEventBus().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Registers before loading so that restTendSaveSucc receives change events while the
        // screen is attached.
        BaseApplication.getEventBus().register(this);
        //从网络刷新数据
        loadDataFromNet();
    }

    /**
     * Called by the bus for each RestTendListChange post. The event content is ignored and the
     * whole list is fetched again.
     */
    @Subscribe
    public void restTendSaveSucc(OttoEvent.RestTendListChange saveSucc){
        //重新刷新列表
        loadDataFromNet();
    }

    private void loadDataFromNet() {
        mWebapi.loadRestTendList(new HttpRequestCallback<Response<RestTendsListResp>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在获取数据");
            }

            @Override
            public void onSuccess(Response<RestTendsListResp> loadRestTendResp) {
                mUiView.showProgress(false, null);
                // Status 0 means success. A null result becomes an empty list, so the view is
                // cleared instead of keeping old rows. Any other status keeps the current rows and
                // only shows the message.
                if (loadRestTendResp.status == 0) {
                    if (loadRestTendResp.result != null) {
                        mUiView.refreshList(loadRestTendResp.result.list);
                    }else {
                        mUiView.refreshList(new ArrayList<RestTend>());
                    }
                }else {
                    mUiView.showToast(loadRestTendResp.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                super.onFailure(code, msg, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(msg);
            }
        });
    }

    @Override
    protected RestTendListCallback createUiCallback(RestTendListUi ui) {
        return new RestTendListCallback() {
            @Override
            public void refreshList() {
                loadDataFromNet();
            }

            @Override
            public void deleteRestTend(RestTend restTend, final int position) {
                //id为0的是未保存的本地数据，直接从列表删除；否则调用接口删除
                if (restTend.id == 0) {
                    mUiView.deleteSucc(position);
                }else {
                    // position is final because the anonymous callback reads it when the delete
                    // reply arrives.
                    mWebapi.deleteRestTend(restTend, new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            mUiView.showProgress(true, "正在删除");
                        }

                        @Override
                        public void onSuccess(Response<String> deleteRestTendResp) {
                            mUiView.showProgress(false, null);
                            // The row is removed from the view only after the server confirms with
                            // status 0. With another status or a failure, the row stays in place.
                            if (deleteRestTendResp.status == 0) {
                                mUiView.showToast("删除成功");
                                mUiView.deleteSucc(position);
                            }else {
                                mUiView.showToast(deleteRestTendResp.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, Throwable t) {
                            super.onFailure(code, msg, t);
                            // Hides the progress indicator shown in onPreExecute before reporting
                            // the failure message.
                            mUiView.showProgress(false, null);
                            mUiView.showToast(msg);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected String getUiTitle(RestTendListUi ui) {
        return "休班意向";
    }

    public interface RestTendListUi extends Controller.Ui<RestTendListCallback>{

        void refreshList(ArrayList<RestTend> data);

        void deleteSucc(int position);

    }

    public interface RestTendListCallback{

        void refreshList();

        void deleteRestTend(RestTend restTend, int position);
    }
}
