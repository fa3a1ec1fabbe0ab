/*
 * Runs the equipment selection screen: searches by key, item taps and barcode scans from the view
 * all come in through the UI callback and go out to the web API. Search results are kept in
 * mDataList, and a tapped position is read back from that list, so positions must match the list
 * last passed to refreshData. A scan is looked up on its own and handed back through
 * returnScanResult without touching the list. The web API object is built in onInited from the
 * login's platform type and cleared in onDetached, so requests depend on running between those two
 * calls.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.EquipSelect;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectEquipController extends ModuleController<SelectEquipController.SelectEquipUi, SelectEquipController.SelectEquipCallback> {
    /**
     * Cleared and refilled only when a page-0 query succeeds; the same list object is what
     * refreshData receives each time.
     */
    private ArrayList<EquipSelect> mDataList = new ArrayList<>();
    private int currentPage = 0;
    private WebApi mWebApi;

    /**
     * Each call builds a new controller, so no state is shared between screens through this
     * method.
     */
    public static SelectEquipController getInstance() {
        return new SelectEquipController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Reads the platform type from the current login info, so a login must exist before the
        // controller is initialised.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Once this is null, the loaders below cannot reach the web API until onInited builds a
        // new one.
        mWebApi = null;
    }

    @Override
    protected SelectEquipCallback createUiCallback(final SelectEquipUi ui) {
        return new SelectEquipCallback() {
            @Override
            public void loadData(String key, int page) {
                loadEquipData(key, page);
            }

            @Override
            public void handleScanResult(String data) {
                doHandleScanResult(data);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The position is used directly as an index into mDataList.
                mUiView.itemSelected(mDataList.get(position));
            }
        };
    }

    private void loadEquipData(String key, final int page) {
        // This check only shows a notice; the query below is still sent.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        }
        // Only the key goes to the server; the page value is used only inside this callback.
        mWebApi.equiQueryByCode(key, new HttpRequestCallback<Response<List<EquipSelect>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<List<EquipSelect>> response) {
                mUiView.dismissLoading();
                // Status 0 marks success; any other status shows the server's message and leaves
                // the list unchanged.
                if (response.status == 0) {
                    // Page 0 starts a new result set. The query sends no page and answers the whole
                    // set each time, so a later page has nothing to add to what is shown.
                    if (page == 0) {
                        mDataList.clear();
                        mDataList.addAll(response.result);
                    }

                    // Runs for every page, so a later page redraws the list already held.
                    mUiView.refreshData(mDataList);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String result, Throwable e) {
                super.onFailure(statusCode, result, e);
                mUiView.showError(result);
                mUiView.dismissLoading();
            }
        });
    }

    private void doHandleScanResult(String data) {
        // Empty or null scan data is rejected before the network check, so no request is made for
        // it.
        if (TextUtils.isEmpty(data)) {
            mUiView.showError("条码/二维码数据为空，请重新扫码");
        } else if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
        } else {
            mUiView.showProgress(true, "正在获取设备信息...");
            mWebApi.loadEquipInfoByBarcode(data, new HttpRequestCallback<Response<Equip>>() {
                @Override
                public void onSuccess(Response<Equip> response) {
                    mUiView.showProgress(false, null);
                    // A success with a result returns the equipment with code 1; a success with no
                    // result opens the not-found dialog with null content, and a non-zero status
                    // opens it with the server's message.
                    if (response.status == 0) {
                        if (response.result != null) {
                            mUiView.returnScanResult(response.result, 1);
                        } else {
                            mUiView.showNotFoundDialog(null);
                        }
                    } else {
                        mUiView.showNotFoundDialog(response.message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String result, Throwable e) {
                    super.onFailure(statusCode, result, e);
                    mUiView.showProgress(false, null);
                    mUiView.showError(result);
                }
            });
        }
    }

    @Override
    protected String getUiTitle(SelectEquipUi ui) {
        return "选择设备";
    }

    /**
     * Implemented by the view; showLoading and dismissLoading bracket searches, while showProgress
     * brackets scan lookups.
     */
    public interface SelectEquipUi extends ModuleController.MUi<SelectEquipCallback> {

        void refreshData(List<EquipSelect> responseBean);

        void itemSelected(EquipSelect equipSelect);

        void showNoNetwork();

        void returnScanResult(Equip data, int res);

        void showNotFoundDialog(String content);

        void showLoading();

        void dismissLoading();
    }

    /**
     * Item taps reach the controller because this callback is also the adapter's item click
     * listener.
     */
    public interface SelectEquipCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        void loadData(String key, int page);

        void handleScanResult(String data);
    }
}
