/*
 * Loads the employee list for a search condition through the web API and shows a loading indicator
 * while the request runs. A response with status 0 counts as success, and its result list is
 * handed to the view. Any other status, or a transport failure, sends a message to the view's
 * failure method instead.
 */
package com.welvitix.selfhelp.mvp.changeemp;

import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class ChangeEmpPresenter extends BasePresenter<ChangeEmpContract.View> implements ChangeEmpContract.Presenter {

    private List<ChangesEmpBean> mList = new ArrayList<>();
    private IWebApi mWebApi = new WebApi();

    @Override
    public void loadChangeEmpList(String condition) {
        getView().showLoading(false, "请稍候...");
        mWebApi.loadChangesList(condition, new HttpRequestCallback<Response<List<ChangesEmpBean>>>() {
            @Override
            public void onSuccess(Response<List<ChangesEmpBean>> bean) {
                getView().hideLoading();
                // A non-zero status is a server-side refusal, so the server's message is shown
                // rather than the list.
                if (bean.status == 0) {
                    mList = bean.result;
                    getView().loadChangeEmpListResult(bean.result);
                } else {
                    getView().loadChangeEmpListResultFail(bean.message);
                }

            }

            @Override
            public void onFailure(int where, String error, Throwable throwable) {
                // Lets the base callback do its own failure handling first, then hides the
                // indicator so it is not left showing after an error.
                super.onFailure(where, error, throwable);
                getView().hideLoading();
                getView().loadChangeEmpListResultFail(error);
            }
        });
    }
}
