package com.welvitix.finance.mvp.selectaddsignperson;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.utils.PreferenceHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddSignPersonPresenter extends BasePresenter<SelectAddSignPersonContract.IView> implements SelectAddSignPersonContract.IPresenter {
    private SelectAddSignPersonContract.IView mView;
    private SelectAddSignPersonModel mModel;

    public SelectAddSignPersonPresenter(SelectAddSignPersonContract.IView view) {
        mView = view;
        mModel = new SelectAddSignPersonModel();
    }

    /**
     * 加载所有的加签人员列表
     */
    @Override
    public void loadAllAddSignName(boolean isShowLoading, int pageNum, int pageSize,String keyWord) {
        // In the activity, only the first load and keyboard search pass true; refresh and
        // load-more use the refresh layout's own indicators.
        if (isShowLoading) {
            mView.showLoading();
        }
        JSONObject body = new JSONObject();
        try {
            // If any put throws, the stack trace is printed and the body built so far is still
            // logged and sent.
            body.put("pageNum", pageNum)
                    .put("pageSize", pageSize)
                    .put("keyWord", keyWord)
                    .put("copyCode", LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode)
                    .put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                    .put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            if (!TextUtils.isEmpty(keyWord)) {
                body.put("keyWord", keyWord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(body.toString());
        mModel.loadAllAddSignList(body.toString(), new BaseObserver<NetBase2Entity<List<AddSignPerson>>>() {
            @Override
            public void onSuccess(NetBase2Entity<List<AddSignPerson>> result) {
                if (isViewAttached()) {
                    // hideLoading runs on every reply, even when showLoading was not called for
                    // this request.
                    mView.hideLoading();
                    // Status 0 passes the result list to the view; any other status passes the
                    // server's message to the failure callback.
                    if (result.getStatus() == 0) {
                        mView.loadAllAddSignPersonListSuccess(result.getResult());
                    } else {
                        mView.loadAllAddSignPersonListFailure(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    mView.hideLoading();
                    mView.loadAllAddSignPersonListFailure(msg);
                }
            }
        });
    }

    /**
     * 加签操作
     */
    @Override
    public void agreeAndAddSign(AddSignPerson addSignPerson, TodoCheck todoCheck) {
        JSONObject body = new JSONObject();
        try {
            body.put("typeCode", todoCheck.getTypeCode())
                    .put("billId", todoCheck.getBillId())
                    .put("userId", PreferenceHelper.getInstance().getLoginInfo().userId)
                    .put("isCancel", "0")
                    .put("signEmp", addSignPerson.getAccount())
                    .put("account", PreferenceHelper.getInstance().getLoginInfo().account)
                    .put("signId", todoCheck.getSignId() == 0 ? "" : todoCheck.getSignId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(body.toString());
        mModel.agreeAndAddSign(body.toString(), new BaseObserver<NetBase2Entity>() {
            @Override
            public void onSuccess(NetBase2Entity result) {
                if (isViewAttached()) {
                    // On status 0 the activity shows a toast and closes.
                    if (result.getStatus() == 0) {
                        mView.agreeAndAddSignSuccess();
                    } else {
                        mView.agreeAndAddSignFailure(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    mView.loadAllAddSignPersonListFailure(msg);
                }
            }
        });
    }

}
