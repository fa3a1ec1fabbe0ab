/*
 * Backs the device picker with two ways to find equipment. loadData queries the server by a
 * condition string and keeps the answer in mDataList, which item clicks later index into.
 * handleScanResult looks up one barcode through a separate endpoint that returns Equip rather than
 * Equip2. Results reach the screen through SelectEquipUi2, and the WebApi lives from onInited
 * until onDetached.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.controller.ModuleController;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectEquipController2 extends ModuleController<SelectEquipController2.SelectEquipUi2, SelectEquipController2.SelectEquipCallback2> {

    private WebApi mWebApi;
    /**
     * Shared between loadEquipData and item clicks. A click at position 2 returns the third
     * element, so the adapter must show this same list in this order.
     */
    private ArrayList<Equip2> mDataList = new ArrayList<>();
    private int currentPage = 0;

    /**
     * Each call builds a new controller with an empty list.
     */
    public static SelectEquipController2 getInstance() {
        return new SelectEquipController2();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Created on init rather than on attach, using the logged-in user's platform type.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }


    @Override
    protected void onDetached() {
        super.onDetached();
        mWebApi = null;
    }

    @Override
    protected SelectEquipCallback2 createUiCallback(SelectEquipUi2 ui) {
        return new SelectEquipCallback2() {

            @Override
            public void loadData(String condition, int currentPage) {
                loadEquipData(condition,currentPage);
            }

            @Override
            public void handleScanResult(String barcode) {
                doHandleScanResult(barcode);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The selection goes straight to the screen with no further request.
                mUiView.itemSelected(mDataList.get(position));
            }
        };
    }

    /**
     * 加载设备信息
     *
     * @param condition 查询条件
     * @param currentPage 当前页
     */
    private void loadEquipData(String condition, int currentPage) {
      if (!UIHelper.isNetworkOk()) {
          mUiView.showNoNetwork();
      }
      // Only condition is sent. currentPage decides only whether the list is replaced.
      mWebApi.equiQueryByCode2(
              condition,
              new HttpRequestCallback<Response<List<Equip2>>>(){
                  @Override public void onPreExecute() {
                      super.onPreExecute();
                      // The loading indicator appears before the request runs and is dismissed on
                      // both success and failure.
                      mUiView.showLoading();
                  }

                  // The currentPage read here is the method parameter captured by the callback,
                  // not the field of the same name.
                  @Override public void onSuccess(Response<List<Equip2>> response) {
                      mUiView.dismissLoading();
                      if (response.status == 0) {
                          // Page 0 replaces the list. The query answers the whole set each time, so
                          // a later page has nothing to add to it.
                          if (currentPage == 0){
                              mDataList.clear();
                              mDataList.addAll(response.result);
                          }
                          // The list is refreshed for every successful page. With currentPage 1,
                          // mDataList keeps the earlier results and the screen is given that same
                          // list again.
                          mUiView.refreshData(mDataList);
                      } else {
                          mUiView.showError(response.message);
                      }
                  }

                  @Override public void onFailure(int code, String errMessage, Throwable throwable) {
                      super.onFailure(code, errMessage, throwable);
                      mUiView.showError(errMessage);
                      mUiView.dismissLoading();
                  }
              }
      );
    }

    /**
     * Resolves a barcode typed or scanned on the picker screen. Empty input and a missing network
     * are reported before any request is made. A hit is returned with source type 1. An empty
     * result opens the not-found dialog with no message, and a non-zero status opens it with the
     * server's message.
     */
    private void doHandleScanResult(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            mUiView.showError("条码/二维码数据为空，请重新扫码");
            return;
        }

        //网络不可用，则提示
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        //显示加载中
        mUiView.showProgress(true, "正在获取设备信息...");
        mWebApi.loadEquipInfoByBarcode(barcode, new HttpRequestCallback<Response<Equip>>() {
            @Override public void onSuccess(Response<Equip> response) {
                mUiView.showProgress(false, null);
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

            @Override public void onFailure(int code, String errMessage, Throwable throwable) {
                super.onFailure(code, errMessage, throwable);
                mUiView.showProgress(false, null);
                // Transport failures go to showError instead of the not-found dialog.
                mUiView.showError(errMessage);
            }
        });

    }


    @Override
    protected String getUiTitle(SelectEquipUi2 ui) {
        return "选择设备";
    }

    public interface SelectEquipUi2 extends MUi<SelectEquipCallback2> {
        void showNoNetwork();

        void refreshData(List<Equip2> dataList);

        void showLoading();

        void dismissLoading();

        void itemSelected(Equip2 equip);
        /**
         * Scan results use the Equip type, while list selection delivers Equip2.
         */
        void returnScanResult(Equip equip,int sourceType);
        void showNotFoundDialog(String message);
    }

    /**
     * Extends the adapter's click listener so that the same callback also receives list item
     * clicks through onItemClickListener.
     */
    public interface SelectEquipCallback2 extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadData(String condition,int currentPage);

        void handleScanResult(String barcode);
    }

}
