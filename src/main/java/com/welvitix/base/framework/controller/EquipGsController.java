/*
 * Lets the user pick an asset ownership entry for the current login. On attach it requests the
 * list for the account, company and copy, and the server's power flag decides what the screen
 * shows. With power 1 and entries, the list is shown and a tap stores the chosen entry and closes
 * the screen; with power 1 and no entries the UI reports that none is assigned; any other power
 * means no choice is needed. The power flag is saved to preferences in the last two of these cases
 * only.
 */
package com.welvitix.base.framework.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EquipGsController extends Controller<EquipGsController.EquipGsUi, EquipGsController.EquipGsCallBack, BaseDisplay> {
    private Context mContext;

    /**
     * Each call builds a new controller bound to the given activity.
     */
    public static EquipGsController getInstance(Activity activity) {
        return new EquipGsController(activity);
    }

    private EquipGsController(Activity activity) {
        mContext = activity;
    }

    /**
     * Created in onInited and cleared in onSuspended; loadDataFromServer needs it set.
     */
    private GeneralWebApi mWebApi;

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new GeneralWebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadDataFromServer(false);
    }

    /**
     * Holds the list from the last status-0 reply; item positions from the UI index into it.
     */
    private List<EquipGs> mDataList;
    private int mErpGsPower;

    private void loadDataFromServer(final boolean isRefresh) {
        // Company and account come from LoginServiceImp and the copy from PreferenceHelper, all
        // read at call time.
        final String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        final String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        mWebApi.loadEquipGsList(LoginServiceImp.Companion.getInstance().getLoginInfo().account, copyCode, compCode,
                new HttpRequestCallback<GsResponse<ArrayList<EquipGs>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在获取数据");
                    }

                    @Override
                    public void onSuccess(GsResponse<ArrayList<EquipGs>> result) {
                        mUiView.showProgress(false, null);
                        mUiView.setRefreshing(false);
                        if (result.status == 0) {
                            mDataList = result.result;
                            mErpGsPower = result.power;
                            // Example: power 1 with an empty list shows the no-permission message
                            // and leaves the stored power unchanged; power 0 with three entries
                            // saves 0 and skips the choice.
                            if (mErpGsPower == 1 && (mDataList == null || mDataList.size() == 0)) {
                                //有权限未分配账号，提示去分配
                                mUiView.showNoGsPermission();
                            } else if (mErpGsPower == 1 && mDataList != null && mDataList.size() > 0) {
                                //有权限分配了账号业务操作需要选择
                                PreferenceHelper.getInstance().saveErpGsPower(mErpGsPower);
                                mUiView.update(mDataList);
                            } else {
                                //无权限业务操作不需要选择
                                PreferenceHelper.getInstance().saveErpGsPower(mErpGsPower);
                                mUiView.showNoNeedSelectGs();
                            }
                        } else {
                            mUiView.showToast(result.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        mUiView.showToast(message);
                        mUiView.showProgress(false, null);
                        super.onFailure(code, message, e);
                    }
                });
    }

    @Override
    protected EquipGsCallBack createUiCallback(EquipGsUi ui) {
        return new EquipGsCallBack() {
            @Override
            public void onRefresh() {
                loadDataFromServer(true);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The position refers to mDataList from the last load; the choice is stored before
                // the screen closes.
                PreferenceHelper.getInstance().saveEquipGs(mDataList.get(position));
                getDisplay().backspace();
            }
        };
    }

    @Override
    protected String getUiTitle(EquipGsUi ui) {
        return "请选择资产归属";
    }

    public interface EquipGsUi extends Controller.Ui<EquipGsCallBack> {
        void update(List<EquipGs> data);

        void showNoGsPermission();

        void showNoNeedSelectGs();

        void setRefreshing(boolean isRefresh);
    }

    public interface EquipGsCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {
        void onRefresh();

        @Override
        void onItemClickListener(View view, int position);
    }

    /**
     * Adds the server's power field to the common response, and loadEquipGsList's callback is
     * typed with it.
     */
    public static class GsResponse<T> extends Response<T> {

        /**
         * 为 1 时需要选择资产归属
         */
        public int power;
    }
}
