/*
 * Turns actions on the quote detail screen into JSON request bodies, forwards them to
 * QuoteDetailModel and sends each result back to QuoteDetailView. Every body carries the logged-in
 * user's account and company code from the login service. Callbacks touch the view only while it
 * is still attached. After a successful state change or approval, an OnQuoteEntityStateChange
 * event is posted on the application event bus.
 */
package com.welvitix.quote.quotedetail;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.quote.entity.QuoteDetailEntity;

public class QuoteDetailPresenter extends BasePresenter<QuoteDetailView> {

    /**
     * Created once in the constructor, and every request in this presenter goes through this one
     * instance.
     */
    private QuoteDetailModel mModel;

    public QuoteDetailPresenter() {
        mModel = new QuoteDetailModel();
    }

    /**
     * 批准报价
     *
     * @param state    报价状态
     * @param quoteHid hid
     */
    public void quoteApprove(String state, String quoteHid) {
        // getView() is used here without an attachment check, so call this only while the view is
        // attached.
        getView().showLoading(false, "提交中...");
        // account and compCode are read straight from the returned login info, so a user must be
        // logged in.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("state", state);
        jsonObject.addProperty("quoteHid", quoteHid);
        jsonObject.addProperty("account", loginInfo.account);
        jsonObject.addProperty("compCode", loginInfo.compCode);
        JsonArray jsonArray = new JsonArray();
        String params = jsonObject.toString();
        // Logs the exact JSON body sent, for example
        // {"state":"…","quoteHid":"…","account":"…","compCode":"…"}.
        Logger.d(params);
        mModel.quoteApprove(params, new BaseObserver<NetBase2Entity>() {
            @Override
            public void onSuccess(NetBase2Entity entity) {
                // The response can arrive after the screen is gone, so the view is updated only if
                // it is still attached.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().quoteApproveSuccess(entity);
                    // Because this sits inside the attachment check, a success that arrives after
                    // the view detaches posts no event.
                    BaseApplication.getEventBus().post(new EventObjects.OnQuoteEntityStateChange());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().quoteApproveFailure(e);
                }
            }
        });
    }


    /**
     * 修改报价状态
     *
     * @param state      报价状态
     * @param quoteHid   hid
     * @param lastSuggest 报价意见
     */
    public void changeState(String state, String quoteHid, String lastSuggest) {
        // A null or empty suggestion stops here, before any loading indicator or request, and the
        // view shows a prompt instead.
        if (lastSuggest==null||TextUtils.isEmpty(lastSuggest)){
            getView().showToast("请输入报价意见");
            return;
        }
        getView().showLoading(false, "提交中...");
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("quoteHid", quoteHid);
        jsonObject.addProperty("state", state);
        // Only this request adds the opinion text to the body.
        jsonObject.addProperty("lastSuggest",lastSuggest);
        jsonObject.addProperty("account", loginInfo.account);
        jsonObject.addProperty("compCode", loginInfo.compCode);
        String params = jsonObject.toString();
        mModel.changeState(params, new BaseObserver<NetBase2Entity>() {
            @Override
            public void onSuccess(NetBase2Entity entity) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().changeStateSuccess(entity);
                    BaseApplication.getEventBus().post(new EventObjects.OnQuoteEntityStateChange());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().changeStateFailure(e);
                }
            }
        });
    }

    /**
     * 获取报价详情
     *
     * @param quoteHid hid
     */
    public void loadQuoteDetail(String quoteHid) {
        // Unlike the other two methods, this one shows no loading indicator, yet both callbacks
        // still call hideLoading.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("quoteHid", quoteHid);
        jsonObject.addProperty("account", loginInfo.account);
        jsonObject.addProperty("compCode", loginInfo.compCode);
        String params = jsonObject.toString();
        Logger.d(params);
        mModel.loadQuoteDetail(params, new BaseObserver<NetBase2Entity<QuoteDetailEntity>>() {
            @Override
            public void onSuccess(NetBase2Entity<QuoteDetailEntity> entity) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Hands the view only the unwrapped payload from getResult(), not the
                    // NetBase2Entity wrapper.
                    getView().loadQuoteDetailSuccess(entity.getResult());
                }
            }

            @Override
            public void onFailure(String err) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().loadQuoteDetailFailure(err);
                }
            }
        });
    }

}
