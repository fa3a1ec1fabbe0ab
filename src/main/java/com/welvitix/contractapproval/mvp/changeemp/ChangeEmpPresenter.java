/*
 * Loads the employee list from the web API, keeps the last successful result, and filters that
 * kept list for searches, reporting each outcome to the view. The kept list is either the server
 * result or a list handed in through setList(), whichever came last.
 */
package com.welvitix.contractapproval.mvp.changeemp;

import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.contractapproval.web.IWebApi;
import com.welvitix.contractapproval.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class ChangeEmpPresenter extends BasePresenter<ChangeEmpContract.View> implements ChangeEmpContract.Presenter {

    /**
     * Holds the last successful server list, or the list the activity received through its intent.
     * search() filters this list.
     */
    private List<ChangeDeptEmpBean> mList = new ArrayList<>();

    private IWebApi mWebApi;

    public ChangeEmpPresenter() {
        mWebApi = new WebApi();
    }

    @Override
    public void loadChangeEmpList() {
        getView().showLoading(false, "请稍候...");
        mWebApi.loadEmpList(new HttpRequestCallback<Response<List<ChangeDeptEmpBean>>>() {
            @Override
            public void onSuccess(Response<List<ChangeDeptEmpBean>> result) {
                getView().hideLoading();
                // A status of 0 counts as success. The result replaces the searchable list before
                // the view is updated, so a search run afterwards sees the new data.
                if (result.status == 0) {
                    mList = result.result;
                    getView().loadChangeEmpListResult(result.result);
                } else {
                    getView().loadChangeEmpListResultFail(result.message);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage, Throwable throwable) {
                super.onFailure(code, errorMessage, throwable);
                // Loading is hidden in both callbacks, so the indicator is cleared on success, on
                // a server error and on a transport failure.
                getView().hideLoading();
                getView().loadChangeEmpListResultFail(errorMessage);
            }
        });
    }

    public void setList(List<ChangeDeptEmpBean> list) {
        mList = list;
    }

    @Override
    public void search(String content) {
        List<ChangeDeptEmpBean> list = new ArrayList<>();
        // Matching is a case-sensitive substring test on name or code, and beans missing either
        // field are skipped. Example: content "12" keeps a bean with code "A123"; empty content
        // keeps every bean whose name and code are both non-null, since contains("") is true.
        for (ChangeDeptEmpBean bean : mList) {
            if (bean.name != null && bean.code != null
                    && (bean.name.contains(content) || bean.code.contains(content))) {
                list.add(bean);
            }
        }
        getView().searchResult(list);
    }
}
