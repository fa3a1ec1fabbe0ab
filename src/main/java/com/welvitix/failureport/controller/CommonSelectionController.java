/*
 * Runs a generic pick-one-item screen whose data source is decided by the UI: the UI supplies the
 * request URL and fills in the POST parameters, the controller posts them, parses the returned
 * string as a JSON array of objects and hands the list to the UI. Tapping a row sends that row's
 * object back as JSON text through response. Loading starts when the controller is attached and
 * again on each refresh callback.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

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

/**
 * 通用选择处理器。 请求URL地址参数。 UI标题说明。
 */
public class CommonSelectionController extends ModuleController<CommonSelectionController.SelectionUi, CommonSelectionController.SelectionCallback> {
    /**
     * Set to null at the start of every successful HTTP response and rebuilt from it; onFailure
     * leaves it as it was, though the UI is given null.
     */
    private List<JSONObject> mData;

    public static CommonSelectionController getInstance() {
        return new CommonSelectionController();
    }

    @Override
    protected SelectionCallback createUiCallback(SelectionUi ui) {
        return new SelectionCallback() {
            @Override
            public void refresh() {
                refreshData();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // position must be within mData; the chosen object is turned back into JSON text
                // with toString before it reaches the UI.
                String json = mData.get(position).toString();
                ui.response(json);
            }
        };
    }

    @Override
    protected String getUiTitle(SelectionUi ui) {
        // A null or empty title parameter falls back to the base class title.
        String uiTitleParam = ui.getUiTitleParam();
        if (TextUtils.isEmpty(uiTitleParam)) {
            return super.getUiTitle(ui);
        } else {
            return uiTitleParam;
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        refreshData();
    }

    public void refreshData() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        RequestParam param = new RequestParam();
        // The UI writes any request fields into param and returns the URL; an empty URL shows a
        // prompt, goes back through the display and sends nothing.
        String url = mUiView.getRequestUrlParam(param);
        if (TextUtils.isEmpty(url)) {
            mUiView.showToast("请设置数据URL地址");
            getDisplay().backspace();
            return;
        }

        doLoad(url, param);
    }

    private void doLoad(String url, RequestParam param) {
        mUiView.showLoading();
        OkHttpClientHelper.getInstance().post(url, param,
                new HttpRequestCallback<Response<String>>() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        mData = null;
                        if (response.status == 0) {
                            try {
                                // If the result is not a JSON array, mData stays null; if one
                                // element is not an object, getJSONObject throws and only earlier
                                // items remain, so for [{"a":1},{"b":2},5] mData ends with two
                                // objects, which are still passed to refresh.
                                JSONArray ja = new JSONArray(response.result);
                                int size = ja.length();
                                mData = new ArrayList<JSONObject>(size);
                                for (int i = 0; i < size; i++) {
                                    mData.add(ja.getJSONObject(i));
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
                    public void onFailure(int statusCode, String errorMsg,
                                          Throwable t) {
                        super.onFailure(statusCode, errorMsg, t);
                        mUiView.showToast(errorMsg);
                        mUiView.refresh(null);
                    }
                });
    }

    public interface SelectionUi extends MUi<SelectionCallback> {

        String getRequestUrlParam(RequestParam param);

        String getUiTitleParam();

        void showNoNetwork();

        void response(String result);

        void refresh(List<JSONObject> data);

        void showLoading();
    }

    public interface SelectionCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        void refresh();
    }


}
