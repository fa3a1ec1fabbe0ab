/*
 * Turns a scanned or typed barcode into one Equip2 for the scanning screen. The callback first
 * rejects empty input and then serves a barcode it has already resolved from an in-memory cache.
 * Otherwise it checks the network and queries the server, caching the first match before returning
 * it with a source tag. The cache lives from onInited until onSuspended, while the WebApi exists
 * only between onAttached and onDetached.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.text.TextUtils;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.controller.ModuleController;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.HashMap;
import java.util.List;

public class ScannerController2 extends ModuleController<ScannerController2.ScannerUi2, ScannerController2.ScannerCallback2> {
  public static final String TAG = "ScannerController";
  private WebApi mWebApi;
  /**手机扫码后缓存的结果*/
  private HashMap<String, Equip2> mCacheScan;

  private ScannerController2() {
  }

  /**
   * Builds a new controller on every call rather than returning a shared one, so cached scans
   * never outlive one controller.
   */
  public static ScannerController2 getInstance() {
    return new ScannerController2();
  }

  @Override protected void onInited() {
    super.onInited();
    mCacheScan = new HashMap<>();
  }

  @Override protected void onAttached() {
    super.onAttached();
    // The WebApi variant follows the logged-in user's platform type.
    mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
  }

  @Override protected void onDetached() {
    super.onDetached();
    mWebApi = null;
  }

  @Override protected void onSuspended() {
    super.onSuspended();
    if (mCacheScan != null) {
      mCacheScan.clear();
      mCacheScan = null;
    }
  }

  @Override protected ScannerCallback2 createUiCallback(ScannerUi2 ui) {
    return new ScannerCallback2() {
      @Override public void handleScanResult(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
          mUiView.showError("条码/二维码数据为空，请重新扫码");
          return;
        }
        // The cache is checked before the network, so a barcode resolved earlier still works
        // offline.
        Equip2 equip = mCacheScan.get(barcode);
        if (equip != null) {//缓存中找到数据
          mUiView.returnResult(equip,Constants.EquipSource.CACHE_IN_SCAN_CODE);
          return;
        }
        //网络不可用，则提示
        if (!UIHelper.isNetworkOk()) {
          mUiView.showError("网络不可用");
          return;
        }
        //显示加载中
        mUiView.showProgress(true, "正在获取设备信息...");
        mWebApi.loadEquipInfoByBarcode2(barcode, new HttpRequestCallback<Response<List<Equip2>>>() {
          @Override public void onSuccess(Response<List<Equip2>> response) {
            mUiView.showProgress(false, null);
            if (response.status == 0) {
              if (response.result != null && !response.result.isEmpty()) {
                // Only the first match is kept. If the server returns two devices, the second is
                // ignored, and the same barcode later returns the cached first one.
                mCacheScan.put(barcode, response.result.get(0));
                mUiView.returnResult(response.result.get(0),Constants.EquipSource.NETWORK_BY_SCAN_CODE);
              } else {
                mUiView.showNotFoundDialog();
              }
            } else {
              // A non-zero status shows the server's message, and nothing is cached.
              mUiView.showError(response.message);
            }
          }

          @Override public void onFailure(int code, String errMessage, Throwable throwable) {
            super.onFailure(code, errMessage, throwable);
            mUiView.showProgress(false, null);
            mUiView.showError(errMessage);
          }
        });
      }
    };
  }


  @Override protected String getUiTitle(ScannerUi2 ui) {
    return "扫设备码";
  }

  public interface ScannerUi2 extends MUi<ScannerCallback2> {
    void returnResult(Equip2 equip,int resultSource);

    void showNotFoundDialog();
  }

  public interface ScannerCallback2 {
    void handleScanResult(String barcode);
  }

}
