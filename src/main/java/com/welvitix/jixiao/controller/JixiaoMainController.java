/*
 * Drives the strategy map screen. On attach it fetches the list of years, then loads the map for
 * the first year and pushes it to the UI. The UI calls back through a callback object to read the
 * year list, load another year, or retry from the year fetch. The years and the last loaded map
 * live on one static instance shared by every screen that uses it.
 */
package com.welvitix.jixiao.controller;

import com.alibaba.fastjson.JSONObject;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.jixiao.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class JixiaoMainController extends ModuleController<JixiaoMainController.JixiaoMainUi, JixiaoMainController.JixiaoMainCallback> {

    private static JixiaoMainController instance;

    /**
     * Filled from the years request in response order, and index 0 is the year loaded
     * automatically. getYears returns this list directly, so callers see later refills.
     */
    private ArrayList<String> mYears = new ArrayList<>();

    private WebApi mWebApi;

    private JixiaoMapBean mJixiaoMapBean;

    private JixiaoMainController() {
    }

    /**
     * Lazily creates the single instance and takes the lock only while it is still null.
     */
    public static JixiaoMainController getInstance() {
        if (instance == null) {
            synchronized (JixiaoMainController.class) {
                if (instance == null) {
                    instance = new JixiaoMainController();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // A new WebApi is made on each attach before the years are fetched, so every attach
        // reloads from scratch.
        mWebApi = new WebApi();
        loadYears();
    }

    private void loadYears() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNonetwork();
            return;
        }
        mUiView.showProgress(true, "正在加载");
        mWebApi.loadJixiaoMapYear(new HttpRequestCallback<Response<List<JSONObject>>>() {
            @Override
            public void onSuccess(Response<List<JSONObject>> response) {
                // Progress is hidden here and shown again by loadDataByYear, which makes its own
                // request.
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (response.result != null && response.result.size() > 0) {
                        // Clearing first keeps a reload from appending duplicate years.
                        mYears.clear();
                        for (JSONObject jsonObject : response.result) {
                            mYears.add(jsonObject.getString("acctYear"));
                        }
                        loadDataByYear(mYears.get(0));
                    } else {
                        mUiView.showAllEmpty();
                    }
                } else {
                    // A non-zero status shows the server message and sets the whole screen to its
                    // empty state.
                    mUiView.showToast(response.message);
                    mUiView.showAllEmpty();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable error) {
                super.onFailure(errCode, errMsg, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(errMsg);
                mUiView.showAllEmpty();
            }
        });
    }

    private void loadDataByYear(String year) {

        if (!UIHelper.isNetworkOk()) {
            mUiView.showNonetwork();
            mUiView.showProgress(false, null);
            return;
        }

        mUiView.showProgress(true, "正在加载");
        mWebApi.loadJixiaoMap(year, new HttpRequestCallback<Response<JixiaoMapBean>>() {
            @Override
            public void onSuccess(Response<JixiaoMapBean> response) {
                // On a non-zero status only a toast is shown, so any map already on screen stays
                // there.
                if (response.status == 0) {
                    mJixiaoMapBean = response.result;
                    // The UI is updated before progress is hidden, so the new map is in place when
                    // the loading view goes away.
                    mUiView.updateUi(mJixiaoMapBean);
                    mUiView.showProgress(false, null);
                } else {
                    mUiView.showProgress(false, null);
                    mUiView.showToast(response.message);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable error) {
                super.onFailure(errCode, errMsg, error);
                mUiView.showProgress(false, null);
                mUiView.showToast(errMsg);
            }
        });
    }

    @Override
    protected JixiaoMainCallback createUiCallback(JixiaoMainUi ui) {
        return new JixiaoMainCallback() {

            @Override
            public ArrayList<String> getYears() {
                // Returns the live list, not a copy.
                return mYears;
            }

            @Override
            public void handleSelectNewYear(String year) {
                loadDataByYear(year);
            }

            @Override
            public void reload() {
                // Retry restarts from the years request rather than reloading the current year.
                loadYears();
            }
        };
    }

    @Override
    protected String getUiTitle(JixiaoMainUi ui) {
        return "战略目标地图";
    }

    public interface JixiaoMainUi extends Controller.Ui<JixiaoMainCallback> {
        void updateUi(JixiaoMapBean bean);

        void showAllEmpty();

        void showNonetwork();
    }

    public interface JixiaoMainCallback {

        ArrayList<String> getYears();


        void handleSelectNewYear(String year);

        void reload();

    }
}
