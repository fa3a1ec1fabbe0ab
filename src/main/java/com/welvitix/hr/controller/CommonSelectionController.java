/*
 * Generic selection list. The screen supplies the title, the request URL and its parameters. The
 * controller posts the request, parses the JSON array result into objects and shows them. Tapping
 * an entry hands that object's JSON text back through response. mData holds the last parsed result
 * and is what item clicks index into.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSelectionController extends ModuleController<CommonSelectionController.SelectionUi, CommonSelectionController.SelectionCallback> {

  public interface SelectionUi extends Controller.Ui<SelectionCallback> {
    String getUiTitleParam();

    String getRequestUrlParam(RequestParam requestParam);

    void response(String jsonObjStr);

    void refresh(List<JSONObject> data);

    void showLoading();

    void showNoNetwork();
  }

  public interface SelectionCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
    void refresh();
  }

  /**
   * Null before the first load and after a non-zero status. Item clicks read from it by position.
   */
  private List<JSONObject> mData;

  // ---------------------------------------------------------------------------
  // Control Functions

  public static CommonSelectionController getInstance() {
    return new CommonSelectionController();
  }

  @Override
  protected SelectionCallback createUiCallback(final SelectionUi ui) {

    return new SelectionCallback() {
      @Override
      public void onItemClickListener(View view, int position) {
        // Valid only after a load that produced a list containing that position.
        JSONObject json = mData.get(position);
        ui.response(json.toString());
      }

      @Override
      public void refresh() {
        refreshData();
      }
    };
  }

  @Override
  protected String getUiTitle(SelectionUi ui) {
    // An empty title from the screen falls back to the base controller's title.
    String title = ui.getUiTitleParam();
    if (TextUtils.isEmpty(title)) {
      title = super.getUiTitle(ui);
    }
    return title;
  }

  @Override
  protected void onAttached() {
    super.onAttached();

    refreshData();
  }

  // ---------------------------------------------------------------------------
  // Inner Functions

  public void refreshData() {
    // Without a network, no request is made and the no-network state is shown.
    if (UIHelper.isNetworkOk()) {
      // getRequestUrlParam fills the passed RequestParam and returns the URL, so the screen
      // chooses both the endpoint and the body.
      RequestParam requestUrlParam = new RequestParam();
      String url = mUiView.getRequestUrlParam(requestUrlParam);
      if (TextUtils.isEmpty(url)) {
        mUiView.showToast("请设置数据URL地址");
        // With no URL, a toast is shown and the screen is left.
        getDisplay().backspace();
      } else {
        doLoad(url, requestUrlParam);
      }
    } else {
      mUiView.showNoNetwork();
    }
  }

  private void doLoad(String url, RequestParam requestUrlParam) {
    mUiView.showLoading();

    OkHttpClientHelper.getInstance().post(url, requestUrlParam, new HttpRequestCallback<Response<String>>() {
      @Override
      public void onSuccess(Response<String> response) {
        // Reset first so that a non-zero status passes null to refresh instead of the previous
        // list.
        mData = null;
        if (response.status == 0) {
          try {
            JSONArray array = new JSONArray(response.result);
            int length = array.length();
            mData = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
              JSONObject json = array.getJSONObject(i);
              // getJSONObject throws on a non-object element. The items parsed before it stay in
              // mData: for example, three good objects followed by a number give a list of three.
              mData.add(json);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          mUiView.showToast(response.message);
        }
        mUiView.refresh(mData);
      }

      @Override
      public void onFailure(int code, String msg, Throwable t) {
        super.onFailure(code, msg, t);
        mUiView.showToast(msg);
        // The screen is given null, while mData keeps whatever it held before.
        mUiView.refresh(null);
      }
    });
  }

}
