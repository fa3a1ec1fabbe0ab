/*
 * Loads the store list from the web API when the controller attaches and lets the view pick one
 * store. doLoad is the single load path, run on attach and on the view's refreshLoad; it shows
 * progress, then renders the reply or toasts its message. mData holds the last loaded list, and
 * the click handler reads it to find the tapped store.
 */
package com.welvitix.materialrecycling.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.List;

public class StoreSelectController extends ModuleController<StoreSelectController.StoreSelectUi,
        StoreSelectController.StoreSelectCallback> {

    private List<StoreSelect> mData;
    private WebApi mWebApi;

    /**
     * Each call builds a fresh controller; no instance is shared.
     */
    public static StoreSelectController getInstance(){
        return new StoreSelectController();
    }

    public StoreSelectController(){
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The API object must exist before doLoad runs, both here and on any later refreshLoad.
        mWebApi = new WebApi();
        doLoad();
    }

    @Override
    protected StoreSelectCallback createUiCallback(final StoreSelectUi ui) {
        return new StoreSelectCallback(){
            @Override
            public void refreshLoad() {
                doLoad();
            }

            @Override
            public void onItemClickListener(View itemView, int position) {
                // Ignores clicks that arrive before any data has loaded or that point past the
                // loaded list, e.g. position 3 with 3 items.
                if(mData != null && !mData.isEmpty() && mData.size() > position){
                    StoreSelect bean = mData.get(position);
                    ui.redirectOtherUi(bean);
                }
            }
        };
    }

    private void doLoad(){
        if(!UIHelper.isNetworkOk()){
            mUiView.showNoNetwork();
        }

        mUiView.showProgress(true, "正在加载...");
        mWebApi.getStoreList(new HttpRequestCallback<Response<List<StoreSelect>>>(){

            @Override
            public void onSuccess(Response<List<StoreSelect>> response) {
                mUiView.showProgress(false, null);
                // A status of 0 is the only success case; mData is replaced, not merged, so a
                // refresh shows just the latest list.
                if(response.status == 0){
                    mData = response.result;
                    mUiView.updateData(mData);
                }else{
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected String getUiTitle(StoreSelectUi ui) {
        return "选择仓库";
    }

    /**
     * View
     */
    public interface StoreSelectUi extends Controller.Ui<StoreSelectCallback>{

        void redirectOtherUi(StoreSelect storeSelect);

        void updateData(List<StoreSelect> data);

        void showNoNetwork();

    }

    /**
     * 上层（Activity或Fragment）主动请求处理的回调
     */
    public interface StoreSelectCallback extends ClickRecyclerViewAdapter.OnItemClickListener{

        void refreshLoad();
    }
}
