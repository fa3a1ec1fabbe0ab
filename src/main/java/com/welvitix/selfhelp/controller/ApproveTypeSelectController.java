/*
 * Shows approval types grouped into sections, loads them from the web API on attach and, when a
 * child item is tapped, opens the matching screen before closing this selector. Loading copies
 * each group's id, formDirCode and idValue onto its child TimeItems, so a tapped child carries
 * everything the launched screen needs. mWebapi is created in onAttached before the first load and
 * set to null in onSuspended, so loadData only works while attached.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.selfhelp.MyApproveFormActivityActivity;
import com.welvitix.selfhelp.SelectVacalBillActivity;
import com.welvitix.selfhelp.adapter.ApproveTypeSelectAdapter;
import com.welvitix.selfhelp.bean.ApproveTypeBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;

/**
 * 审批类型选择页面Controller
 */

public class ApproveTypeSelectController extends ModuleController<ApproveTypeSelectController.ApproveTypeSelectUi, ApproveTypeSelectController.ApproveTypeSelectCallback> {
    private static ApproveTypeSelectController instance = null;
    /**
     * Starts empty and is replaced wholesale by the server list on each successful load; a failed
     * load leaves it unchanged.
     */
    private ArrayList<ApproveTypeBean> mDataList = new ArrayList<>();
    private WebApi mWebapi;

    /**
     * Each call returns a new controller; the static instance field is not read or assigned here.
     */
    public static ApproveTypeSelectController getInstance() {
        return new ApproveTypeSelectController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The web API must exist before loadDataFromServer, which uses it straight away.
        mWebapi = new WebApi();
        loadDataFromServer();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
    }

    @Override
    protected ApproveTypeSelectCallback createUiCallback(final ApproveTypeSelectUi ui) {
        return new ApproveTypeSelectCallback() {
            @Override
            public void loadData() {
                loadDataFromServer();
            }

            @Override
            public void onItemClicked(int geoupPosition, int itemPosition) {
                // The group position selects an ApproveTypeBean and the item position selects one
                // of its children.
                TimeItem item = mDataList.get(geoupPosition).childList.get(itemPosition);
                // item.type holds the group's id copied in during loading. "reset" opens the bill
                // selector, "vacal" opens the form in "add" mode only for platformType 1 with
                // interface version at least "5.2" (otherwise the clock patch screen), and any
                // other type opens the form with "trip".
                if ("reset".equals(item.type)) {
                    SelectVacalBillActivity.launch(getDisplay().mActivity, item);
                } else if ("vacal".equals(item.type)) {
                    LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
                    if (loginInfo.platformType == 1 &&
                            VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2") != -1) {
                        MyApproveFormActivityActivity.launch(getDisplay().mActivity,
                                "add", item);
                    } else {
                        getDisplay().launClockPatchActivity(item);
                    }
                } else {
                    MyApproveFormActivityActivity.launch(getDisplay().mActivity,
                            "add", item, "trip");
                }
                // The selector is closed after launching, so going back skips this list.
                getDisplay().backspace();
            }
        };
    }

    /**
     * 从服务器加载视图数据
     */
    private void loadDataFromServer() {
        mWebapi.loadAtteItem(new HttpRequestCallback<Response<ArrayList<ApproveTypeBean>>>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // showLoading is called before the request is sent.
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<ArrayList<ApproveTypeBean>> result) {
                if (result.status == 0) {
                    // The list from the server is held by reference, so the stamping below changes
                    // the same objects the UI receives.
                    mDataList = result.result;
                    for (ApproveTypeBean bean : mDataList) {
                        // Example: a group with id "vacal" and two children gives both children
                        // type "vacal" plus the group's formDirCode and idValue, which drives the
                        // routing in onItemClicked.
                        for (TimeItem timeItem : bean.childList) {
                            timeItem.type = bean.id;
                            timeItem.formDirCode = bean.formDirCode;
                            timeItem.idValue = bean.idValue;
                        }
                    }
                    mUiView.updateData(mDataList);
                } else {
                    // null tells the UI there is nothing to show; the error message follows as a
                    // toast.
                    mUiView.updateData(null);
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                super.onFailure(errorNo, strMsg, exception);
                mUiView.updateData(null);
                mUiView.showToast(strMsg);
            }
        });
    }

    /**
     * 获取标题
     *
     * @param ui
     * @return
     */
    @Override
    protected String getUiTitle(ApproveTypeSelectUi ui) {
        return "选择类型";
    }

    /**
     * Implemented by the type-selection screen; updateData receives either the stamped group list
     * or null after a failure.
     */
    public interface ApproveTypeSelectUi extends Controller.Ui<ApproveTypeSelectCallback> {
        /**
         * 显示加载中提示
         */
        void showLoading();

        /**
         * 隐藏加载中提示
         */
        void dismissLoading();

        /**
         * 更新数据
         *
         * @param list
         */
        void updateData(ArrayList<ApproveTypeBean> list);
    }

    /**
     * Clicks report both a group and an item position, which onItemClicked resolves against the
     * loaded list.
     */
    public interface ApproveTypeSelectCallback extends ApproveTypeSelectAdapter.OnItemClickListener {
        /**
         * 加载数据
         */
        void loadData();

        /**
         * 点击类型条目
         */
        @Override
        void onItemClicked(int groupPosition, int itemPosition);
    }
}
