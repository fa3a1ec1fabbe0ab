/*
 * Lists inventory check orders with pull-to-refresh, a search box and a scroll-to-top button.
 * SwitcherHelper swaps between the loading, no-network, empty and data views. The fragment's
 * controller comes from the hosting activity, and each onResume reloads the list and routes item
 * clicks and long clicks to the controller callback. The search text goes to the controller's
 * filte method, and update re-applies it once when the controller has asked for that through
 * setNeedFilte. The fragment also builds the page path and query string used to open an external
 * check page. It can copy a flag from the menu item's JSON description into a static shared
 * setting.
 */
package com.welvitix.assetsinventory.fragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.welvitix.assetsinventory.IntegrateAssetsMainActivity;
import com.welvitix.assetsinventory.MainActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.AssetsOrderAdapter;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.assetsinventory.web.ServerConfig;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.CloudScanWeChatUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

import org.json.JSONException;

public class FragmentMain extends ModuleBaseFragment<MainController.MainUi> implements MainController.MainUi
        , CloudScanWeChatUtil.ICloudScanWeChat {

    RecyclerView recyclerView;

    FloatingActionButton scrollToTop;
    /**
     * Set by the controller through setNeedFilte and consumed by the next update call, which
     * clears it.
     */
    private boolean needCheckFilter = false;

    SwipeRefreshLayout swipeRefreshLayout;
    AssetsOrderAdapter mAdapter;
    ImageView ivCloudScan;
    EditText searchInput;
    SwitcherHelper mSwitcherHelper;
    private LinearLayoutManager linearLayoutManager;
    private MainController.MainCallback mCallback;
    private AlertDialog noCopyCodeDialog;
    private AlertDialog noEquipGsDialog;

    @Override
    protected void onInitView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        scrollToTop = (FloatingActionButton) contentView.findViewById(R.id.tv_main_scrollToTop);
        // Jumps straight to the first row without animation.
        scrollToTop.setOnClickListener(v -> recyclerView.getLayoutManager().scrollToPosition(0));

        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_main_refresh);

        ivCloudScan = (ImageView) contentView.findViewById(R.id.iv_cloud_scan);
        ivCloudScan.setOnClickListener(v -> CloudScanWeChatUtil.cloudScanWeChat(getContext(), FragmentMain.this));
        searchInput = (EditText) contentView.findViewById(R.id.search_input);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new AssetsOrderAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(
                SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                        com.welvitix.base.framework.R.color.list_bg_new));

        // Clicking the empty view reloads with pullRefresh false, so showProgress hands the
        // indicator to the base class instead of the swipe spinner.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout).setLoading(R.layout.view_loading).
                setNoNetwork(R.layout.view_no_network, R.id.tv_refresh).setDataAdatper(mAdapter).setEmpty(R.layout
                .view_empty, v -> mCallback.onRefresh(false)).create();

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
                // The button shows whenever the first visible row index is above 0. For example,
                // with row 3 at the top it is visible, and at row 0 it is INVISIBLE, which keeps
                // its layout space.
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // Passes true so that showProgress drives the swipe spinner or the loading view.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mCallback != null) {
                mCallback.onRefresh(true);
            }
        });

        // 隐藏云扫码
        ivCloudScan.setVisibility(View.GONE);

        /**
         * 输入框事件监听
         */
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCallback != null) {
                    // Runs on every edit with the full current text, including an empty string
                    // when the box is cleared.
                    mCallback.filte(s.toString());
                }
            }
        });


        if (getArguments() != null) {
            MenuItem item = (MenuItem) getArguments().getSerializable("menu_item");
            // The desc JSON is read only when the menu item and its desc are present and the
            // object has entries.
            if (item != null && item.desc != null) {
                JSONObject jsonObject = item.getDescObject();
                if (jsonObject != null && !jsonObject.isEmpty()) {
                    try {
                        if (jsonObject.containsKey("isOpenLocationInput")) {
                            // Written to a static setting only when the key is present, so without
                            // it the value left by earlier code stays in effect. Parse failures
                            // are logged and ignored.
                            AssetsConfigConstants.isOpenLocationInput =
                                    jsonObject.getBoolean("isOpenLocationInput");
                        }
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made in other screens. This relies
        // on setCallback having run before onResume.
        mCallback.onRefresh(false);
        // Listeners are set again on each resume, using the current callback.
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setItemLongClickListener(mCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void setCallback(MainController.MainCallback callback) {
        mCallback = callback;
    }


    public int getDataSize() {
        return mAdapter.getDataSize();
    }

    @Override
    public void showProgress(boolean show, String msg, boolean pullRefresh) {
        // For pull refresh: if there is nothing to show yet, the full loading layout appears;
        // otherwise only the swipe spinner toggles. Hiding always goes through
        // setRefreshing(false).
        if (pullRefresh) {
            if (show && mAdapter.isEmpty()) {
                mSwitcherHelper.showLoading();
            } else {
                swipeRefreshLayout.setRefreshing(show);
            }
        } else {
            super.showProgress(show, msg, pullRefresh);
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected Controller getController() {
        // Takes the controller from whichever of the two activity types hosts the fragment, and
        // otherwise defers to the base class.
        if (mActivity instanceof MainActivity) {
            return ((MainActivity) mActivity).getController();
        } else if (mActivity instanceof IntegrateAssetsMainActivity) {
            return ((IntegrateAssetsMainActivity) mActivity).mController;
        }
        return super.getController();
    }

    @Override
    public void update(List<EquipCheck> equipCheckList) {
        // The flag is cleared before filtering, so a filter triggered from here cannot cause a
        // second re-filter. Blank search text skips the filter, leaving the full list shown.
        mSwitcherHelper.updateData(equipCheckList);
        String filterText = searchInput.getText().toString().trim();
        if (needCheckFilter) {
            needCheckFilter = false;
            if (!TextUtils.isEmpty(filterText)) {
                mCallback.filte(filterText);
            }
        }
    }

    @Override
    public void showDeleteAlert(EquipCheck equipCheck) {
        AlertDialog deleteDialog = new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("是否要删除此盘点单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the check's uploaded detail rows before the check itself, then
                        // reloads with the pull-refresh indicator.
                        EquipCheckDetailService.getInstance(mActivity).deleteUploadedByCheckId(equipCheck.getCheckId());
                        EquipCheckService.getInstance(mActivity).delete(equipCheck);
                        mCallback.onRefresh(true);
                    }
                }).setNegativeButton("取消", null).create();
        deleteDialog.show();
    }

    @Override
    public void showNoCopyCodeDialog() {
        // A new dialog is created only when none exists or the last one was closed, which avoids
        // stacked copies.
        if (noCopyCodeDialog == null || !noCopyCodeDialog.isShowing()) {
            noCopyCodeDialog = AlertUtil.showNoCopyCode(mActivity);
        }
    }

    @Override
    public void setNeedFilte(boolean needFilte) {
        this.needCheckFilter = needFilte;
    }

    /**
     * 拼接跳转小程序的页面路径及参数
     */
    @Override
    public String createParamsString() {
        // The path ends with "?" and every parameter is appended with a leading "&", so the query
        // reads "?&platformType=...".
        StringBuilder builder = new StringBuilder();
        builder.append("pages/assetcheck/assetcheck?");
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        builder.append("&platformType=");
        builder.append(loginInfo.platformType);
        // Platform type 1 sends the login fields as one JSON data value with a fixed method name.
        // Every other type sends them as separate query parameters plus attCode.
        if (loginInfo.platformType == 1) {
            String oesFullCommonUrl = ServerConfig.getInstance().getOesFullCommonUrl();

            if (oesFullCommonUrl.startsWith("https")) {
                builder.append("&schema=" + "https");
                builder.append("&appUrl=");
                builder.append(oesFullCommonUrl.substring(8));
            } else {
                builder.append("&schema=" + "http");
                builder.append("&appUrl=");
                builder.append(oesFullCommonUrl.substring(7));
            }

            org.json.JSONObject jsonObject = new org.json.JSONObject();

            try {
                // If a put fails, the exception is printed and the object keeps whichever fields
                // were already added.
                jsonObject.put("userCode", loginInfo.account)
                        .put("copyCode", loginInfo.copyCode)
                        .put("interfaceVersion", loginInfo.interfaceVersion)
                        .put("platformType", loginInfo.platformType)
                        .put("compCode", loginInfo.compCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            builder.append("&method=" + "fixResponse_FixUncompletedChecksWsBO_bo");
            builder.append("&valid=" + "12");
            // The JSON text is appended exactly as toString produces it.
            builder.append("&data=" + jsonObject.toString());

        } else {
            String notCheckUrl = ServerConfig.getInstance().getNotCheckUrl();

            if (notCheckUrl.startsWith("https")) {
                builder.append("&schema=" + "https");
                builder.append("&appUrl=");
                builder.append(notCheckUrl.substring(8));
            } else {
                builder.append("&schema=" + "http");
                builder.append("&appUrl=");
                builder.append(notCheckUrl.substring(7));
            }

            // The attCode value comes from preferences and is appended in the same way as the
            // other fields.
            String attCode = PreferenceHelper.getInstance().getAttCode();


            builder.append("&account=");
            builder.append(loginInfo.account);
            builder.append("&compCode=");
            builder.append(loginInfo.compCode);
            builder.append("&copyCode=");
            builder.append(loginInfo.copyCode);
            builder.append("&interfaceVersion=");
            builder.append(loginInfo.interfaceVersion);
            builder.append("&platformType=");
            builder.append(loginInfo.platformType);
            builder.append("&attCode=");
            builder.append(attCode);
        }


        // 日志中不输出会话id
        Log.e("BaseFragment", builder.toString());
        // Sends only the text before the first ";" of the stored cookie string, for example
        // "SID=abc; Path=/" becomes "SID=abc". It is appended after the log call, so the logged
        // string never contains it.
        builder.append("&sessionid=" + BaseApplication.sCookies.split(";")[0]);
        return builder.toString();
    }

}
