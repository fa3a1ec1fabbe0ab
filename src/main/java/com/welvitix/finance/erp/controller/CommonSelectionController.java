/*
 * Loads a selectable list from a URL supplied by the attached UI, keeps the parsed JSON objects,
 * and returns the chosen item to the UI as a JSON string. One shared instance is created on first
 * use. Once it is bound to a UI, onAttached calls refreshData, which checks the network and the
 * URL before doLoad issues a GET. doLoad then pushes the parsed list, or null, to the UI's
 * refresh. Item clicks index into the list from the latest load.
 */
package com.welvitix.finance.erp.controller;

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

/**
 * 通用选择列表：
 * 所有的选择列表功能统一做
 * 使用形式：1.使用{@link #getInstance()}获取实例2.绑定到当前的父Controller3.在接口展示时就可以显示了
 * 使用另外功能：实现SelectionUi接口的activity或fragment，在完成界面跳转时，能直接填写并响应
 */
public class CommonSelectionController extends ModuleController<CommonSelectionController.SelectionUi, CommonSelectionController.SelectionCallback> {
    // 单例
    static CommonSelectionController instance;

    // 数据
    private List<JSONObject> mData;

    /**
     * 获取实例
     *
     * @return
     */
    public static CommonSelectionController getInstance() {
        // Created on the first call, and every later call returns the same object, so mData is
        // shared by whichever UI is attached.
        if (instance == null) {
            instance = new CommonSelectionController();
        }
        return instance;
    }

    /**
     * 创建接受回调
     *
     * @return
     */
    @Override
    protected SelectionCallback createUiCallback(final SelectionUi ui) {
        // The returned callback closes over this ui, so clicks answer the UI that created it.
        return new SelectionCallback() {
            @Override
            public void refresh() {
                refreshData();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes mData from the last load, and the selected object becomes
                // JSON text. For example, an item {"id":3,"name":"A"} reaches ui.response as that
                // string.
                String resultValue = mData.get(position).toString();
                ui.response(resultValue);
            }
        };
    }

    /**
     * 获取标题
     *
     * @param selection
     * @return
     */
    @Override
    protected String getUiTitle(SelectionUi selection) {
        // A non-empty title from the UI wins. A null or empty one falls back to the base class
        // title.
        String title = selection.getUiTitleParam();
        if (TextUtils.isEmpty(title)) {
            return super.getUiTitle(selection);
        }
        return title;
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Loading starts right after attachment, so the UI must be able to supply its URL at that
        // moment.
        refreshData();
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // Without a network only showNoNetwork is called, and no request is made.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }

        RequestParam param = new RequestParam();
        // In one call the UI fills param with its query values and returns the address.
        String url = mUiView.getRequestUrlParam(param);
        if (TextUtils.isEmpty(url)) {
            mUiView.showToast("请设置数据URL地址");
            // A missing URL shows a toast and also leaves the screen through backspace.
            getDisplay().backspace();
            return;
        }

        doLoad(url, param);
    }

    /**
     * 执行加载
     *
     * @param url
     * @param param
     */
    private void doLoad(String url, RequestParam param) {
        mUiView.showLoading();
        OkHttpClientHelper.getInstance().get(url, param, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                // Reset first so that an error status leaves null instead of the previous list.
                mData = null;
                // Status 0 with a non-null result counts as success. Any other case shows the
                // server's message.
                if (response.status == 0 && response.result != null) {
                    try {
                        JSONArray array = new JSONArray(response.result);
                        int len = array.length();
                        // Each element must be a JSON object. If one is not, getJSONObject throws,
                        // and the list built up to that point is what gets shown.
                        mData = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            mData.add(array.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mUiView.showToast(response.message);
                }
                // Called on every success path, so the UI leaves its loading state with either a
                // list or null.
                mUiView.refresh(mData);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showToast(strMsg);
                // A failed request also ends loading, by passing null to the UI.
                mUiView.refresh(null);
            }
        });
    }

    /**
     * 接入接口
     * 只需接入该接口即可完成通用作用
     */
    public interface SelectionUi extends Controller.Ui<SelectionCallback> {

        /**
         * 获取标题参数
         *
         * @return
         */
        String getUiTitleParam();

        /**
         * 获取请求参数
         *
         * @param param
         * @return 返回请求地址
         */
        String getRequestUrlParam(RequestParam param);

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 显示没有网络
         */
        void showNoNetwork();

        /**
         * 刷新数据
         *
         * @param data
         */
        void refresh(List<JSONObject> data);

        /**
         * 响应数据
         * @param data
         */
        void response(String data);
    }

    /**
     * Adds refresh to the item click listener, so a UI can ask for a reload and report clicks
     * through one object. Both of these calls go back into this controller.
     */
    public interface SelectionCallback extends ClickRecyclerViewAdapter.OnItemClickListener{
        void refresh();
    }
}
