/*
 * Loads a JSON array from a URL chosen by the UI and shows its objects as a selectable list. Each
 * attach, and each refresh request from the UI, runs refreshData. refreshData checks the network,
 * asks the UI for the URL and request parameters, and starts a GET. On success the array's objects
 * replace mData and are passed to ui.refresh. A tap sends the chosen object back to the UI as JSON
 * text.
 */
package com.welvitix.hightrack.controller;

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
    static CommonSelectionController instance;
    private List<JSONObject> mData;


    public static CommonSelectionController getInstance() { return new CommonSelectionController(); }

    @Override
    protected void onAttached() {
        super.onAttached();
        refreshData();
    }

    /**
     * The UI fills requestParam and returns the URL in a single call. If it gives no URL, a toast
     * is shown, the screen is closed and no request is made.
     */
    public void refreshData() {
        if (UIHelper.isNetworkOk()) {
            RequestParam requestParam = new RequestParam();
            String url = mUiView.getRequestUrlParam(requestParam);
            if (TextUtils.isEmpty(url)) {
                mUiView.showToast("请设置数据URL地址");
                getDisplay().backspace();
                return;
            }
            doLoad(url, requestParam);
        } else {
            mUiView.showNoNetwork();
        }
    }



    private void doLoad(String url, RequestParam requestParam) {
        OkHttpClientHelper.getInstance().get(url,requestParam, new HttpRequestCallback<Response<String>>(){
            @Override
            public void onSuccess(Response<String> response) {
                // mData is reset first, so a non-zero status or a body that is not an array leaves
                // it null. If one element is not an object, the objects before it are kept; for
                // example, [{},{},1] yields two entries.
                mData = null;
                if (response.status == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.result);
                        int length = jsonArray.length();
                        mData = new ArrayList<>(length);
                        for (int i=0; i<length; i++) {
                            mData.add(jsonArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only status 0 is treated as success; for any other status the server's
                    // message is shown.
                    mUiView.showToast(response.message);
                }



                mUiView.refresh(mData);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                super.onFailure(statusCode, error_msg, throwable);
                mUiView.showToast(error_msg);
                // A failure also refreshes the UI with null, which empties the list.
                mUiView.refresh(null);
            }
        });
    }

    public interface SelectionUi extends Controller.Ui<SelectionCallback> {
        void refresh(List<JSONObject> data);

        String getRequestUrlParam(RequestParam requestParam);

        void showNoNetwork();

        void response(String jsonobject);
    }

    public interface SelectionCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh();
    }

    protected SelectionCallback createUiCallback(SelectionUi ui) {
        return new SelectionCallback() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                // position indexes mData as it was last passed to ui.refresh.
                String string = mData.get(position).toString();
                ui.response(string);
            }

            @Override
            public void refresh() {
                refreshData();
            }


        };
    }
}
