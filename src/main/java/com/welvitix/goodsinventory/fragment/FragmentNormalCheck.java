/*
 * Shows the lines of one inventory check and acts as the screen side of a controller. User actions
 * go out through the callback given to setCallback: pull-to-refresh, camera or scan-gun entry,
 * item clicks, submit and search. The controller pushes results back through update, openMore and
 * the dialog methods. The check id and the isCom flag come from the fragment arguments. A
 * SwitcherHelper wraps the refresh layout and switches among loading, empty, no-network and data
 * views. setCallback must run before onResume, because onResume calls the callback without a null
 * check.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.EquipGsActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.CheckAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.dialog.NormalCheckMoreDialog;
import com.welvitix.goodsinventory.utils.AlertUtil;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class FragmentNormalCheck extends ModuleBaseFragment<NormalCheckController.NormalCheckUi> implements NormalCheckController.NormalCheckUi {
    RecyclerView recyclerView;
    LinearLayout bottomLayout;
    private CheckAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    FloatingActionButton scrollToTop;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by the controller and receives every user action; most handlers skip the call while it
     * is still null.
     */
    private NormalCheckController.NormalCheckCallback mCallback;
    /**
     * Created on the first openMore and then reused; update refreshes its data only once it
     * exists.
     */
    private NormalCheckMoreDialog moreDialog;
    SwitcherHelper mSwitcherHelper;

    @Override
    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showProgress(boolean isShow, String tip, boolean isCancelable) {
        if (isShow){
            // With no rows on screen, the full-area loading view of the SwitcherHelper replaces
            // the list instead of a spinner over an empty list.
            if (mAdapter == null || mAdapter.isEmpty()){
                mSwitcherHelper.showLoading();
            }else{
                // With rows present, a cancelable load uses the pull-to-refresh spinner, while a
                // non-cancelable one uses the base fragment's progress indicator.
                if (isCancelable){
                    swipeRefreshLayout.setRefreshing(isShow);
                }else {
                    super.showProgress(isShow, tip, isCancelable);
                }
            }
        }else{
            // Hiding clears both indicators, because the caller does not say which one was shown.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(isShow);
            super.showProgress(isShow, tip, isCancelable);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getActivity(),message);
    }

    @Override
    protected void onInitView(View view) {
        recyclerView = view.findViewById(R.id.wz_rv_normalcheck_recycler);
        bottomLayout = view.findViewById(R.id.wz_ll_normalcheck_bottomlayout);
        scrollToTop = view.findViewById(R.id.wz_tv_normalcheck_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.wz_sr_normalcheck_refresh);
        view.findViewById(R.id.lv_camera).setOnClickListener(this::onClick);
        view.findViewById(R.id.lv_bluetooth).setOnClickListener(this::onClick);
        view.findViewById(R.id.wz_tv_normalcheck_scrollToTop).setOnClickListener(this::onClick);
        setHasOptionsMenu(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CheckAdapter(getActivity());
        recyclerView.addItemDecoration(new SimpleItemDecoration(5, 5, 0, 0, 0));
        recyclerView.setAdapter(mAdapter);
        // Read back from the RecyclerView so the scroll listener can ask for the first visible
        // position.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button appears as soon as the top row scrolls off; for example, first
                // visible position 1 shows it and 0 hides it. INVISIBLE keeps its layout space.
                if (firstPosition > 0){
                    scrollToTop.setVisibility(View.VISIBLE);
                }else{
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true, while onResume and the empty-view tap pass false.
                if (mCallback != null)
                    mCallback.onRefresh(true);
            }
        });
        // The adapter is registered as the data state, so updateData can choose between the empty
        // view and the list.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.onRefresh(false);
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Listeners are set again on every resume so the adapter uses the current callback;
            // the callback serves as both the click and the long-click listener.
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
        }
        // The list reloads each time the screen returns to the foreground, for example after
        // coming back from a scan screen.
        mCallback.onRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_normalchecklist;
    }


    /**
     * 获取创建菜单选项
     *
     * @param menu     菜单视图
     * @param inflater 布局填充器
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_normal_check, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lv_camera) {
            if (mCallback != null)
                mCallback.toCameraScan();
        }else if (id == R.id.lv_bluetooth) {
            if (mCallback != null)
                mCallback.toGunScan();
        } else if (id == R.id.wz_tv_normalcheck_scrollToTop) {
            // Jumps straight to row 0 without animation.
            if (mCallback != null)
                recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.wz_menu_normalcheck_submit) {
            // Submitting asks for confirmation first; only the confirm button reaches the
            // callback.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否确认提交盘点结果？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCallback != null)
                        mCallback.submit();
                }
            }).setNegativeButton("取消", null).create().show();
        } else if (id == R.id.wz_menu_normalcheck_search) {
            if (mCallback != null)
                mCallback.toCheckSearch();
        }
        // The super result is returned for both handled items, so the framework does not treat
        // them as consumed.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void update(EquipCheck equipCheck, List<EquipCheckDetail> data, int checkedCount, double sum, double yk) {
        // The switcher gets the same list as the adapter so it can show the empty view when the
        // list has no rows.
        mSwitcherHelper.updateData(data);
        mAdapter.setData(data, equipCheck.getCheckWay(), checkedCount, sum, yk);
        // An open or hidden details dialog is kept in step with the new totals; if it was never
        // opened, openMore supplies the data on creation.
        if (moreDialog != null) {
            moreDialog.setData(mCallback, equipCheck, yk, checkedCount, sum);
        }
    }

    @Override
    public int getCheckIdFromArgs() {
        Bundle bundle = getArguments();
        // -1 is returned when there are no arguments or the key is absent.
        int normal_arg = -1;
        if (bundle != null && bundle.size() > 0) {
            normal_arg = bundle.getInt("normal_arg", -1);
        }
        Log.i("NormalCheck", "getCheckIdFromArgs: " + normal_arg);
        return normal_arg;
    }

    @Override
    public String getIsCom() {
        Bundle bundle = getArguments();
        // "0" is the fallback when there are no arguments or the key is absent.
        String isCom = "0";
        if (bundle != null && bundle.size() > 0) {
            isCom = bundle.getString("normal_iscom", "0");
        }
        return isCom;
    }

    @Override
    public void openMore(EquipCheck equipCheck, int checkedCount, double sum, double yk) {
        // Only the first call uses the values passed here; after that, the dialog relies on update
        // for fresh data.
        if (moreDialog == null){
            moreDialog = new NormalCheckMoreDialog(getActivity());
            moreDialog.setData(mCallback, equipCheck, yk, checkedCount, sum);
        }
        // Prevents a second show call on a dialog already on screen.
        if (!moreDialog.isShowing()){
            moreDialog.show();
        }
    }

    @Override
    public void showNoSysCopy() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void setTitle(String content) {
        setTitleCenter(content);
    }

    @Override
    public void showNoEquipGs() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还未设置资产归属信息，是否前往设置").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EquipGsActivity.launch(getActivity());
            }
        }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void showBillIsDelete() {
        // Cannot be dismissed by back or outside tap; the only button closes the activity, since
        // the bill no longer exists.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setCancelable(false).setMessage("检测到单据已经删除").setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
            }
        }).create().show();
    }

    @Override
    public void showNoOneChecked() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您没有单子可以提交").setPositiveButton("确定", null).create().show();
    }


}
