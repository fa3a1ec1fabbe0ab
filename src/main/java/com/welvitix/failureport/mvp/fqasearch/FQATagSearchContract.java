/*
 * Holds the view callbacks, the model that sends the paged FQA search request, and the presenter
 * between them. The activity calls Presenter.searchFQA, and the model builds a JSON body, sends it
 * through the Retrofit service and delivers the response on the main thread. The presenter turns
 * status 0 into searchFQASuccess with a PagingBean carrying the load-more flag, and any other
 * status or a network failure into searchFQAFailure.
 */
package com.welvitix.failureport.mvp.fqasearch;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.PagingBean;
import com.welvitix.failureport.web.INetService;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONObject;

public class FQATagSearchContract {

    interface View extends IView {

        void searchFQASuccess(PagingBean pagingBean, List<FQABean> result);

        void searchFQAFailure(String errorContent);
    }

    public static class Model extends BaseModel {

        public void searchFQA(int pageNum,
                              String searchWords,
                              String woHId,
                              BaseObserver<NetBase2Entity<List<FQABean>>> observer) {
            INetService netService = RetrofitManager.getOesOrHrpRetrofit().create(INetService.class);

            String projectPath = ServerConfig.getInstance().getFullCommonUrl();
            JSONObject requestBody = new JSONObject();
            // If a put or the login lookup throws, the remaining keys are skipped and the body is
            // still sent with the keys already added.
            try {
                requestBody.put("keyWords", searchWords);
                requestBody.put("woHId", woHId);
                // Page size 5 must match sPageSize in the activity, which derives the page count
                // from totalNum.
                requestBody.put("pageNum", pageNum).put("pageSize", 5);
                requestBody.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d(requestBody.toString());
            // The subscription is registered through addDisposable, and results are observed on
            // the main thread because the view updates widgets directly.
            addDisposable(netService.searchFQA(projectPath, "equiWomgr_FaqKnowledgeQueryBO_bo", 12, requestBody.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer));
        }
    }

    public static class Presenter extends BasePresenter<View> {

        private Model mModel;

        public Presenter() {
            mModel = new Model();
        }

        public void searchFQA(int pageNum,
                              String searchWords,
                              String woHId,
                              boolean loadMore) {
            mModel.searchFQA(pageNum, searchWords, woHId, new BaseObserver<NetBase2Entity<List<FQABean>>>() {
                @Override
                public void onSuccess(NetBase2Entity<List<FQABean>> entity) {
                    // Callbacks are dropped when no view is attached, so a response that arrives
                    // after the screen is gone updates nothing.
                    if (isViewAttached()) {
                        if (entity.getStatus() == 0) {
                            PagingBean pagingBean = new PagingBean(entity);
                            // The flag captured from the call lets the view tell an appended page
                            // from a replacement.
                            pagingBean.setLoadMore(loadMore);
                            getView().searchFQASuccess(pagingBean, entity.getResult());
                        } else {
                            getView().searchFQAFailure(entity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String errorString) {
                    if (isViewAttached()) {
                        getView().searchFQAFailure(errorString);
                    }
                }
            });
        }
    }

}
