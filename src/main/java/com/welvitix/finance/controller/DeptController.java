/*
 * Loads a list of Dept records from the server and shows them through DeptUI, then hands the
 * tapped Dept back to the display. One shared instance is kept; onInited creates the web API and
 * onSuspended drops both it and the list. On attach the list is requested only when the network is
 * up, otherwise the no-internet state is shown. Pull-to-refresh repeats the same request, and an
 * item click picks from the same mDataList that was last passed to refresh.
 */
package com.welvitix.finance.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.bean.Dept;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DeptController extends ModuleController<DeptController.DeptUI, DeptController.DeptCallback> {

    private static DeptController instance;

    /**
     * Creates the instance on the first call and reuses it afterwards, so mDataList and mWebApi
     * stay in place between uses until onSuspended clears them.
     */
    public static Controller getInstance() {
        if (instance == null){
            instance = new DeptController();
        }
        return instance;
    }

    private List<Dept> mDataList;

    private WebApi mWebApi;

    @Override
    protected void onInited() {
        super.onInited();
        // Must exist before onAttached calls loadLendDataFromServer, which uses it without a null
        // check.
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        mDataList = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (UIHelper.isNetworkOk()) {
            loadLendDataFromServer(true);
        }else {
           mUiView.showNoInternet();
        }

    }

    @Override
    protected DeptCallback createUiCallback(DeptUI ui) {
        return new DeptCallback() {
            @Override
            public void onRefresh() {
                loadLendDataFromServer(true);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes mDataList, the same list last given to refresh, so the
                // index lines up with the row shown.
                getDisplay().<Dept>backWithDept(mDataList.get(position));
            }
        };
    }

    private void loadLendDataFromServer(boolean isRefresh) {

        // The list is emptied before the request, so the refresh below shows no rows until a
        // response arrives.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }else {
            mDataList.clear();
        }
        mWebApi.loadManaDept(new HttpRequestCallback<Response<List<Dept>>>() {

            @Override
            public void onSuccess(Response<List<Dept>> response) {
                // A null or empty result leaves the view on the cleared list. A non-empty result
                // replaces mDataList with the response's own list.
                if (response.result != null && response.result.size() > 0) {
                    mDataList = response.result;
                    mUiView.refresh(mDataList);
                }
            }
        });

        // Runs as soon as the request has been issued, ahead of onSuccess, so the view is first
        // refreshed with the empty list.
        mUiView.refresh(mDataList);
    }

    @Override
    protected String getUiTitle(DeptUI ui) {
        return "选择科室";
    }

    public interface DeptUI extends Controller.Ui<DeptCallback> {

        void refresh(List<Dept> list);

        void dismissRefresh();

        void showLoading();

        void showNoInternet();

        void setNoData(boolean noData);

    }

    public interface DeptCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void onRefresh();
    }
}
