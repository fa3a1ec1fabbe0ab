/*
 * Home list of inventory checks (EquipCheck), with pull-to-refresh, a scroll-to-top button and a
 * cloud-scan entry that is hidden at startup. The MainCallback set by the controller drives
 * loading: refresh gestures and onResume ask it for data, and it answers through update,
 * showProgress and showError. A SwitcherHelper wrapped around the refresh layout holds the
 * loading, no-network and empty layouts alongside the adapter. Deleting a check goes through a
 * confirm dialog that removes its local records and then reloads.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.CloudScanWeChatUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.goodsinventory.MainActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.GoodsOrderAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.utils.AlertUtil;
import com.welvitix.goodsinventory.web.ServerConfig;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentMain extends ModuleBaseFragment<MainController.MainUi> implements MainController.MainUi, CloudScanWeChatUtil.ICloudScanWeChat {

    private MainController.MainCallback mCallback;
    private LinearLayoutManager linearLayoutManager;
    private SwitcherHelper mSwitcherHelper;
    ImageView      ivCloudScan;
    GoodsOrderAdapter mAdapter;
    RecyclerView recyclerView;
    FloatingActionButton scrollToTop;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onInitView(View rootView) {
        recyclerView = rootView.findViewById(R.id.wz_recyclerView);
        scrollToTop = rootView.findViewById(R.id.wz_tv_main_scrollToTop);
        ivCloudScan = rootView.findViewById(R.id.iv_cloud_scan);
        swipeRefreshLayout = rootView.findViewById(R.id.wz_sr_main_refresh);
        rootView.findViewById(R.id.wz_tv_main_scrollToTop).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.iv_cloud_scan).setOnClickListener(this::onCloudScanOnclick);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new GoodsOrderAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_fatter, com.welvitix.base.framework.R.color.list_bg_new));
        // The cast holds because a LinearLayoutManager was set just above; the scroll listener
        // reads positions from it.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first row has scrolled out of view (first visible
                // position 1 or more); at the top, or with an empty list where the position is -1,
                // it is hidden.
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    // A pull passes true; the empty view's tap further down passes false.
                    mCallback.onRefresh(true);
                }
            }
        });

        // The empty view's listener reads mCallback when tapped, not when built, so it uses
        // whatever callback is set by then.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading).setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, v->mCallback.onRefresh(false))
                .create();

        ivCloudScan.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            // Reloads on every resume; the adapter's item listener is reset each time to the
            // current callback, which may still be null if setCallback has not run.
            mCallback.updateData();
        }
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_main;
    }

    @Override
    public void setCallback(MainController.MainCallback mCallback) {
        this.mCallback = mCallback;
    }




    @Override
    public void showProgress(boolean isSHow, String title, boolean canCannel) {
        // Showing has three cases: with no rows yet the switcher's full loading view is used; with
        // rows and a cancellable request the swipe spinner is used; otherwise the base class's
        // progress is used. Hiding stops the swipe spinner if it is running and also hides the
        // base progress, so either kind is cleared.
        if (isSHow && (mAdapter == null || mAdapter.isEmpty())) {
            mSwitcherHelper.showLoading();
        } else if (isSHow) {
            if (canCannel) {
                swipeRefreshLayout.setRefreshing(isSHow);
            } else {
                super.showProgress(isSHow, title, canCannel);
            }
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(isSHow);
            }
            super.showProgress(isSHow, title, canCannel);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    protected Controller getController() {
        // Inside MainActivity the fragment shares the activity's controller instead of the base
        // class's choice.
        if (mActivity instanceof MainActivity) {
            return ((MainActivity) mActivity).getController();
        } else {
            return super.getController();
        }
    }

    @Override
    public void update(List<EquipCheck> mList) {
        // The list goes to the switcher helper rather than straight to the adapter; the helper was
        // built with this adapter.
        mSwitcherHelper.updateData(mList);

    }

    @Override
    public void showDeleteAlert(final EquipCheck equipCheck) {
        new AlertDialog
                .Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否要删除此盘点单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uploaded detail rows for this check id and isCom value are deleted
                        // first, then the check itself, then a refresh reloads the list.
                        EquipCheckDetailService.getInstance(mActivity).deleteUploadedByCheckIdAndCom(
                                equipCheck.getCheckId(), equipCheck.getIsCom());
                        EquipCheckService.getInstance(mActivity).delete(equipCheck);
                        mCallback.onRefresh(true);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void showNoCopyCodeDialog() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    /**
     * 点击回调
     *
     * @param v 根据点击view的id执行逻辑
     */
    protected void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.wz_tv_main_scrollToTop) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * 首页点击云扫码触发事件
     */
    public void onCloudScanOnclick(View v) {
        // This fragment is passed as the ICloudScanWeChat, which is how createParamsString below
        // reaches the util.
        CloudScanWeChatUtil.cloudScanWeChat(getActivity(), FragmentMain.this);
    }

    @Override
    public String createParamsString() {
        StringBuilder sb = new StringBuilder();
        // The path ends in ? and every parameter is appended with a leading &, so the first one
        // follows as ?&platformType=.
        sb.append("pages/goodscheck/goodscheck?");
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        LoginInfo loginInfo = preferenceHelper.getLoginInfo();
        sb.append("&platformType=").append(loginInfo.platformType);
        // Platform type 1 uses the Oes not-check URL and adds pickEmp, compCode and copyCode from
        // the login; any other type sends only schema and appUrl from the general not-check URL.
        if (loginInfo.platformType == 1) {
            //oes
            String url = ServerConfig.getInstance().getNotCheckUrlOes();
            if (url.startsWith("https")) {
                sb.append("&schema=https");
                sb.append("&appUrl=").append(url.substring(8));
            } else {
                sb.append("&schema=http");
                sb.append("&appUrl=").append(url.substring(7));
            }
            sb.append("&pickEmp=").append(loginInfo.account);
            sb.append("&compCode=").append(loginInfo.compCode);
            sb.append("&copyCode=").append(loginInfo.copyCode);

        } else {
            String url = ServerConfig.getInstance().getNotCheckUrl();
            if (url.startsWith("https")) {
                sb.append("&schema=https");
                sb.append("&appUrl=").append(url.substring(8));
            } else {
                sb.append("&schema=http");
                sb.append("&appUrl=").append(url.substring(7));
            }
        }
        // Only the first ;-separated part of the stored cookie string is sent, so a=1; b=2 gives
        // sessionid=a=1.
        sb.append("&sessionid=" + BaseApplication.sCookies.split(";")[0]);
        return sb.toString();
    }
}
