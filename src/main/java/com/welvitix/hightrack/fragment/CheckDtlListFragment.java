/*
 * Displays one check bill: header fields, the goods to check, a status icon and a bottom bar for
 * marking all correct or opening Bluetooth or camera scanning. The controller fills it through
 * setData on load and updateView after changes, and reads data back through getBillId, getBundle
 * and getItemGoodsInfo. User actions, including the submit menu entry, go to the callback
 * installed by setCallback. That call must come after onInitView because it touches the adapter. A
 * single reusable tip dialog sends the display back a step once the user acknowledges it.
 */
package com.welvitix.hightrack.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.CheckDtlListAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.CheckDtlListController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class CheckDtlListFragment extends BaseFragment<CheckDtlListController.CheckDtlListUi> implements CheckDtlListController.CheckDtlListUi {
    
    RecyclerView mRecyclerView;
    TextView btnAllRight;
    TextView tvBill, tvComp, tvWareHose, tvUser;
    /**
     * Swaps the list for loading, no-network or empty layouts; built at the end of onInitView once
     * the RecyclerView exists.
     */
    SwitcherHelper mSwitcherHelper;
    
    ImageView ivState;
    LinearLayout lvBottom;
    private CheckDtlListAdapter mAdapter;
    private CheckDtlListController.CheckDtlListCallBack mCallBack;
    private AlertDialog mTipDialog;
    
    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.rv);
        tvBill = view.findViewById(R.id.tv_bill);
        tvComp = view.findViewById(R.id.tv_comp);
        tvWareHose = view.findViewById(R.id.tv_warehose);
        tvUser = view.findViewById(R.id.tv_user);
        btnAllRight = view.findViewById(R.id.btn_all_right);
        
        ivState = view.findViewById(R.id.iv_state);
        lvBottom = view.findViewById(R.id.lv_bottom);
        btnAllRight.setOnClickListener(v -> {
            mCallBack.clickAllRight();
        });
        view.findViewById(R.id.lv_bluetooth).setOnClickListener(v -> {
            mCallBack.showScanGunActivity();
        });
        
        view.findViewById(R.id.lv_camera).setOnClickListener(v -> {
            mCallBack.showScanCaremaActivity();
        });
        
        setHasOptionsMenu(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.check_line_height),
                (int) mActivity.getResources().getDimension(R.dimen.check_line_height), 0, 0));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CheckDtlListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, null).create();
    }
    
    @Override
    public Bundle getBundle() {
        return getArguments();
    }
    
    @Override
    public void setData(CheckBillInfo data, boolean isDoing) {
        // A null bill leaves every view unchanged.
        if (data == null) {
            return;
        }
        mAdapter.setData(data.deliveryList);
        tvBill.setText(data.checkNo);
        tvComp.setText(data.venName);
        tvWareHose.setText(data.storeName);
        // A state of 1 or higher counts as completed: the bottom action bar is hidden and the
        // complete icon shown. Nothing in this class makes the bar visible again once hidden.
        if (data.state >= 1) {
            lvBottom.setVisibility(View.GONE);
        }
        if (data.state >= 1) {
            ivState.setImageResource(R.drawable.ic_complete);
        } else {
            // For an open bill, isDoing picks between the in-progress and not-started icons.
            if (isDoing) {
                ivState.setImageResource(R.drawable.ic_doing);
            } else {
                ivState.setImageResource(R.drawable.ic_undone);
            }
        }
    }
    
    @Override
    public void updateView(List<GoodsInfo> checkGoodsList, boolean isAllFinished) {
        mAdapter.setData(checkGoodsList);
        // After an update the icon is either complete or in-progress; only setData can set the
        // not-started icon.
        if (isAllFinished) {
            ivState.setImageResource(R.drawable.ic_complete);
        } else {
            ivState.setImageResource(R.drawable.ic_doing);
        }
    }
    
    @Override
    public GoodsInfo getItemGoodsInfo(int position) {
        return mAdapter.getItemData(position);
    }
    
    @Override
    public String getBillId() {
        // Falls back to an empty string when the "bill_id" argument is absent.
        return getArguments().getString("bill_id", "");
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_dtllist;
    }
    
    @Override
    public void setCallback(CheckDtlListController.CheckDtlListCallBack callBack) {
        this.mCallBack = callBack;
        // Rows become clickable only when the logged-in platform type is not 1; for type 1 no item
        // listener is set.
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType != 1) {
            mAdapter.setItemClickListener(mCallBack);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reads the "billstate" argument, not the loaded bill's state; a missing argument reads as
        // 0, so the submit item is shown.
        int billState = getArguments().getInt("billstate", 0);
        if (billState < 1) {
            menu.add(Menu.NONE, 1, 0, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }
    
    @Override
    public void showTipDialog(String message) {
        // Built once and reused, so later calls only replace the message before showing it.
        if (mTipDialog == null) {
            mTipDialog = new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming and cancelling both close the dialog and step the display
                            // back.
                            getController().getDisplay().backspace();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            getController().getDisplay().backspace();
                        }
                    })
                    .create();
            // Not cancellable, so a back press or an outside tap does not close it; the user has
            // to press the button.
            mTipDialog.setCancelable(false);
        }
        mTipDialog.setMessage(message);
        mTipDialog.show();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a callback the click falls through to the superclass instead of being consumed.
        if (item.getItemId() == 1 && mCallBack != null) {
            // If the adapter reports every item done, the bill is submitted at once; otherwise a
            // confirmation dialog appears and only its positive button submits.
            if (mAdapter.confirmDone()) {
                mCallBack.submitBill();
            } else {
                new AlertDialog.Builder(mActivity).setTitle("确认").setMessage("验收未完成，是否继续提交验收")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallBack.submitBill();
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
