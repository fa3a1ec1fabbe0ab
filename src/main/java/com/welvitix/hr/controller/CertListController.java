/*
 * Loads the certificate list from the server and shows it. Tapping an entry opens the certificate
 * screen for that CertBean with the screen's menu. onAttached triggers the first load, and
 * loadData repeats it. mDataList is the list last passed to refreshData, so click positions index
 * into the same data the screen shows.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CertListController extends ModuleController<CertListController.CertListUi, CertListController.CertListCallback> {

  public interface CertListUi extends Controller.Ui<CertListCallback> {
    MenuItem getMenu();
    void refreshData(ArrayList<CertBean> dataList);
    void showLoading(boolean b);
  }

  public interface CertListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
    void loadData();
  }

  private WebApi mWebapi;
  /**
   * One instance for the controller's lifetime. It is cleared and refilled in place on each
   * successful load, then passed to refreshData.
   */
  private ArrayList<CertBean> mDataList = new ArrayList<>();

  // ---------------------------------------------------------------------------
  // Control Functions

  public static CertListController getInstance() {
    return new CertListController();
  }

  @Override
  protected void onInited() {
    super.onInited();

    // Created here and set to null in onSuspended, so loads must happen while attached.
    mWebapi = new WebApi();
  }

  @Override
  protected void onSuspended() {
    super.onSuspended();

    mWebapi = null;
  }

  @Override
  protected void onAttached() {
    super.onAttached();

    loadDataFromServer();
  }

  private void loadDataFromServer() {
    mWebapi.queryCertList(new HttpRequestCallback<Response<List<CertBean>>>() {
      @Override
      public void onPreExecute() {
        super.onPreExecute();
        mUiView.showLoading(true);
      }

      @Override
      public void onSuccess(Response<List<CertBean>> objectResponse) {
        mUiView.showLoading(false);
        // A non-zero status shows the server message and keeps the previously loaded list.
        if (0 == objectResponse.status) {
          mDataList.clear();
          mDataList.addAll(objectResponse.result);
          mUiView.refreshData(mDataList);
        } else {
          mUiView.showToast(objectResponse.message);
        }
      }

      @Override
      public void onFailure(int code, String msg, Throwable t) {
        super.onFailure(code, msg, t);
        mUiView.showLoading(false);
        mUiView.showToast(msg);
      }
    });
  }

  @Override
  protected String getUiTitle(CertListUi ui) {
    return "开证明列表";
  }

  @Override
  protected CertListCallback createUiCallback(final CertListUi ui) {

    return new CertListCallback() {
      @Override
      public void onItemClickListener(View view, int position) {
        // position must lie within mDataList as last loaded.
        CertBean cert = mDataList.get(position);
        getDisplay().toCertActivity(cert, mUiView.getMenu());
      }

      @Override
      public void loadData() {
        loadDataFromServer();
      }
    };
  }

}
