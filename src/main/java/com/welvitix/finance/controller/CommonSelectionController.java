/*
 * Fetches a list of JSON objects from a URL that the UI supplies, shows it, and returns the chosen
 * entry as a JSON string. refreshData asks the UI to fill the request parameters and give the URL,
 * then doLoad posts through OkHttpClientHelper and parses the result string as a JSON array. The
 * screen title comes from the UI when it provides one, otherwise from the base class.
 */
package com.welvitix.finance.controller;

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
 * 可选内容指定URL数据源获取数据
 *
 */
public class CommonSelectionController extends ModuleController<CommonSelectionController.SelectionUi, CommonSelectionController.SelectionCallback> {

    private List<JSONObject> mData;
    static CommonSelectionController instance;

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
                // Sends the tapped object as text; for example an entry {"id":3} reaches
                // ui.response as the string {"id":3}.
                JSONObject data=mData.get(position);
                ui.response(data.toString());
            }
        };
    }

    @Override
    protected String getUiTitle(SelectionUi ui) {
        String uiTitleParam=ui.getUiTitleParam();
        // TextUtils.isEmpty treats both null and "" as missing, and either falls back to the base
        // class title.
        return TextUtils.isEmpty(uiTitleParam)?super.getUiTitle(ui):uiTitleParam;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Loads once on attach; later loads come only from the refresh callback.
        refreshData();
    }


    public void refreshData(){
        if (UIHelper.isNetworkOk()){
            RequestParam param=new RequestParam();
            // The UI fills the parameter object in place and returns the URL, and that same object
            // is then posted.
            String requestUrl=mUiView.getRequestUrlParam(param);
            // Without a URL no request is made: the screen shows a message and steps back.
            if (TextUtils.isEmpty(requestUrl)){
                mUiView.showToast("请设置数据URL地址");
                getDisplay().backspace();
                return;
            }
            doLoad(requestUrl,param);
        }else mUiView.showNoNetwork();
    }

    private void doLoad(String url,RequestParam paramBean){
        mUiView.showLoading();
        OkHttpClientHelper.getInstance().post(url,paramBean,new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                // Reset on each response so the previous list never survives a new load.
                mData=null;
                if(response.status==0){
                    //取返回data后转换为JSONArray
                    try {
                        // For a result of [{"a":1},{"b":2}] the list holds two objects. If the
                        // text is not a JSON array, mData stays null; if element k is not an
                        // object, only the first k entries are kept.
                        JSONArray jsonArray=new JSONArray(response.result);
                        int size=jsonArray.length();
                        mData=new ArrayList<>(size);
                        for (int i=0;i<size;i++){
                            mData.add(jsonArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    mUiView.showToast(response.message);
                }
                // Called on every successful response, with the parsed list or null.
                mUiView.refresh(mData);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                super.onFailure(i, s, throwable);
                mUiView.showToast(s);
                // On transport failure the UI is refreshed with null after the error message.
                mUiView.refresh(null);
            }
        });
    }

    public interface SelectionCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh();
    }

    public interface SelectionUi extends Controller.Ui<SelectionCallback> {
        void showLoading();

        void showNoNetwork();

        void refresh(List<JSONObject> data);

        void response(String value);

        String getUiTitleParam();
        String getRequestUrlParam(RequestParam params);
    }
}
