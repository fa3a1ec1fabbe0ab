/*
 * Shows the list of details for a normal equipment check in a RecyclerView with pull-to-refresh,
 * and implements the NormalCheckUi interface that the controller drives. The controller hands in
 * its callback through setCallback and pushes data through update. Item taps, long presses, swipe
 * refreshes and the submit, add-asset and search menu actions all go back out through that same
 * mCallback. The delete and restore confirmations write the detail row directly through
 * EquipCheckDetailService and then ask the controller to reload with fresh().
 */
package com.welvitix.assetsinventory.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.CheckAdapter;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.dialog.NormalCheckMoreDialog;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import java.util.List;

@Deprecated
public class FragmentNormalCheck extends ModuleBaseFragment<NormalCheckController.NormalCheckUi> implements NormalCheckController.NormalCheckUi, View.OnClickListener {
    RecyclerView recyclerView;
    FloatingActionButton scrollToTop;
    SwipeRefreshLayout swipeRefreshLayout;
    private CheckAdapter mAdapter;
    /**
     * Receives item clicks, long clicks, refresh, submit, new-item and search requests; it must be
     * set before the first onResume, which calls it without a null check.
     */
    private NormalCheckController.NormalCheckCallback mCallback;

    private NormalCheckMoreDialog moreDialog;

    @Override
    protected void onInitView(View view) {
        recyclerView    = view.findViewById(R.id.rv_normalcheck_recycler);
        scrollToTop     = view.findViewById(R.id.tv_normalcheck_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.sr_normalcheck_refresh);
        view.findViewById(R.id.tv_normalcheck_scrollToTop).setOnClickListener(this);
        view.findViewById(R.id.lv_camera).setOnClickListener(this);
        view.findViewById(R.id.lv_bluetooth).setOnClickListener(this);

        // Without this the system never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment, so the submit, insert and search menu would not appear.
        setHasOptionsMenu(true);
        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CheckAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe can happen before the controller attaches, so the call is skipped while
                // no callback is set; this list passes (true, false), whereas the done list passes
                // (true, true).
                if (mCallback != null) {
                    mCallback.refresh(true, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are rebound on every resume so the adapter always points at the current
        // callback, and each resume then triggers a non-swipe reload.
        if (mAdapter != null) {
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
        }
        mCallback.refresh(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normalchecklist;
    }

    @Override
    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        mCallback = callback;
    }

    @Override
    public void refresh(List<EquipCheckDetail> items, boolean next2Top) {

    }

    public void update(EquipCheck check, List<EquipCheckDetail> items, int totalCount, int finishedCount) {
        mAdapter.setData(items);
        if (moreDialog != null) {
            // The dialog receives one less than the adapter's item count, e.g. 9 when the adapter
            // reports 10 rows.
            moreDialog.setData(mCallback, check, mAdapter.getItemCount() - 1, totalCount, finishedCount);
        }
    }

    @Override
    public void update(EquipCheck check, int totalCount, int finishedCount, int extraCount) {

    }

    @Override
    public void addData(EquipCheckDetail item) {

    }

    @Override
    public int getCurrentPageIndex() {
        return 0;
    }

    @Override
    public int getCheckIdFromArgs() {
        // Stays -1 when there are no arguments, the bundle is empty, or it holds no int under
        // "normal_arg"; arguments {normal_arg=42} yield 42.
        int id = -1;
        Bundle args = getArguments();
        if (args != null && args.size() > 0) {
            id = args.getInt("normal_arg", -1);
        }
        Log.i("NormalCheck", "getCheckIdFromArgs: " + id);
        return id;
    }

    @Override
    public String getInputNoteContent() {
        return null;
    }

    @Override
    public void showProgress(boolean isShow, String message, boolean isSwipe) {
        // Swipe-triggered loads only toggle the pull-to-refresh spinner; every other load uses the
        // base fragment's progress display.
        if (isSwipe) {
            swipeRefreshLayout.setRefreshing(isShow);
        } else {
            super.showProgress(isShow, message, isSwipe);
        }
    }

    @Override
    public boolean isLoadParentData() {
        return false;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_normal_check, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submitting goes through a confirmation dialog and reaches the callback only on the
        // positive button; the negative button just dismisses.
        if (id == R.id.menu_normalcheck_submit) {
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("是否确认提交盘点结果？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.submit();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();

        } else if (id == R.id.menu_normalcheck_insertassets) {
            // Adding an asset and opening search are handed straight to the callback and are
            // skipped while none is set.
            if (mCallback != null) {
                mCallback.newItem();
            }
        } else if (id == R.id.menu_normalcheck_search) {
            if (mCallback != null) {
                mCallback.toCheckSearch();
            }
        }

        // The return value comes from the superclass for every item, whether or not a branch above
        // matched it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showNewBarCodeDialog(String barcode, boolean isNeedOtherSet, boolean isNeedSubCheck) {

    }

    @Override
    public void showWrongCodeType() {

    }

    @Override
    public void searchResult(List<EquipCheckDetail> items, boolean isLimit) {

    }

    @Override
    public void showDeleteEnsureDialog(EquipCheckDetail item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setNegativeButton("取消", null);
        // A check state of 1 offers deletion; any other state offers to restore the item instead.
        if (item.getCheckState() == 1) {
            builder.setMessage("是否要删除该资产?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unsaved local items are removed; synced ones are only marked as deleted
                    if (item.getCheckDetailId() <= 0) {
                        EquipCheckDetailService.getInstance(getActivity()).delete(item);
                    } else {
                        item.setIsDelete(1);
                        item.setIsHandled(1);
                        EquipCheckDetailService.getInstance(getActivity()).save(item);
                    }
                    ((NormalCheckController) getController()).fresh();
                }
            });
        } else {
            builder.setMessage("是否要恢复该资产状态?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restoring resets the row to an unchecked baseline: state -1, app state 0,
                    // reason cleared, book amount 1, counted and profit amounts 0, flagged as
                    // handled.
                    item.setCheckState(-1);
                    item.setIsHandled(1);
                    item.setCheckStateApp(0);
                    item.setPandlReason(null);
                    item.setAcctAmount(1);
                    item.setAmount(0);
                    item.setProfitAmount(0);
                    EquipCheckDetailService.getInstance(getActivity()).save(item);
                    ((NormalCheckController) getController()).fresh();
                }
            });
        }
        builder.create().show();
    }

    @Override
    public void showNoSysCopy() {
        // mActivity is the host activity field from the base fragment.
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void setTitle(String title) {
        setCustomTitle(title);
    }

    @Override
    public void showNoEquipGs() {
        AlertUtil.showNoEquipGs(mActivity);
    }

    @Override
    public void showNoOneChecked() {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
            .setMessage("您没有单子可以提交")
            .setPositiveButton("确定", null)
            .create()
            .show();
    }

    @Override
    public void showCantDeleteDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
            .setMessage("已提交的单子不支持删除")
            .setPositiveButton("确定", null)
            .create()
            .show();
    }

    @Override
    public void showCheckedDialog() {

    }
}
