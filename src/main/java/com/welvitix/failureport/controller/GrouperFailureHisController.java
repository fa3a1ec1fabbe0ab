/*
 * Loads and shows the group head's history of work orders for a keyword and time range, and opens
 * a detail screen when a row is tapped. The web API and the login company code are set in
 * onInited, the UI may replace the company code in onAttached, and the API is dropped in
 * onSuspended. Results are kept in mGrouperDataList so row clicks can look up the tapped row's
 * woHId.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class GrouperFailureHisController extends ModuleController<GrouperFailureHisController.GrouperHisUi,GrouperFailureHisController.GrouperHisCallback> {
    /**
     * Remembers the keywords of the last request made while online.
     */
    private  String mKeywords = null;
    /**
     * Company code sent with each history request: the login's by default, the UI's whenever the
     * UI supplies a non-empty one.
     */
    String  paramComCode;
    /**
     * Private constructor; getInstance returns a fresh controller on each call.
     */
    private GrouperFailureHisController(){}

    public static GrouperFailureHisController getInstance() {
        return new GrouperFailureHisController();
    }
    private List<HisWorknote> mGrouperDataList;
    private IWebApi mWebApi;

    @Override
    protected void onInited() {
        super.onInited();
        // The API exists only from here until onSuspended nulls it, so history loads need the
        // controller inited and not suspended.
        mWebApi =new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        paramComCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // An empty string keeps the login code; getParamCompCode must not return null, because
        // equals is called on its result.
        if (!mUiView.getParamCompCode().equals("")){
            paramComCode = mUiView.getParamCompCode();
        }

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;

    }


    @Override
    protected GrouperHisCallback createUiCallback(GrouperHisUi ui) {
        return new GrouperHisCallback() {
            @Override
            public void loadGrouperHisData(String keywords, String startTime,String endTime,  boolean isPullRefresh) {
                // Offline, no request is made: the no-network state is shown and any pull-refresh
                // spinner is dismissed.
                if(UIHelper.isNetworkOk()){
                    mKeywords = keywords;
                    loadHisData(keywords,startTime,endTime,isPullRefresh);
                } else {
                    mUiView.showNoNetWork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void cancelLoadGrouperHisData() {
                // Only clears the progress and refresh indicators; nothing here stops a request
                // already sent.
                mUiView.showProgress(false,null);
                mUiView.dismissRefresh();
            }

            @Override
            public void onItemClickListener(View view, int position) {

                // Position indexes mGrouperDataList, the list from the last successful load.
                WorknoteDetailActivity
                        .launch(getDisplay().mActivity, mGrouperDataList.get(position).woHId,2);
            }

        };
    }

    /**
     * Sends keywords, time range, login account and company code with the fixed "head" argument.
     * The loading state appears only for non-pull loads, in onPreExecute before the request runs;
     * status 0 stores and shows the list, other statuses and failures show the message, and both
     * outcomes dismiss the refresh indicator.
     */
    private void loadHisData(String keywords, String startTime,String endTime,  boolean isPullRefresh) {
         mWebApi.loadHistory(keywords, startTime,endTime, LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                 paramComCode, "head", new HttpRequestCallback<Response<List<HisWorknote>>>() {
                     @Override
                     public void onPreExecute() {
                         super.onPreExecute();
                         if (!isPullRefresh) {
                         mUiView.showLoading();}
                     }

                     @Override
                    public void onSuccess(Response<List<HisWorknote>> historyResponse) {
                        mUiView.dismissRefresh();
                        if (historyResponse.status== 0) {
                            mGrouperDataList = historyResponse.result;
                            mUiView.refresh(historyResponse.result);
                        } else {
                            mUiView.showError(historyResponse.message);
                        }
                    }

                     @Override
                     public void onFailure(int code, String result, Throwable throwable) {
                         super.onFailure(code, result, throwable);
                         mUiView.showError(result);
                         mUiView.dismissRefresh();
                     }
                });

    }

    @Override
    protected String getUiTitle(GrouperHisUi ui) {
        return "历史记录";
    }

    public interface GrouperHisCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadGrouperHisData(String keywords, String startTime, String endTime, boolean isPullRefresh);
        void cancelLoadGrouperHisData();
    }

    public interface GrouperHisUi extends MUi<GrouperHisCallback>{
        void showLoading();
        void dismissRefresh();
        void showNoNetWork();
        void refresh(List<HisWorknote> grouperList);
        String getParamCompCode();
    }

}
