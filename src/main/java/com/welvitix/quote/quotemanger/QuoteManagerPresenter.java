/*
 * Builds JSON request bodies from the logged-in account, the company code and the caller's
 * filters, sends them through QuoteManagerModel, and reports results to the attached
 * QuoteManagerView. Every callback checks isViewAttached before touching the view, so replies that
 * arrive after the view detaches are dropped. loadQuoteListAndStateAll chains two requests: it
 * fetches the state list first, then the quote page, and hands both to the view together.
 * quoteBatchUpdate and loadQuoteListAndStateAll show the loading indicator themselves, and each of
 * their reply paths hides it while the view is attached.
 */
package com.welvitix.quote.quotemanger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.QuoteItemEntity;
import com.welvitix.quote.entity.StateEntity;
import com.welvitix.quote.entity.StateWarpEntity;

import java.util.ArrayList;
import java.util.List;

public class QuoteManagerPresenter extends BasePresenter<QuoteManagerView> {

    private QuoteManagerModel mModel;

    public QuoteManagerPresenter() {
        this.mModel = new QuoteManagerModel();
    }

    /**
     * Calls getView() before any attachment check, so it must run while a view is attached;
     * selectList must be non-null.
     */
    public void quoteBatchUpdate(String state, List<QuoteItemEntity> selectList, String lastSuggest) {
        getView().showLoading(false, "提交中...");
        // Collects the id of each selected entry in selection order, keeping any duplicates.
        List<String> quoteHidList = new ArrayList<>(selectList.size());
        for (QuoteItemEntity quoteItemEntity : selectList) {
            quoteHidList.add(quoteItemEntity.getQuoteHid());
        }

        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", loginInfo.account);
        jsonObject.addProperty("compCode", loginInfo.compCode);
        JsonArray jsonArray = new JsonArray();
        // Each id becomes its own object; for example, ids A and B give quoteHidList
        // [{quoteHid:A},{quoteHid:B}].
        for (String quoteHid : quoteHidList) {
            JsonObject quoteHidJson = new JsonObject();
            quoteHidJson.addProperty("quoteHid", quoteHid);
            jsonArray.add(quoteHidJson);
        }
        jsonObject.add("quoteHidList", jsonArray);
        // Both values go in as given; Gson writes a null String value as JSON null.
        jsonObject.addProperty("state", state);
        jsonObject.addProperty("lastSuggest", lastSuggest);
        String json = jsonObject.toString();
        Logger.d(json);

        mModel.quoteBatchUpdate(json, new BaseObserver<NetBase2Entity>() {
            @Override
            public void onSuccess(NetBase2Entity response) {
                if (isViewAttached()) {
                    // Here hideLoading runs before the result callback, whereas the list loads
                    // call it after.
                    getView().hideLoading();
                    getView().quoteBatchUpdateSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().quoteBatchUpdateFailure(error);
                }
            }
        });
    }

    /**
     * Shows no loading itself but hides it on completion, so the caller shows it. The result is
     * passed on without checking the response status; a reply without a result is a failure.
     */
    public void loadQuoteList(String keyword, String checkState, String state, int pageSize, int pageNum) {
        // The body holds account and compCode from the login info plus the caller's filters;
        // pageSize and pageNum are written as JSON numbers.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", loginInfo.account);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("keywords", keyword);
        jsonObject.addProperty("compCode", loginInfo.compCode);
        jsonObject.addProperty("checkState", checkState);
        jsonObject.addProperty("state", state);
        jsonObject.addProperty("pageNum", pageNum);
        String json = jsonObject.toString();
        Logger.d(json);

        mModel.loadQuoteList(json, new BaseObserver<NetBase2Entity<QuoteInfoEntity>>() {
            @Override
            public void onSuccess(NetBase2Entity<QuoteInfoEntity> response) {
                if (isViewAttached()) {
                    if (response.getResult() == null) {
                        getView().loadQuoteListFailure(response.getMessage());
                    } else {
                        getView().loadQuoteListSuccess(response.getResult());
                    }
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().loadQuoteListFailure(error);
                    getView().hideLoading();
                }
            }
        });
    }

    public void loadQuoteListAndStateAll(String keyword, String checkState, String state, int pageSize, int pageNum) {
        // Must be called with a view attached, since showLoading is called without a check.
        getView().showLoading(false, "加载中...");
        // The state request takes no filters, so its body is an empty string.
        mModel.loadStateAll("", new BaseObserver<NetBase2Entity<StateWarpEntity>>() {
            @Override
            public void onSuccess(NetBase2Entity<StateWarpEntity> response) {
                // A reply without a result ends the chain here, and the quote request is never
                // sent.
                if (response.getResult() == null) {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().loadQuoteListAndStateFailure(response.getMessage());
                    }
                    return;
                }
                // The inner callback captures this list and passes it to the view along with the
                // quote page.
                List<StateEntity> list = response.getResult().getStateList();

                // The quote body uses the same fields as loadQuoteList and is built only after the
                // states arrive. It is sent even if the view detached in the meantime, and its
                // callbacks then do nothing.
                LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("account", loginInfo.account);
                jsonObject.addProperty("pageSize", pageSize);
                jsonObject.addProperty("keywords", keyword);
                jsonObject.addProperty("compCode", loginInfo.compCode);
                jsonObject.addProperty("checkState", checkState);
                jsonObject.addProperty("state", state);
                jsonObject.addProperty("pageNum", pageNum);
                String json = jsonObject.toString();
                Logger.d(json);

                mModel.loadQuoteList(json, new BaseObserver<NetBase2Entity<QuoteInfoEntity>>() {
                    @Override
                    public void onSuccess(NetBase2Entity<QuoteInfoEntity> response) {
                        if (isViewAttached()) {
                            // Success here is decided by status 0, not by a non-null result as in
                            // loadQuoteList.
                            if (response.getStatus() == 0) {
                                getView().loadQuoteListAndStateSuccess(response.getResult(), list);
                                getView().hideLoading();
                            } else {
                                getView().hideLoading();
                                getView().loadQuoteListAndStateFailure(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (isViewAttached()) {
                            getView().loadQuoteListAndStateFailure(error);
                            getView().hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A failed state request also ends the chain before the quote request.
                if (isViewAttached()) {
                    getView().loadQuoteListAndStateFailure(error);
                    getView().hideLoading();
                }
            }
        });
    }
}
